// Stand-in for Tencent's ad SDK NativeExpressADView: shows a placeholder whose "×" calls
// onADClosed(this); render() answers onRenderSuccess(this) later on the main thread; destroy()
// drops that answer and the placeholder.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTADManager;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        addView(GDTADManager.placeholder(context, v -> listener.onADClosed(this)));
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Never answers onRenderFail, which the real SDK can call when rendering fails.
     */
    public void render() {
        handler.post(() -> listener.onRenderSuccess(this));
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
