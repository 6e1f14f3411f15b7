// Stand-in for Tencent's ad SDK UnifiedBannerView: loadAD() answers later on the main thread,
// showing a placeholder and calling onADReceive, or onNoAD while GDTADManager.setNoFill(true) is
// on. A tap on the placeholder's "×" calls onADClosed. No refresh happens.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.Map;

public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The position id is dropped, so every banner here is the same placeholder, and onADExposure
     * is never called; the real SDK loads for this id.
     */
    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        handler.post(() -> {
            if (GDTADManager.isNoFill()) {
                listener.onNoAD(new AdError(-1, "no fill"));
                return;
            }
            removeAllViews();
            addView(GDTADManager.placeholder(getContext(), v -> listener.onADClosed()));
            listener.onADReceive();
        });
    }

    public Map<String, Object> getExt() {
        return Collections.emptyMap();
    }

    /**
     * Drops a load still waiting to answer and removes the placeholder.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
