/* Stand-in for the Pangle (ByteDance) ad SDK's AdSlot: what an ad request asks for, as its builder set it. */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String mCodeId;
    private boolean mSupportDeepLink;
    private int mAdCount;
    private int mImageAcceptedWidth;
    private int mImageAcceptedHeight;
    private String mRewardName;
    private int mRewardAmount;
    private String mUserID;
    private int mOrientation;
    private String mMediaExtra;

    /**
     * Only the code id, reward name and reward amount can be read back in this stub; the public
     * AdSlot also has getters for the other values the builder sets.
     */
    public String getCodeId() {
        return mCodeId;
    }

    public String getRewardName() {
        return mRewardName;
    }

    public int getRewardAmount() {
        return mRewardAmount;
    }

    public static class Builder {
        private final AdSlot mAdSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mAdSlot.mCodeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            mAdSlot.mSupportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setAdCount(int adCount) {
            mAdSlot.mAdCount = adCount;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            mAdSlot.mImageAcceptedWidth = width;
            mAdSlot.mImageAcceptedHeight = height;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            mAdSlot.mRewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            mAdSlot.mRewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userID) {
            mAdSlot.mUserID = userID;
            return this;
        }

        public Builder setOrientation(int orientation) {
            mAdSlot.mOrientation = orientation;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            mAdSlot.mMediaExtra = mediaExtra;
            return this;
        }

        public AdSlot build() {
            return mAdSlot;
        }
    }
}
