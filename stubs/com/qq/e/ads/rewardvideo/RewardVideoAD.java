/*
 * Stand-in for the GDT (Tencent) ad SDK's RewardVideoAD, an ad service that can't be reached here.
 * Loading with a position id reports the video loaded, then cached; showing it plays it through to
 * the reward and closes it. An empty position id gives the error callback.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    public static final int ERROR_NO_POSITION_ID = 4001;

    private final String mPosId;
    private final RewardVideoADListener mListener;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    public void loadAD() {
        if (TextUtils.isEmpty(mPosId)) {
            mListener.onError(new AdError(ERROR_NO_POSITION_ID, "no position id"));
            return;
        }
        mListener.onADLoad();
        mListener.onVideoCached();
    }

    public void showAD(Activity activity) {
        mListener.onADShow();
        mListener.onADExpose();
        mListener.onVideoComplete();
        mListener.onReward();
        mListener.onADClose();
    }
}
