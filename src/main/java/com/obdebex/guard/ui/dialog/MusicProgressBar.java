/*
 * Draws a fixed-width ring in two passes each frame: a translucent full track, then a white arc
 * whose sweep follows mProgress; setProgress only stores the value and asks for a redraw.
 */
package com.obdebex.guard.ui.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The storage gauge: a ring that fills clockwise with the progress, from 0 to 100.
 */
public class MusicProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public MusicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // 12 dp turned into pixels by the screen density.
        mPaint.setStrokeWidth(12 * getResources().getDisplayMetrics().density);
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the oval is inset by half its width to keep the ring
        // inside the view.
        float inset = mPaint.getStrokeWidth() / 2;
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        mPaint.setColor(0x55ffffff);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(Color.WHITE);
        // Starts at -90°, the top, and sweeps progress × 3.6°: 25 gives 90°, 100 a full ring.
        canvas.drawArc(mOval, -90, mProgress * 3.6f, false, mPaint);
    }
}
