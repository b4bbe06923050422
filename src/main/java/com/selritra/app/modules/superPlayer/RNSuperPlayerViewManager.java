/*
 * Creates CustomView placeholders for the RNSuperPlayer component and, once each is attached, asks
 * MainActivity to show the native player for it. Props are stored in manager fields, not on the
 * view, so the attach callback reads whatever url, title and size were last set. The view's
 * time-based tag ties the shown player to the view, and CustomView passes the same tag back when
 * it detaches.
 */
package com.selritra.app.modules.superPlayer;

import android.graphics.Point;
import android.util.Log;
import android.view.View;

import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.selritra.app.MainActivity;
import com.tencent.liteav.demo.play.SuperPlayerView;

public class RNSuperPlayerViewManager extends SimpleViewManager {

    private ThemedReactContext mThemedReactContext;

    private String mUrl;
    private String mTitle;
    private int mWidth;
    private int mHeight;

    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
        mThemedReactContext = reactContext;
        final CustomView viewGroup = new CustomView(reactContext);
        viewGroup.setTag("SuperPayer" + System.currentTimeMillis());

        viewGroup.setOnAttachedCallback(new OnAttachedCallback() {
            @Override
            public void onAttached() {
                SuperPlayerView.OnSuperPlayerViewCallback onSuperPlayerViewCallback = new SuperPlayerView.OnSuperPlayerViewCallback() {
                    @Override
                    public void onStartFullScreenPlay() {

                    }

                    @Override
                    public void onStopFullScreenPlay() {

                    }

                    @Override
                    public void onClickFloatCloseBtn() {

                    }

                    // Of the five callbacks, only this one acts: it emits RNSuperPlayerBack to
                    // JavaScript with no payload.
                    @Override
                    public void onClickSmallReturnBtn() {
                        Log.e("========", "onClickSmallReturnBtn back");
                        mThemedReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit("RNSuperPlayerBack", null);
                    }

                    @Override
                    public void onStartFloatWindowPlay() {

                    }
                };
                // Shows the player first, then moves it to the view's window coordinates, which
                // are read after the view is attached.
                MainActivity.sMainActivity.showPlayer(mUrl, mTitle, (String) viewGroup.getTag(), mWidth, mHeight, onSuperPlayerViewCallback);
                int[] location = new int[2];
                viewGroup.getLocationInWindow(location);
                MainActivity.sMainActivity.setPlayerPosition(location[0],location[1]);

            }
        });

        return viewGroup;
    }

    /**
     * Scales the prop from a layout 375 units wide to real pixels: on a display 1080 px wide,
     * width 187.5 gives (int)(1080 * 0.5) = 540.
     */
    @ReactProp(name = "width")
    public void setWidth(View view, float width) {
        Point realSize = new Point();
        MainActivity.sMainActivity.getWindowManager().getDefaultDisplay().getRealSize(realSize);
        mWidth = (int) (realSize.x * (width / 375f));
    }

    /**
     * Also scaled by the display's width, so a width and height of 375 each give a square as wide
     * as the screen.
     */
    @ReactProp(name = "height")
    public void setHeight(View view, float height) {
        Point realSize = new Point();
        MainActivity.sMainActivity.getWindowManager().getDefaultDisplay().getRealSize(realSize);
        mHeight = (int) (realSize.x * (height / 375f));
    }

    @ReactProp(name = "url")
    public void setUrl(View view, String url) {
        mUrl = url;

    }

    @ReactProp(name = "title")
    public void setTitle(View view, String title) {
        this.mTitle = title;
    }


    /**
     * Same string that RNSuperPlayerModule returns; one names the view component, the other the
     * native module.
     */
    @Override
    public String getName() {
        return "RNSuperPlayer";
    }
}
