// Stand-in for Tencent's ad SDK manager: initWith is a no-op. setNoFill is for tests only: while
// true, every Tencent load answers onNoAD (banner, feed) or onError (reward video). placeholder()
// builds the stand-in ads' view; it is not part of the SDK's surface the project uses.
package com.qq.e.comm.managers;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private static boolean noFill;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads work here without this call, while the real SDK needs initWith before ads load.
     */
    public void initWith(Context context, String appId) {
    }

    public static void setNoFill(boolean noFill) {
        GDTADManager.noFill = noFill;
    }

    public static boolean isNoFill() {
        return noFill;
    }

    /**
     * A green block with the word "广告" and a close mark "×" that runs onClose when tapped.
     */
    public static View placeholder(Context context, View.OnClickListener onClose) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(0xFF43A047);
        TextView word = new TextView(context);
        word.setText("广告");
        word.setTextColor(Color.WHITE);
        word.setPadding(24, 24, 24, 24);
        view.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 8, 24, 8);
        close.setOnClickListener(onClose);
        view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return view;
    }
}
