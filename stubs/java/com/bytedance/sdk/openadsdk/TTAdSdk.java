// Stand-in for the Pangolin ad SDK's entry point: init is a no-op and one TTAdManager serves every
// caller. setNoFill is for tests only: while true, every Pangolin load answers onError.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    static boolean noFill;

    /**
     * Loads work here without this call, unlike the real SDK.
     */
    public static void init(Context context, TTAdConfig config) {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static void setNoFill(boolean noFill) {
        TTAdSdk.noFill = noFill;
    }
}
