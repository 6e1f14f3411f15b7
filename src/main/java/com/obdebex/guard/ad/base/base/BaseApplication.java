/*
 * Sets up the process-wide context and the ad and analytics libraries when the app starts, and
 * holds one screen-capture bitmap for whoever sets it. onCreate stores the context before any
 * library is initialized, so getContext returns null only before onCreate runs. The ADHelper
 * singleton is also created here, so later ADHelper.getInstance calls find it.
 */
package com.obdebex.guard.ad.base.base;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.obdebex.guard.ad.helper.ADHelper;
import com.obdebex.guard.ad.util.TTAdManagerHolder;
import com.qq.e.comm.managers.GDTADManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class BaseApplication extends Application {
    private static Context sInstance;
    private Bitmap mScreenCaptureBitmap;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        //穿山甲广告
        TTAdManagerHolder.init(sInstance);
        //腾讯广告
        GDTADManager.getInstance().initWith(sInstance, "YOUR_GDT_APP_ID");
        ADHelper.createPageFactory(sInstance);//创建广告
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    public static Context getContext() {
        return sInstance;
    }

    public Bitmap getmScreenCaptureBitmap() {
        return mScreenCaptureBitmap;
    }

    public void setmScreenCaptureBitmap(Bitmap mScreenCaptureBitmap) {
        this.mScreenCaptureBitmap = mScreenCaptureBitmap;
    }
}
