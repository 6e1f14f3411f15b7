/*
 * Gives the app one shared entry point for showing and releasing banner, feed, left-feed and
 * reward-video ads, each call forwarding to that ad type's helper singleton. The instance is built
 * once by createPageFactory and keeps the application context, so getInstance returns null until
 * BaseApplication.onCreate has called createPageFactory.
 */
package com.obdebex.guard.ad.helper;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

public class ADHelper {

    //INSTANCE
    private static ADHelper helper;
    private final Context mContext;

    public ADHelper(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public synchronized static ADHelper getInstance() {
        return helper;
    }

    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public synchronized static ADHelper createPageFactory(Context context) {
        if (helper == null) {
            helper = new ADHelper(context);
        }
        return helper;
    }

    public void showInfoAD(Activity activity, FrameLayout layout, int pagePadding) {
        InformationFlowHelper.create(mContext).showInfoAd(layout, pagePadding, activity);
    }

    public void destroyInfoAD(){
        InformationFlowHelper.create(mContext).destroy();
    }

    public void showBannerAD(Activity activity, FrameLayout bannerLayout) {
        BannerHelper.create(mContext).showBannerAD(bannerLayout, activity);
    }

    /**
     * Goes through BannerHelper.destroy, which releases both providers' banners and nulls them.
     */
    public void destroyBannerAD(){
        BannerHelper.create(mContext).destroy();
    }

    public void showVideoAD(Activity activity,RewardVideoHelper.OnRewardVideoListener listener) {
        RewardVideoHelper.create(mContext).showVideoAd(activity,listener);
    }

    public void showLeftInfoAD(Activity activity, FrameLayout bannerLayout, int pagePadding) {
        InformationLeftFlowHelper.create(mContext).showInfoLeftAd(bannerLayout,activity,pagePadding);
    }
}
