/*
 * A titleless confirm dialog that takes its message and action at construction.
 */
package com.obdebex.guard.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.obdebex.guard.R;

/**
 * Asks before deleting: 确定 calls the listener and closes, 取消 only closes.
 */
public class DeleteDialog extends Dialog {
    private final String mMessage;
    private final OnClickListener mListener;

    public DeleteDialog(Context context, String message, OnClickListener listener) {
        super(context);
        mMessage = message;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delete);
        ((TextView) findViewById(R.id.tv_message)).setText(mMessage);
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            // The listener is called without a null check, so one must be given; it runs before
            // the dialog closes.
            mListener.onClick();
            dismiss();
        });
    }

    public interface OnClickListener {
        void onClick();
    }
}
