/*
 * Fills a caller's FrameLayout with one feed ad from either the Pangolin SDK or the Tencent SDK.
 * showInfoAd works out the ad width from the screen and the padding. It then alternates providers
 * through a value stored under INFO, which is kept apart from the banner's key. Each provider path
 * clears the layout through clearLayout, requests one ad and adds the first returned view once it
 * is ready. The Pangolin path also makes the layout visible on render and hides it when the user
 * dislikes the ad, and the shared instance keeps only the last Pangolin ad for destroy.
 */
package com.obdebex.guard.ad.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obdebex.guard.ad.util.AD;
import com.obdebex.guard.ad.util.TTAdManagerHolder;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class InformationFlowHelper {
    /**
     * Single shared instance from create; later create calls ignore their context.
     */
    private static InformationFlowHelper instance;
    private final Context context;
    /**
     * Created in the constructor, so the first create call needs TTAdManagerHolder set up, which
     * BaseApplication.onCreate does at start.
     */
    private final TTAdNative mTTAdNative;
    private String TAG = "InformationFlowHelper";
    /**
     * Latest Pangolin feed ad, replaced on each load and released by destroy.
     */
    private TTNativeExpressAd mExpressTTAd;
    /**
     * Set true by the first download progress callback and never reset here, so it stays true for
     * the instance's life.
     */
    private boolean mExpressHasShowDownloadActive = false;

    public InformationFlowHelper(Context context) {
        this.context = context;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
    }

    public static InformationFlowHelper create(Context context) {
        if (instance == null) {
            synchronized (InformationFlowHelper.class) {
                if (instance == null) {
                    instance = new InformationFlowHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 加载穿山甲信息流模板广告
     */
    public void showPangolinInfoFlow(FrameLayout adLayout, Activity activity, float adWidth, float adHeight) {
        // Clears before requesting, releasing any Tencent view still shown, so nothing old stays
        // while the new ad loads.
        clearLayout(adLayout);
        // Image size uses a 1.78 width-to-height ratio, with both values truncated to int; a width
        // of 340 gives 340 by 191.
        AdSlot slot = new AdSlot.Builder()
                // 不同广告类型的id不同
                .setCodeId("YOUR_PANGOLIN_FEED_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adWidth, adHeight)
                .setImageAcceptedSize((int) adWidth, (int) (adWidth / 1.78))
                .build();

        // 请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError ： code = " + code + " message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.e(TAG, "onNativeExpressAdLoad ： ads = " + ads.size());
                if (ads == null || ads.size() <= 0) {
                    return;
                }
                // Only the first ad is used, matching the count of 1 set on the slot.
                mExpressTTAd = ads.get(0);
                // Listeners are bound before render, so the render callback can place the view.
                bindAdListener(mExpressTTAd, adLayout, activity);
                mExpressTTAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad, FrameLayout adLayout, Activity activity) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.e(TAG, " pangolin " + "onAdClicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.e(TAG, " pangolin " + "onAdShow");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e(TAG, " pangolin " + "onRenderFail : code = " + code + " message = " + msg);

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e(TAG, " pangolin " + "onRenderSuccess");
                // Replaces whatever the layout holds with the rendered view and makes it visible
                // again, since an earlier dislike may have set it to GONE.
                adLayout.removeAllViews();
                adLayout.addView(view);
                adLayout.setVisibility(View.VISIBLE);
            }
        });
        //设置dislike弹窗
        if (activity != null) {
            bindDislike(ad, activity, adLayout);
        }
        // Only download-type ads get the download listener; other ads return here.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Only the first progress callback changes the flag.
                if (!mExpressHasShowDownloadActive) {
                    mExpressHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    private void bindDislike(TTNativeExpressAd ad, Activity activity, FrameLayout adLayout) {
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                // Picking a dislike reason removes the ad and hides the layout so it takes no
                // space; the next Pangolin render makes it visible again.
                adLayout.removeAllViews();
                adLayout.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {
            }
        });
    }


    /**
     * Uses the stored context, not an Activity, and asks for a full-width ad whose height the SDK
     * sets. Unlike the Pangolin path, it does not clear the layout first, so the old ad stays
     * until a new one arrives.
     */
    public void showTencentInfoFlow(FrameLayout adLayout) {
        NativeExpressAD nativeExpressAD = new NativeExpressAD(context, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                "YOUR_GDT_FEED_POS_ID",
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onNoAD(AdError adError) {
                        Log.e(TAG, "tencent NoAD : code " + adError.getErrorCode() + " message = " + adError.getErrorMsg());
                    }

                    @Override
                    public void onADLoaded(List<NativeExpressADView> list) {
                        Log.e(TAG, "tencent " + "onADLoaded = " + list.size());
                        if (list == null || list.size() <= 0) {
                            return;
                        }
                        // The layout is shown and cleared of the previous view, which is released
                        // if it was a Tencent view, then given the new one.
                        adLayout.setVisibility(View.VISIBLE);
                        NativeExpressADView view = list.get(0);
                        clearLayout(adLayout);
                        view.render();
                        adLayout.addView(view);
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView nativeExpressADView) {
                        Log.e(TAG, "tencent " + "onRenderFail");
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                        Log.e(TAG, "tencent " + "onRenderSuccess");
                    }

                    @Override
                    public void onADExposure(NativeExpressADView nativeExpressADView) {
                        Log.e(TAG, "tencent " + "onADExposure");
                    }

                    @Override
                    public void onADClicked(NativeExpressADView nativeExpressADView) {
                        Log.e(TAG, "tencent " + "onADClicked");
                    }

                    @Override
                    public void onADClosed(NativeExpressADView nativeExpressADView) {
                        Log.e(TAG, "tencent " + "onADClosed");
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                        Log.e(TAG, "tencent " + "onADLeftApplication");
                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                        Log.e(TAG, "tencent " + "onADOpenOverlay");
                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                        Log.e(TAG, "tencent " + "onADCloseOverlay");
                    }
                });
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI) // WIFI 环境下可以自动播放视频
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build());
        nativeExpressAD.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);
        // Requests exactly one ad; onADLoaded uses only the first.
        nativeExpressAD.loadAD(1);
    }


    /**
     * Releases only the Pangolin ad and nulls it, so a second call does nothing; a Tencent view is
     * released when its layout is cleared for the next ad.
     */
    public void destroy() {
        if (mExpressTTAd != null) {
            mExpressTTAd.destroy();
            mExpressTTAd = null;
        }
    }


    /**
     * Empties the layout, first releasing a Tencent view that it still shows; the left feed's
     * helper uses it too.
     */
    static void clearLayout(FrameLayout adLayout) {
        // Only the first child is checked and released; any other children are just removed.
        if (adLayout.getChildAt(0) instanceof NativeExpressADView) {
            ((NativeExpressADView) adLayout.getChildAt(0)).destroy();
        }
        adLayout.removeAllViews();
    }

    public void showInfoAd(FrameLayout layout, int pagePadding, Activity activity) {
        // The width is the screen width converted by AD.px2dip, minus the padding on both sides; a
        // 360 dp screen with padding 10 gives 340. Height 0 is passed to the Pangolin request.
        int adWidth = AD.px2dip(context, AD.getScreenWidth(context)) - pagePadding * 2;
        // 1：穿山甲与腾讯轮流展示，2：仅穿山甲，3：仅腾讯
        switch (1) {
            case 1:
                int count = AD.getShareValue("INFO");
                // A stored 0 or 1 picks Pangolin and stores 2; a stored 2 picks Tencent and stores
                // 1, so calls alternate between providers.
                if (count == 0 || count == 1) {
                    AD.setShareValue("INFO", 2);
                    // When AD.AD_JRTT_ON is false this turn shows nothing, though the value has
                    // already moved to 2.
                    if (AD.AD_JRTT_ON) {
                        showPangolinInfoFlow(layout, activity, adWidth, 0);
                    }
                } else {
                    AD.setShareValue("INFO", 1);
                    showTencentInfoFlow(layout);
                }
                break;
            case 2:
                showPangolinInfoFlow(layout, activity, adWidth, 0);
                break;
            case 3:
                showTencentInfoFlow(layout);
                break;
            default:
                break;
        }
    }
}
