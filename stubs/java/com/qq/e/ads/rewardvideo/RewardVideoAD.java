// Stand-in for Tencent's ad SDK RewardVideoAD: no video. loadAD() answers later on the main thread
// with onADLoad then onVideoCached, or onError while GDTADManager.setNoFill(true) is on; showAD()
// runs show, expose, complete, reward and close in order.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (GDTADManager.isNoFill()) {
                listener.onError(new AdError(-1, "no fill"));
                return;
            }
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    /**
     * Runs synchronously, even before loadAD, and starts no activity, while the real SDK opens a
     * full-screen player.
     */
    public void showAD() {
        listener.onADShow();
        listener.onADExpose();
        listener.onVideoComplete();
        listener.onReward();
        listener.onADClose();
    }
}
