/*
 * Loads and shows a reward video ad for a code id requested from JavaScript, settling one promise
 * per request. show builds an AdSlot and asks the ad SDK to load it. Once the ad is loaded, it
 * gets interaction and download listeners and is shown on the UI thread. The promise rejects on a
 * load error, a missing activity, a close or a video error, and resolves only when the reward is
 * verified.
 */
package com.selritra.app.modules.ttad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class TTADModule extends ReactContextBaseJavaModule {
    /**
     * Both fields are replaced on every show call and shared by all calls on this module.
     */
    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mTTRewardVideoAd;

    public TTADModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void show(String codeId, Promise promise) {
        loadAD(codeId, promise);
    }


    /**
     * The promise is captured by the listeners and settled from the SDK's callbacks, never by this
     * method itself.
     */
    private void loadAD(String codeId, Promise promise) {

        //创建广告请求参数AdSlot,穿山甲平台id
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)   //奖励的数量
                .setUserID("123")//用户id
                .setOrientation(1)//期望视频播放的方向
                .setMediaExtra("media_extra") //用户透传的信息
                .build();
        // A new loader is created on every request, from the application context.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this.getReactApplicationContext());
        //请求激励视频广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // Only the message is kept; the error code is dropped.
                promise.reject(new Throwable(message));
            }

            //视频广告加载后，视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
            }

            //视频广告的素材加载完毕的回调
            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {

                // Kept in the field because the UI runnable below reads mTTRewardVideoAd when it
                // runs, not this parameter; a load completing in between replaces it.
                mTTRewardVideoAd = ad;
                // Only close, video error and reward verification touch the promise; show, bar
                // click, completion and skip are ignored.
                mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        promise.reject(new Throwable("Ad closed"));
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                        promise.reject(new Throwable("Video error"));
                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // The promise resolves with null when the reward is verified and rejects
                        // otherwise. Closing the ad or a video error rejects it too; a promise
                        // settles once, so a close after the reward leaves it resolved.
                        if (rewardVerify) {
                            promise.resolve(null);
                        } else {
                            promise.reject(new Throwable("Reward not verified"));
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // Every download callback is empty, so download progress never reaches JavaScript
                // or the promise.
                mTTRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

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

                // Checked here, so a request with no current activity rejects and nothing is
                // posted.
                Activity activity = getCurrentActivity();
                if (activity == null) {
                    promise.reject(new Throwable("No activity"));
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Fetches the activity again when the runnable runs rather than reusing
                        // the one checked above.
                        mTTRewardVideoAd.showRewardVideoAd(getCurrentActivity());
                    }
                });
            }
        });

    }

    @Override
    public String getName() {
        return "TTADManager";
    }
}
