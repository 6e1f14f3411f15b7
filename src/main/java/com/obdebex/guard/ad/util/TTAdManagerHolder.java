/*
 * Wraps the Pangolin SDK's static setup: init must run once with the app id before get() is used,
 * and get() returns the SDK's shared manager.
 */
package com.obdebex.guard.ad.util;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲 SDK: initialised once by BaseApplication, then its TTAdManager for the ad helpers.
 */
public class TTAdManagerHolder {

    public static void init(Context context) {
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId("YOUR_PANGOLIN_APP_ID")
                .build());
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
