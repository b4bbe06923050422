/*
 * Stand-in for the Pangle (ByteDance) ad SDK's ad manager, an ad service that can't be reached
 * here. Its loader gives a rewarded video for a code id (an empty one gives onError); showing the
 * video plays it through, verifies the reward that the slot names, and closes it.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

public class TTAdManager {
    public static final int ERROR_NO_CODE_ID = 40006;

    public TTAdNative createAdNative(Context context) {
        return (adSlot, listener) -> {
            if (TextUtils.isEmpty(adSlot.getCodeId())) {
                listener.onError(ERROR_NO_CODE_ID, "no code id");
                return;
            }
            listener.onRewardVideoAdLoad(new RewardVideoAd(adSlot));
            listener.onRewardVideoCached();
        };
    }

    private static class RewardVideoAd implements TTRewardVideoAd {
        private final AdSlot mAdSlot;
        private RewardAdInteractionListener mListener;

        RewardVideoAd(AdSlot adSlot) {
            mAdSlot = adSlot;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            mListener = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
            // This ad offers no app to download.
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            mListener.onAdShow();
            mListener.onVideoComplete();
            mListener.onRewardVerify(true, mAdSlot.getRewardAmount(), mAdSlot.getRewardName());
            mListener.onAdClose();
        }
    }
}
