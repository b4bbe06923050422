/*
 * Exposes a JavaScript-callable `show` method that loads a rewarded video ad for a given placement
 * id and settles the caller's promise from the ad's callbacks. `show` hands off to `loadAD`, which
 * builds the ad object on the UI thread with an anonymous listener and starts loading. When the
 * video is cached, the listener shows it on the current activity. A reward resolves the promise,
 * while closing the ad or an error rejects it. The `mRewardVideoAD` field is shared between
 * `loadAD` and that listener.
 */
package com.selritra.app.modules.gdt;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

public class GDTModule extends ReactContextBaseJavaModule {
    /**
     * The ad for the latest `show` call; assigned in `loadAD` and read by `onVideoCached`, so a
     * second `show` before the first video caches replaces it and the earlier listener would show
     * the newer ad.
     */
    private RewardVideoAD mRewardVideoAD;
    public GDTModule(ReactApplicationContext reactContext) {
        super(reactContext);// required by React Native
    }

    @Override
    // getName is required to define the name of the module represented in JavaScript
    public String getName() {
        // JavaScript looks the module up by this exact string, so changing it breaks every JS
        // caller.
        return "GDTManager";
    }
    @ReactMethod
    public void show(String posId, Promise promise) {
        // Returns at once; the promise is settled later by the listener callbacks, not by this
        // method.
        loadAD(posId,promise);
    }

    private void loadAD(final String posId, final Promise promise){
        // Requires an attached activity: `getCurrentActivity()` is dereferenced directly, so
        // calling `show` with no current activity throws here.
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String appID ="YOUR_GDT_APP_ID";

                // The listener captures `promise`, so every callback below settles the promise of
                // the `show` call that created it.
                mRewardVideoAD= new RewardVideoAD(getCurrentActivity(),appID,posId,new RewardVideoADListener() {
                    @Override
                    public void onADLoad() {
                        Log.e("======","onADLoad");
                        Activity activity = getCurrentActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }

                    @Override
                    public void onADShow() {
                        Log.e("======","onADShow");
                    }

                    @Override
                    public void onADExpose() {
                        Log.e("======","onADExpose");
                    }

                    @Override
                    public void onReward() {
                        Log.e("======","onReward");
                        // Reward is the only success signal; it resolves with null and passes no
                        // reward details to JavaScript.
                        promise.resolve(null);
                    }

                    @Override
                    public void onADClick() {
                        Log.e("======","onADClick");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.e("======","onVideoComplete");
                    }

                    @Override
                    public void onADClose() {
                        // Closing rejects with the fixed text "Ad closed", so JavaScript cannot
                        // tell a close from an error by type alone.
                        promise.reject(new Throwable("Ad closed"));
                    }

                    // 视频缓存完成后立即展示
                    @Override
                    public void onVideoCached() {
                        Log.e("======","onVideoCached");
                        // Reads the field rather than a local because the listener is built inside
                        // the same expression that assigns `mRewardVideoAD`; by callback time the
                        // field is set.
                        mRewardVideoAD.showAD(getCurrentActivity());
                    }

                    @Override
                    public void onError(final AdError error) {
                        // For code 7 and message "abc" this builds "onError, error code: 7, error
                        // msg: abc", shown in the toast and used as the rejection message.
                        String message = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                                error.getErrorCode(), error.getErrorMsg());
                        Toast.makeText(getReactApplicationContext(), message, Toast.LENGTH_LONG).show();
                        promise.reject(new Throwable(message));
                    }

                });
                Log.e("======","loadAD");
                // Loading starts only after the listener is attached, so no callback can arrive
                // before the field is assigned.
                mRewardVideoAD.loadAD();
            }
        });
    }
}
