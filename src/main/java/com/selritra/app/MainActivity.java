/*
 * Hosts the React Native root view and native video players in one FrameLayout beneath a colored
 * splash view. onCreate adds the splash, then startReactApplication slides the root view in under
 * it at index 0, and each showPlayer stacks a player on top. mPlayers keeps players by id, while
 * mSuperPlayerView tracks only the latest one, which setPlayerPosition moves. Other code reaches
 * the activity through the static sMainActivity.
 */
package com.selritra.app;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.tencent.liteav.demo.play.SuperPlayerView;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends Activity {
    public static MainActivity sMainActivity;

    private static final int SPLASH_COLOR = Color.rgb(0x1E, 0x88, 0xE5);

    /**
     * Showing a second player under an id already present replaces the map entry but leaves the
     * earlier view in the container.
     */
    private final Map<String, SuperPlayerView> mPlayers = new HashMap<>();
    private FrameLayout mContainer;
    private View mSplashView;
    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;
    /**
     * The latest player shown; it is null before the first showPlayer and after that player is
     * destroyed, even if older players remain.
     */
    private SuperPlayerView mSuperPlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sMainActivity = this;
        mContainer = new FrameLayout(this);
        mSplashView = new View(this);
        mSplashView.setBackgroundColor(SPLASH_COLOR);
        mContainer.addView(mSplashView);
        startReactApplication();
        setContentView(mContainer);
    }

    /**
     * Starts React Native on the bundle that verifies now, in a root view under the players and
     * the splash.
     */
    private void startReactApplication() {
        MainApplication application = (MainApplication) getApplication();
        mReactRootView = new ReactRootView(this);
        // Each start builds a new manager that reads getJSBundleFile again, so a reload runs
        // whatever bundle verifies at that moment and creates its modules afresh.
        mReactInstanceManager = ReactInstanceManager.builder()
                .setApplication(application)
                .setCurrentActivity(this)
                .setJSBundleFile(application.getJSBundleFile())
                .addPackages(application.getPackages())
                .build();
        mReactRootView.startReactApplication(mReactInstanceManager, "selritra");
        // Index 0 keeps the root view under the splash and under any players already added.
        mContainer.addView(mReactRootView, 0);
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

    public SuperPlayerView getSuperPlayerView() {
        return mSuperPlayerView;
    }

    public void reloadRNRootView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContainer.removeView(mReactRootView);
                startReactApplication();
            }
        });
    }

    public void dismissSplash() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContainer.removeView(mSplashView);
            }
        });
    }

    /**
     * Unlike reloadRNRootView, this changes views without runOnUiThread, so it must be called on
     * the UI thread; width and height are in pixels.
     */
    public void showPlayer(String url, String title, String id, int width, int height,
                           SuperPlayerView.OnSuperPlayerViewCallback callback) {
        mSuperPlayerView = new SuperPlayerView(this);
        mSuperPlayerView.setPlayerViewCallback(callback);
        mSuperPlayerView.setTitle(title);
        mSuperPlayerView.play(url);
        mPlayers.put(id, mSuperPlayerView);
        mContainer.addView(mSuperPlayerView, new FrameLayout.LayoutParams(width, height));
    }

    /**
     * Moves the player last shown to (x, y) in the window.
     */
    public void setPlayerPosition(int x, int y) {
        int[] origin = new int[2];
        // setX and setY are relative to the container, so the window coordinates are shifted by
        // the container's own window origin. With the container at (0, 63), a request for (30,
        // 140) gives x 30 and y 77. This throws NullPointerException when no player is current.
        mContainer.getLocationInWindow(origin);
        mSuperPlayerView.setX(x - origin[0]);
        mSuperPlayerView.setY(y - origin[1]);
    }

    public void onPlayerViewDestory(String id) {
        SuperPlayerView player = mPlayers.remove(id);
        if (player == null) {
            return;
        }
        mContainer.removeView(player);
        // Only the current player clears mSuperPlayerView; destroying an older one leaves the
        // latest in place.
        if (player == mSuperPlayerView) {
            mSuperPlayerView = null;
        }
    }
}
