package com.selritra.app.modules.superPlayer;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class RNSuperPlayerModule extends ReactContextBaseJavaModule {
    public RNSuperPlayerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // This uses the same JS name string as RNSuperPlayerViewManager.getName.
        return "RNSuperPlayer";
    }

    @ReactMethod
    public void play(String url, Promise promise) {

    }

    @ReactMethod
    public void resetPlayer(Promise promise) {
    }

}
