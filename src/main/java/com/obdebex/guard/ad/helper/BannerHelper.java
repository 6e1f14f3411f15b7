/*
 * Shows one banner ad in a caller-supplied FrameLayout, taken from either the Pangolin SDK or the
 * Tencent SDK. showBannerAD picks the provider by flipping a value stored under the key BANNER
 * between calls. The chosen show method then empties the layout and requests an ad. A Pangolin
 * view is added only when rendering succeeds, while the Tencent view is added at once and fills
 * itself after loadAD. The one shared instance keeps the last ad object of each provider in
 * fields, so destroy or destroyAd can release them later.
 */
package com.obdebex.guard.ad.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obdebex.guard.ad.util.AD;
import com.obdebex.guard.ad.util.TTAdManagerHolder;
import com.obdebex.guard.ad.view.DislikeDialog;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Locale;

public class BannerHelper {

    private String TAG = "BannerHelper";
    /**
     * Shared instance built by create and kept for the process lifetime, so its fields outlive any
     * one Activity until destroy nulls them.
     */
    private static BannerHelper instance;
    /**
     * Whatever context the first create call passed; through ADHelper that is the application
     * context.
     */
    private final Context context;
    /**
     * Created on the first Pangolin request and reused for every later one.
     */
    private TTAdNative mTTAdNative;
    /**
     * Latest Pangolin banner, replaced on each successful load; destroy and destroyAd release it.
     */
    private TTNativeExpressAd mBannerTTAd;
    /**
     * Current Tencent banner view; showTencentBanner destroys it before building a new one.
     */
    private UnifiedBannerView mUnifiedBannerView;

    public BannerHelper(Context context) {
        this.context = context;
    }

    /**
     * Double-checked lock builds the instance once; later calls ignore the context argument.
     */
    public static BannerHelper create(Context context) {
        if (instance == null) {
            synchronized (BannerHelper.class) {
                if (instance == null) {
                    instance = new BannerHelper(context);
                }
            }
        }
        return instance;
    }

