/*
 * Stand-in for Tencent LiteAV's SuperPlayerView, a video player that renders with native code:
 * a plain black view that shows the title in white, holds the url it plays, and has a back
 * control that calls onClickSmallReturnBtn.
 */
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SuperPlayerView extends FrameLayout {
    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();
    }

    private final TextView mTitleView;
    private final Button mBackButton;
    private String mUrl;

    public SuperPlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setGravity(Gravity.CENTER);
        addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBackButton = new Button(context);
        mBackButton.setText("Back");
        addView(mBackButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPlayerViewCallback(final OnSuperPlayerViewCallback callback) {
        mBackButton.setOnClickListener(view -> callback.onClickSmallReturnBtn());
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void play(String url) {
        mUrl = url;
    }

    public void resetPlayer() {
        mUrl = null;
    }

    public String getUrl() {
        return mUrl;
    }
}
