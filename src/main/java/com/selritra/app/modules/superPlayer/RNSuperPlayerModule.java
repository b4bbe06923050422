/*
 * Exposes play and resetPlayer to JavaScript. Each one passes a lambda to withShownPlayer, which
 * runs it on the UI thread against the SuperPlayerView that MainActivity holds and then settles
 * the promise.
 */
package com.selritra.app.modules.superPlayer;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.selritra.app.MainActivity;
import com.tencent.liteav.demo.play.SuperPlayerView;

import java.util.function.Consumer;

public class RNSuperPlayerModule extends ReactContextBaseJavaModule {
    public RNSuperPlayerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNSuperPlayer";
    }

    @ReactMethod
    public void play(String url, Promise promise) {
        withShownPlayer(promise, player -> player.play(url));
    }

    @ReactMethod
    public void resetPlayer(Promise promise) {
        withShownPlayer(promise, SuperPlayerView::resetPlayer);
    }

    /**
     * Runs the action on the UI thread with the player that MainActivity shows, then resolves;
     * rejects when no player is shown.
     */
    private void withShownPlayer(final Promise promise, final Consumer<SuperPlayerView> action) {
        // Player calls are made on the UI thread, so the promise is settled from there too.
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The player is looked up inside the runnable, so it is whichever player
                // MainActivity holds when the UI thread runs this, not when the call arrived.
                SuperPlayerView player = ((MainActivity) getCurrentActivity()).getSuperPlayerView();
                if (player == null) {
                    promise.reject(new Throwable("No player"));
                    return;
                }
                action.accept(player);
                promise.resolve(null);
            }
        });
    }
}