    public void showPangolinBanner(FrameLayout bannerLayout, Activity activity) {
        // Empties the layout before the request, so the old banner is gone even when no new one
        // loads.
        bannerLayout.removeAllViews();
        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        }
        // Width is the screen width converted by AD.px2dip, and height is one seventh of it; a 360
        // dp screen asks for 360 by about 51.4.
        float expressWidth = AD.px2dip(context, AD.getScreenWidth(context));
        float expressHeight = expressWidth / 7;
        try {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId("YOUR_PANGOLIN_BANNER_CODE_ID")
                    .setSupportDeepLink(true)
                    .setNativeAdType(AdSlot.TYPE_BANNER)
                    .setExpressViewAcceptedSize(expressWidth, expressHeight)
                    .setImageAcceptedSize(640, 320)
                    .build();
            mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.e(TAG, "pangolin " + "onError : code = " + code + " message = " + message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    Log.e(TAG, "pangolin " + "onNativeExpressAdLoad");
                    // A null or empty list leaves the layout empty, as cleared above.
                    if (ads == null || ads.size() == 0) {
                        return;
                    }
                    // Only the first ad is used.
                    mBannerTTAd = ads.get(0);
                    mBannerTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            Log.e(TAG, "pangolin " + "onAdClicked");
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            Log.e(TAG, "pangolin " + "onAdShow");
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            Log.e(TAG, "pangolin " + "onRenderFail");
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            Log.e(TAG, "pangolin " + "onRenderSuccess");
                            // Cleared again because the layout may have gained views between the
                            // request and this callback.
                            bannerLayout.removeAllViews();
                            bannerLayout.addView(view);
                        }
                    });
                    // Passed false, so the SDK's default dislike popup is bound; choosing a reason
                    // there empties the layout.
                    bindBannerDislike(mBannerTTAd, false, bannerLayout, activity);
                    // Rendering starts only after both listeners are bound, so onRenderSuccess
                    // above can add the view.
                    mBannerTTAd.render();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In the custom branch, an ad with no filter words gets no dislike handling at all; otherwise
     * a DislikeDialog listing those words empties the layout on any pick.
     */
    private void bindBannerDislike(TTNativeExpressAd ad, boolean customStyle, FrameLayout bannerLayout, Activity activity) {
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(context, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                public void onItemClick(FilterWord filterWord) {
                    //屏蔽广告
                    bannerLayout.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                bannerLayout.removeAllViews();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {
            }
        });
    }


    public void showTencentBanner(FrameLayout bannerLayout, Activity activity) {
        bannerLayout.removeAllViews();
        // Releases the previous view so only the one built below is kept in the field.
        if (mUnifiedBannerView != null) {
            mUnifiedBannerView.destroy();
        }
        // Built with the Activity, not the stored context.
        mUnifiedBannerView = new UnifiedBannerView(activity, "YOUR_GDT_BANNER_POS_ID", new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                String log = String.format(Locale.getDefault(), "tencent " + "onNoAD, error code: %d, error msg: %s",
                        adError.getErrorCode(), adError.getErrorMsg());
                Log.e(TAG, "tencent " + "onNoAD = " + log);
            }

            @Override
            public void onADReceive() {
                Log.e(TAG, "tencent " + "onADReceive");
            }

            @Override
            public void onADExposure() {
                Log.e(TAG, "tencent " + "onADExposure");
            }

            @Override
            public void onADClosed() {
                Log.e(TAG, "tencent " + "onADClosed");
            }

            @Override
            public void onADClicked() {
                // Logs the clickUrl entry of the view's extra data, or an empty string when there
                // is none.
                Log.e(TAG, "tencent " + "onADClicked : " + (mUnifiedBannerView.getExt() != null ? mUnifiedBannerView.getExt().get("clickUrl") : ""));
            }

            @Override
            public void onADLeftApplication() {
                Log.e(TAG, "tencent " + "onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay() {
                Log.e(TAG, "tencent " + "onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay() {
                Log.e(TAG, "tencent " + "onADCloseOverlay");
            }

        });
        // 设置广告轮播时间，单位为s
        mUnifiedBannerView.setRefresh(30);
        // Sized in pixels to the screen width, with height width/6.4; a 1080 px wide screen gives
        // 1080 by 169 (168.75 rounded).
        bannerLayout.addView(mUnifiedBannerView, getUnifiedBannerLayoutParams(activity));
        /* 发起广告请求，收到广告数据后会展示数据
         */
        if (mUnifiedBannerView != null) {
            // The view is already in the layout, so the banner shows in place once loaded.
            mUnifiedBannerView.loadAD();
        }
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams(Activity activity) {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4f));
    }

    /**
     * Releases both banners but keeps the fields set, unlike destroy, which also nulls them.
     */
    public void destroyAd() {
        if (mUnifiedBannerView != null) {
            mUnifiedBannerView.destroy();
        }
        if (mBannerTTAd != null) {
            mBannerTTAd.destroy();
        }
    }

    /**
     * The fixed switch value 1 always takes the alternating branch.
     */
    public void showBannerAD(FrameLayout bannerLayout, Activity activity) {
        // 1：穿山甲与腾讯轮流展示，2：仅穿山甲，3：仅腾讯
        switch (1) {
            case 1:
                int count = AD.getShareValue("BANNER");
                // A stored 0 or 1 picks Pangolin and stores 2; a stored 2 picks Tencent and stores
                // 1. Starting from 0, calls go Pangolin, Tencent, Pangolin, and so on.
                if (count == 0 || count == 1) {
                    AD.setShareValue("BANNER", 2);
                    // When AD.AD_JRTT_ON is false this turn shows nothing, yet the value is
                    // already 2, so the next call goes to Tencent.
                    if (AD.AD_JRTT_ON) {
                        showPangolinBanner(bannerLayout, activity);
                    }
                } else {
                    AD.setShareValue("BANNER", 1);
                    showTencentBanner(bannerLayout, activity);
                }
                break;
            case 2:
                showPangolinBanner(bannerLayout, activity);
                break;
            case 3:
                showTencentBanner(bannerLayout, activity);
                break;
            default:
                break;
        }
    }


    /**
     * Releases both providers' ads and nulls them, so a second call does nothing and the static
     * instance keeps no view built with the Activity.
     */
    public void destroy() {
        if (mBannerTTAd != null) {
            mBannerTTAd.destroy();
            mBannerTTAd = null;
        }
        if (mUnifiedBannerView != null) {
            mUnifiedBannerView.destroy();
            mUnifiedBannerView = null;
        }
    }

}
