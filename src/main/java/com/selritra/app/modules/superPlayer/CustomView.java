/*
 * Frame layout that reports its lifecycle to the player host. On attach it posts the registered
 * callback to run later on the UI queue. On detach it hands its string tag to
 * MainActivity.onPlayerViewDestory.
 */
package com.selritra.app.modules.superPlayer;

import android.content.Context;
import android.widget.FrameLayout;

import com.selritra.app.MainActivity;

public class CustomView extends FrameLayout {

    private OnAttachedCallback mOnAttachedCallback;

    public CustomView(Context context) {
        super(context);
    }

    public void setOnAttachedCallback(OnAttachedCallback onAttachedCallback) {
        this.mOnAttachedCallback = onAttachedCallback;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mOnAttachedCallback != null){

            // Posted rather than called directly, so the callback runs after the attach call has
            // returned.
            post(new Runnable() {
                @Override
                public void run() {
                    mOnAttachedCallback.onAttached();
                }
            });
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MainActivity.sMainActivity.onPlayerViewDestory((String) getTag());
    }
}
