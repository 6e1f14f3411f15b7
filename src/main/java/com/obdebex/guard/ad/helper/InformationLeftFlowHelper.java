/*
 * Loads one feed-style express ad into a caller's FrameLayout, from either TTAdNative or
 * NativeExpressAD. showInfoLeftAd picks the source from the stored "InfoLeft" turn read and
 * written through AD, then calls showPangolinLeftInfoFlow or showTencentInfoLeftFlow. The
 * TTAdNative path loads the ad, attaches listeners in bindAdListener and bindDislike, then calls
 * render, and only the render-success callback puts the view into the layout. The NativeExpressAD
 * path clears the layout and adds the view as soon as the ad loads. create hands out a lazily
 * built shared instance that keeps the TTAdNative made at construction and the last loaded TT ad.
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

public class InformationLeftFlowHelper {

    private String TAG = "InformationLeftFlowHelper";
    /**
     * Built once in the constructor, so every TTAdNative request from this instance goes through
     * the same object.
     */
    private final TTAdNative mTTAdNative;
    /**
     * Kept for the object's lifetime; because create caches its first result, this is the first
     * caller's context, and later create calls ignore their argument.
     */
    private final Context context;
    private static InformationLeftFlowHelper instance;

    private boolean mExpressHasShowDownloadActive = false;
    /**
     * The ad from the latest TTAdNative load; each new load overwrites it.
     */
    private TTNativeExpressAd mExpressTTAd;


    /**
     * Gets the TTAdNative from TTAdManagerHolder's manager here, once, not on each request.
     */
    public InformationLeftFlowHelper(Context context) {
        this.context = context;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
    }

    /**
     * Double-checked lazy creation: the first call builds the instance with its context, and every
     * later call returns that same object whatever context it passes.
     */
    public static InformationLeftFlowHelper create(Context context) {
        if (instance == null) {
            synchronized (InformationLeftFlowHelper.class) {
                if (instance == null) {
                    instance = new InformationLeftFlowHelper(context);
                }
            }
        }
        return instance;
    }


    /**
     * Requests one TT express ad as wide as the screen minus the side padding. Nothing is added to
     * adLayout until the ad renders, so a load or render failure leaves it empty.
     */
    public void showPangolinLeftInfoFlow(FrameLayout adLayout, Activity activity, int padding) {

        // Screen width is passed through AD.px2dip because setExpressViewAcceptedSize below takes
        // dp.
        float expressViewWidth = AD.px2dip(context, AD.getScreenWidth(context));

        // Padding is taken off once per side, in dp, so a 360 dp screen with padding 15 requests
        // 330 dp.
        expressViewWidth = expressViewWidth - (padding * 2);


        // Cleared before the request is sent, so an earlier ad does not stay visible while this
        // one loads or after it fails.
        InformationFlowHelper.clearLayout(adLayout);

        // One ad is requested at the computed width, which matches onNativeExpressAdLoad using
        // only the first element.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945551055")//广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) // 请求广告数量为1条
                .setExpressViewAcceptedSize(expressViewWidth, 0) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {

                // Load failures are only logged; adLayout stays as cleared above.
                Log.e(TAG, "onError ：" + " code = " + code + " message = " + message);

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.e(TAG, "onError ：" + " ads = " + ads.size());

                // An empty list returns here without touching adLayout.
                if (ads == null || ads.size() == 0) {
                    return;
                }

                mExpressTTAd = ads.get(0);

                // Listeners are attached before render, so the success callback that inserts the
                // view is in place before rendering can finish.
                bindAdListener(mExpressTTAd, adLayout, activity);

                mExpressTTAd.render();  //调用render开始渲染广告

            }
        });
    }

    /**
     * Ties one TTNativeExpressAd to adLayout: a render success shows it, a dislike choice hides
     * it, and a download listener is added only for download-type ads.
     */
    private void bindAdListener(TTNativeExpressAd ad, FrameLayout adLayout, Activity activity) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            /**
             * 广告被点击
             *
             * @param view
             * @param type
             */
            @Override
            public void onAdClicked(View view, int type) {
                Log.e(TAG, " pangolin onAdClicked");
            }

            /**
             * 广告展示
             *
             * @param view
             * @param type
             */
            @Override
            public void onAdShow(View view, int type) {
                Log.e(TAG, " pangolin onAdShow");
            }

            @Override
            public void onRenderFail(View view, String message, int code) {

                // Render failure only logs; nothing was added to adLayout, so it stays empty.
                Log.e(TAG, " pangolin onRenderFail : code = " + code + " message = " + message);

            }

            /**
             * 渲染成功
             *
             * @param view
             * @param width
             * @param height
             */
            @Override
            public void onRenderSuccess(View view, float width, float height) {

                Log.e(TAG, " pangolin onRenderSuccess");

                // removeAllViews before addView keeps at most one ad child, and setting VISIBLE
                // undoes a GONE left by an earlier dislike.
                adLayout.removeAllViews();
                adLayout.addView(view);
                adLayout.setVisibility(View.VISIBLE);

            }
        });
        //设置dislike弹窗
        bindDislike(ad, false, activity, adLayout);
        // Ads whose interaction type is not INTERACTION_TYPE_DOWNLOAD get no download listener and
        // return here.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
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

    /**
     * 设置广告的不喜欢
     *
     * @param ad
     * @param customStyle
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle, Activity activity, FrameLayout adLayout) {
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            // Any dislike reason removes the ad and collapses the layout with GONE;
            // onRenderSuccess makes it VISIBLE again for the next ad that renders.
            @Override
            public void onSelected(int position, String value) {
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
     * Builds a new NativeExpressAD on every call, full width with automatic height, with video
     * that always autoplays muted, and asks for one ad.
     */
    public void showTencentInfoLeftFlow(FrameLayout adLayout) {

        NativeExpressAD nativeExpressAD = new NativeExpressAD(context, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "1021731772277188",
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onNoAD(AdError adError) {
                        Log.e(TAG, "tencent NoAD : code " + adError.getErrorCode() + " message = " + adError.getErrorMsg());

                    }

                    @Override
                    public void onADLoaded(List<NativeExpressADView> ads) {

                        Log.e(TAG, "tencent onADLoaded = " + ads.size());

                        // An empty list leaves adLayout as it was; the layout is cleared only
                        // after an ad arrives, so an ad that failed to arrive keeps any earlier ad
                        // on screen.
                        if (ads.size() <= 0) {
                            return;
                        }
                        NativeExpressADView nativeExpressADView = ads.get(0);
                        // Unlike the TTAdNative path, the view is added right after render is
                        // called, not in onRenderSuccess, which here only logs.
                        InformationFlowHelper.clearLayout(adLayout);
                        nativeExpressADView.render();
                        adLayout.addView(nativeExpressADView);
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView adView) {
                        Log.e(TAG, "tencent onRenderFail");
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView adView) {
                        Log.e(TAG, "tencent onRenderSuccess");
                    }

                    @Override
                    public void onADExposure(NativeExpressADView adView) {
                        Log.e(TAG, "tencent onADExposure");
                    }

                    @Override
                    public void onADClicked(NativeExpressADView adView) {
                        Log.e(TAG, "tencent onADClicked");

                    }

                    @Override
                    public void onADClosed(NativeExpressADView adView) {
                        Log.e(TAG, "tencent onADClosed");

                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView adView) {
                        Log.e(TAG, "tencent onADLeftApplication");
                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView adView) {
                        Log.e(TAG, "tencent onADOpenOverlay");
                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView adView) {
                        Log.e(TAG, "tencent onADCloseOverlay");
                    }
                });
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS) // 总是自动播放视频
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build());
        // loadAD(1) requests a single ad, matching onADLoaded's use of ads.get(0).
        nativeExpressAD.loadAD(1);
    }



    /**
     * Alternates sources by the stored "InfoLeft" value: 0 or 1 chooses TTAdNative and stores 2,
     * any other value chooses NativeExpressAD and stores 1. Trace: the call that reads 0 stores 2
     * and shows TTAdNative; the next reads 2, stores 1 and shows NativeExpressAD; the next reads 1
     * and stores 2 again.
     */
    public void showInfoLeftAd(FrameLayout adLayout, Activity activity, int padding) {
        int adType = 1;
        // adType starts at 1, so case 1 runs, and the variable is then reused to hold the stored
        // turn.
        switch (adType) {
            case 1:
                // 轮流展示穿山甲与腾讯广告
                adType = AD.getShareValue("InfoLeft");
                if (adType == 0 || adType == 1) {
                    AD.setShareValue("InfoLeft", 2);
                    // The turn is stored as 2 even when AD.AD_JRTT_ON is false, so that call
                    // shows nothing and the next one goes to NativeExpressAD.
                    if (AD.AD_JRTT_ON) {
                        showPangolinLeftInfoFlow(adLayout, activity, padding);
                    }
                } else {
                    AD.setShareValue("InfoLeft", 1);
                    showTencentInfoLeftFlow(adLayout);
                }
                break;
            case 2:
                showPangolinLeftInfoFlow(adLayout, activity, padding);
                break;
            case 3:
                showTencentInfoLeftFlow(adLayout);
                break;
        }
    }

}
