// Stand-in for the Pangolin ad SDK's TTAdManager: hands out TTAdNative loaders; asks for no
// permissions.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public void requestPermissionIfNecessary(Context context) {
    }
}
