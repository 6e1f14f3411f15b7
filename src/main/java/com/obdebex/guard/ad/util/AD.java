/*
 * Holds global ad settings and a small int store in the private preferences file "AD", where turn
 * counters live under keys such as "BANNER" and "VIDEO". DEVICE_ID is read when the class loads,
 * so BaseApplication's context must exist before AD is first used.
 */
package com.obdebex.guard.ad.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.obdebex.guard.ad.base.base.BaseApplication;

/**
 * Ad switches, the battery score, and the stored turns of the ad networks.
 */
public class AD {
    // true: 穿山甲 takes its turns with 腾讯
    public static final boolean AD_JRTT_ON = true;
    // 1: feed ad rows, 2: left feed ad rows, 3: both in turn
    public static int AD_INFO_LIST_SORT = 3;
    // 电池评分
    public static int STATUS;
    // 用户id of the reward slots: the device's id
    public static String DEVICE_ID = Settings.Secure.getString(
            BaseApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest for positive values: 301 px at density 2.0
        // gives 150.5 + 0.5 = 151 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getShareValue(String key) {
        // A key that was never stored reads as 0.
        return getShare().getInt(key, 0);
    }

    public static void setShareValue(String key, int value) {
        // apply() updates the in-memory copy at once and writes the file in the background, so an
        // immediate getShareValue already sees the new value.
        getShare().edit().putInt(key, value).apply();
    }

    private static SharedPreferences getShare() {
        return BaseApplication.getContext().getSharedPreferences("AD", Context.MODE_PRIVATE);
    }
}
