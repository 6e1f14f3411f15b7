/*
 * Loads a rewarded video from either TTAdNative (as a TTRewardVideoAd) or RewardVideoAD and shows
 * it as soon as the provider reports it cached, so callers never make a separate show call. The
 * one-argument loaders end the flow by finishing the host Activity on failure. The loaders that
 * take an OnRewardVideoListener report closes and load errors to it instead. The TTAdNative
 * loaders pass the loaded ad from onRewardVideoAdLoad to onRewardVideoCached through the shared
 * mttRewardVideoAd field, and the RewardVideoAD loaders keep the ad in rewardVideoAD so their
 * onVideoCached can call showAD. The showVideoAd overloads choose the provider, the listener one
 * by alternating on the stored "VIDEO" turn.
 */
package com.obdebex.guard.ad.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.obdebex.guard.ad.util.AD;
import com.obdebex.guard.ad.util.TTAdManagerHolder;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class RewardVideoHelper {

    private String TAG = "RewardVideoHelper";

    /**
     * Kept for the object's lifetime and used for every ad request and Toast; since create caches
     * its first result, later callers' contexts are ignored.
     */
    private final Context context;
    private static RewardVideoHelper instance;


    /**
     * Shared by every TTRewardVideoAd this instance loads: onIdle resets it and the first
     * onDownloadActive sets it, so that log line is written once per active download run.
     */
    private boolean mHasShowDownloadActive;
    /**
     * Replaced on each TTAdNative load, not built in the constructor.
     */
    private TTAdNative mTTAdNative;
    /**
     * Hand-off slot between callbacks: set in onRewardVideoAdLoad, then read, shown and cleared in
     * onRewardVideoCached, so a cached callback with no load before it sees null.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Held in a field because each onVideoCached listener calls showAD on it; the constructor call
     * assigns it before loadAD runs, so it is set by the time the video is cached.
     */
    private RewardVideoAD rewardVideoAD;

    public RewardVideoHelper(Context context) {
        this.context = context;
    }

    /**
     * Double-checked lazy creation: the first call builds the instance with its context, and every
     * later call returns the same object whatever it passes.
     */
    public static RewardVideoHelper create(Context context) {
        if (instance == null) {
            synchronized (RewardVideoHelper.class) {
                if (instance == null) {
                    instance = new RewardVideoHelper(context);
                }
            }
        }
        return instance;
    }


    /**
     * Variant without a listener: a load error, a cached callback with no stored ad, and a
     * playback error all finish the activity, while a normal close only logs and leaves the
     * activity open.
     */
    public void loadRewardVideoPangolin(Activity activity) {
        // A fresh TTAdNative per call, bound to the stored context rather than the activity.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);

        // Same slot as the listener overload: a vertical video, reward amount 3 of the named
        // reward, and AD.DEVICE_ID as the user id.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945551051")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)//图片大小，单位是px
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(AD.DEVICE_ID)//用户id
                .setOrientation(TTAdConstant.VERTICAL) //设置期望视频播放的方向，为TTAdConstant.HORIZONTAL或TTAdConstant.VERTICAL
                .build();

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {

                        Log.e(TAG, "pangolin onError : code = " + code  + " message = " + message);
                        // On load failure the user gets a Toast and the host activity is closed,
                        // so the flow does not stay on a screen with no video.
                        Toast.makeText(context, "视频加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }

                    @Override
                    public void onRewardVideoCached() {

                        // The ad stored by onRewardVideoAdLoad is shown once and the field
                        // cleared, so a second cached callback takes the else branch, which toasts
                        // and finishes the activity.
                        if (mttRewardVideoAd != null) {
                            mttRewardVideoAd.showRewardVideoAd(activity);
                            mttRewardVideoAd = null;
                        } else {
                            Toast.makeText(context, "请先加载广告", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }

                    }


                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                        Toast.makeText(context, "加载中，请稍后", Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "pangolin onRewardVideoAdLoad");

                        // Stored so onRewardVideoCached, which fires later, can show it.
                        mttRewardVideoAd = ad;
                        mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                            @Override
                            public void onAdShow() {

                                Log.e(TAG, "pangolin onAdShow");

                            }

                            @Override
                            public void onAdVideoBarClick() {

                                Log.e(TAG, "pangolin onAdVideoBarClick");

                            }

                            @Override
                            public void onAdClose() {

                                Log.e(TAG, "pangolin onAdClose");


                            }

                            //视频播放完成回调
                            @Override
                            public void onVideoComplete() {

                                Log.e(TAG, "pangolin onVideoComplete");

                            }

                            @Override
                            public void onVideoError() {

                                Log.e(TAG, "pangolin onVideoError");
                                // A playback error finishes the activity; onAdClose above only
                                // logs, so a normal close leaves the activity open.
                                activity.finish();

                            }

                            //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                                // The reward check is only logged; nothing here grants anything.
                                Log.e(TAG, "pangolin onRewardVerify " + "verify:" + rewardVerify + " amount:" + rewardAmount +
                                        " name:" + rewardName);

                            }

                            @Override
                            public void onSkippedVideo() {

                                Log.e(TAG, "pangolin onSkippedVideo");

                            }
                        });
                        mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                            @Override
                            public void onIdle() {
                                mHasShowDownloadActive = false;
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                // Repeated progress callbacks log only once until onIdle clears
                                // the flag.
                                if (!mHasShowDownloadActive) {
                                    mHasShowDownloadActive = true;

                                    Log.e(TAG, "pangolin onDownloadActive");

                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                                Log.e(TAG, "pangolin onDownloadPaused");

                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                                Log.e(TAG, "pangolin onDownloadFailed");

                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                                Log.e(TAG, "pangolin onDownloadFinished");

                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                                Log.e(TAG, "pangolin onInstalled");

                            }
                        });

                    }
                }
        );


    }


    /**
     * Makes a RewardVideoAD with the stored context and shows it from onVideoCached; only onError
     * finishes the activity, and closing the video only logs.
     */
    public void loadRewardVideoTencent(Activity activity) {

        rewardVideoAD = new RewardVideoAD(context, "9061432722379130", new RewardVideoADListener() {

            @Override
            public void onADLoad() {

                Log.e(TAG, "tencent onADLoad");

            }

            @Override
            public void onVideoCached() {
                Log.e(TAG, "tencent onVideoCached");
                // Reads the field, which the constructor call above has already assigned.
                rewardVideoAD.showAD();
            }

            @Override
            public void onADShow() {
                Log.e(TAG, "tencent onADShow");
            }

            @Override
            public void onADExpose() {
                Log.e(TAG, "tencent onADExpose");
            }

            @Override
            public void onReward() {
                Log.e(TAG, "tencent onReward");
            }

            @Override
            public void onADClick() {

                Log.e(TAG, "tencent onADClick");

            }

            @Override
            public void onVideoComplete() {
                Log.e(TAG, "tencent onVideoComplete");

            }

            @Override
            public void onADClose() {

                Log.e(TAG, "tencent onADClose");

            }

            @Override
            public void onError(AdError adError) {

                Log.e(TAG, "tencent onError :" + adError.getErrorCode() + " ~ " + adError.getErrorMsg());
                // Any load or playback error finishes the host activity.
                activity.finish();

            }
        });

        // Starts the request; the callbacks above handle everything after this.
        rewardVideoAD.loadAD();

    }


    /**
     * adType starts at 1, so this overload goes straight to loadRewardVideoTencent and neither
     * reads nor changes the "VIDEO" turn.
     */
    public void showVideoAd(Activity activity) {

        int adType = 1;

        switch (adType) {
            case 1:
                loadRewardVideoTencent(activity);
                break;

            case 2:
                // 轮流展示穿山甲与腾讯广告
                adType = AD.getShareValue("VIDEO");
                if (adType == 0 || adType == 1) {
                    AD.setShareValue("VIDEO", 2);
                    if (AD.AD_JRTT_ON) {
                        loadRewardVideoPangolin(activity);
                    }
                } else {
                    AD.setShareValue("VIDEO", 1);
                    loadRewardVideoTencent(activity);
                }
                break;
        }
    }

    /**
     * Alternates sources by the stored "VIDEO" value: 0 or 1 chooses TTAdNative and stores 2, any
     * other value chooses RewardVideoAD and stores 1. Trace: a read of 0 stores 2 and loads
     * TTAdNative; the next read of 2 stores 1 and loads RewardVideoAD; a read of 1 stores 2 again.
     * The turn is written before loading, so a failed load still moves it on.
     */
    public void showVideoAd(Activity activity, OnRewardVideoListener onRewardVideoListener) {
        int adType = 1;
        switch (adType) {
            case 1:
                // 轮流展示穿山甲与腾讯广告
                adType = AD.getShareValue("VIDEO");
                if (adType == 0 || adType == 1) {
                    AD.setShareValue("VIDEO", 2);
                    // When AD.AD_JRTT_ON is false, no ad is requested, but the listener is still
                    // told the video closed so the caller can carry on. The turn has already moved
                    // to 2, so the next call uses RewardVideoAD.
                    if (AD.AD_JRTT_ON) {
                        loadRewardVideoPangolin(activity, onRewardVideoListener);
                    } else {
                        if (onRewardVideoListener != null) {
                            onRewardVideoListener.onVideoClose();
                        }
                    }
                } else {
                    AD.setShareValue("VIDEO", 1);
                    loadRewardVideoTencent(activity, onRewardVideoListener);
                }
                break;

            case 2:
                if (AD.AD_JRTT_ON) {
                    loadRewardVideoPangolin(activity, onRewardVideoListener);
                } else {
                    if (onRewardVideoListener != null) {
                        onRewardVideoListener.onVideoClose();
                    }
                }
                break;

            case 3:
                loadRewardVideoTencent(activity, onRewardVideoListener);
                break;
        }
    }


    /**
     * Same request as the one-argument version, but completion goes to listener rather than
     * finishing the activity: onVideoClose is called on close and on error.
     */
    public void loadRewardVideoTencent(Activity activity, OnRewardVideoListener listener) {

        rewardVideoAD = new RewardVideoAD(context, "9061432722379130", new RewardVideoADListener() {

            @Override
            public void onADLoad() {

                Log.e(TAG, "tencent onADLoad");

            }

            @Override
            public void onVideoCached() {
                Log.e(TAG, "tencent onVideoCached");
                // Shows through the field assigned by the constructor call above, as in the
                // one-argument version.
                rewardVideoAD.showAD();
            }

            @Override
            public void onADShow() {
                Log.e(TAG, "tencent onADShow");
            }

            @Override
            public void onADExpose() {
                Log.e(TAG, "tencent onADExpose");
            }

            @Override
            public void onReward() {
                Log.e(TAG, "tencent onReward");
            }

            @Override
            public void onADClick() {

                Log.e(TAG, "tencent onADClick");

            }

            @Override
            public void onVideoComplete() {
                Log.e(TAG, "tencent onVideoComplete");

            }

            @Override
            public void onADClose() {


                // A null listener is allowed; then closing does nothing more here.
                if (listener != null) {
                    listener.onVideoClose();
                }
            }

            @Override
            public void onError(AdError adError) {

                Log.e(TAG, "tencent onError :" + adError.getErrorCode() + " ~ " + adError.getErrorMsg());

                // Errors report the same onVideoClose as a normal close, so through this interface
                // a caller cannot tell the two apart.
                if (listener != null) {
                    listener.onVideoClose();
                }

            }
        });

        rewardVideoAD.loadAD();

    }

    /**
     * Listener-based TTAdNative flow: asks for permissions through requestPermissionIfNecessary,
     * builds a fresh TTAdNative, and loads the same slot as the one-argument version. onVideoClose
     * is called on a load error and on ad close; a playback error or a cached callback with no
     * stored ad only logs or toasts.
     */
    public void loadRewardVideoPangolin(Activity activity, OnRewardVideoListener listener) {

        TTAdManager ttAdManager = TTAdManagerHolder.get();

        TTAdManagerHolder.get().requestPermissionIfNecessary(context);

        mTTAdNative = ttAdManager.createAdNative(context);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945551051")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)//图片大小，单位是px
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(AD.DEVICE_ID)//用户id
                .setOrientation(TTAdConstant.VERTICAL) //设置期望视频播放的方向，为TTAdConstant.HORIZONTAL或TTAdConstant.VERTICAL
                .build();

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {

                        Log.e(TAG, "pangolin onError : code = " + code + " message = " + message);
                        // Load failure reports onVideoClose so the caller can carry on with no
                        // video.
                        if (listener != null) {
                            listener.onVideoClose();
                        }
                    }

                    @Override
                    public void onRewardVideoCached() {
                        // The shared field links this callback to onRewardVideoAdLoad; unlike the
                        // one-argument version, the else branch here only shows a Toast and does
                        // not finish the activity.
                        if (mttRewardVideoAd != null) {
                            mttRewardVideoAd.showRewardVideoAd(activity);
                            mttRewardVideoAd = null;
                        } else {
                            Toast.makeText(context, "请先加载广告", Toast.LENGTH_SHORT).show();

                        }

                    }


                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                        Toast.makeText(context, "加载中，请稍后", Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "pangolin onRewardVideoAdLoad");

                        // Stored so the later onRewardVideoCached can show it and then clear it.
                        mttRewardVideoAd = ad;
                        mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                            @Override
                            public void onAdShow() {

                                Log.e(TAG, "pangolin onAdShow");

                            }

                            @Override
                            public void onAdVideoBarClick() {

                                Log.e(TAG, "pangolin onAdVideoBarClick");

                            }

                            @Override
                            public void onAdClose() {

                                Log.e(TAG, "pangolin onAdClose");

                                // A normal close is the success path reported to the caller,
                                // through the same onVideoClose used for errors.
                                if (listener != null) {
                                    listener.onVideoClose();
                                }
                            }

                            //视频播放完成回调
                            @Override
                            public void onVideoComplete() {

                                Log.e(TAG, "pangolin onVideoComplete");

                            }

                            @Override
                            public void onVideoError() {

                                // Playback errors only log here; the listener is not told.
                                Log.e(TAG, "pangolin onVideoError");

                            }

                            //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                                // The reward check is only logged; the listener receives no reward
                                // result.
                                Log.e(TAG, "pangolin onRewardVerify " + "verify:" + rewardVerify + " amount:" + rewardAmount +
                                        " name:" + rewardName);

                            }

                            @Override
                            public void onSkippedVideo() {

                                Log.e(TAG, "pangolin onSkippedVideo");

                            }
                        });
                        mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                            @Override
                            public void onIdle() {
                                mHasShowDownloadActive = false;
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                // Uses the same instance-wide flag as the one-argument loader, so
                                // downloads from both paths share one reset-and-set cycle.
                                if (!mHasShowDownloadActive) {
                                    mHasShowDownloadActive = true;

                                    Log.e(TAG, "pangolin onDownloadActive");

                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                                Log.e(TAG, "pangolin onDownloadPaused");

                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                                Log.e(TAG, "pangolin onDownloadFailed");

                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                                Log.e(TAG, "pangolin onDownloadFinished");

                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                                Log.e(TAG, "pangolin onInstalled");

                            }
                        });

                    }
                }
        );
    }

    /**
     * Single completion callback with no arguments; the loaders call it after a close and on load
     * errors, as each one shows.
     */
    public interface OnRewardVideoListener {

        void onVideoClose();

    }

}
