/*
 * A React Native module registered as "JSBundleManager" that gives JavaScript access to the bundle
 * helpers in `Global` and two `MainActivity` controls. `restart` and `dismissSplash` cast the
 * current activity to `MainActivity`. `verifyJSBundle` turns Global's path-or-empty result into a
 * resolve or a reject. `unZip` runs unpacking on a new thread. The constants expose the bundle
 * directory and its prefixed path to JavaScript.
 */
package com.selritra.app.modules.jsBundle;

import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.common.MapBuilder;
import com.selritra.app.MainActivity;

import java.util.Map;

public class JSBundleModule extends ReactContextBaseJavaModule {
    public JSBundleModule(ReactApplicationContext reactContext) {
        super(reactContext);// required by React Native
    }

    @Override
    // getName is required to define the name of the module represented in JavaScript
    public String getName() {
        return "JSBundleManager";
    }

    @ReactMethod
    public void restart(){
        Log.e("restart","restart");
        ((MainActivity)getCurrentActivity()).reloadRNRootView();
    }
    @ReactMethod
    public void dismissSplash(){
        Log.e("UpdateModule","showMainActivity");
        ((MainActivity)getCurrentActivity()).dismissSplash();
    }

    @ReactMethod
    public void verifyJSBundle(String md5, Promise promise) {
        String path = Global.verifyJSBundle(md5);
        if (!TextUtils.isEmpty(path)) {
            // The verified path is not passed to JavaScript; the promise resolves with null.
            promise.resolve(null);
        } else {
            Log.e("verifyJSBundle", "校验失败");
            promise.reject(new Throwable("校验失败"));
        }
    }
    @ReactMethod
    public void stringHash(String str, String hashFunction, Promise promise) {
        String hashStr = Global.stringHash(str, hashFunction);
        // Always resolves; "" means an unknown algorithm name, empty input or a hashing error.
        promise.resolve(hashStr);
    }
    @ReactMethod
    public void unZip(final String src, final String de, final Promise promise) {
        // A fresh thread per call keeps the file work off the calling thread; the promise is
        // settled from that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Global.unzip(src,de,promise);
            }
        }).start();
    }
    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = MapBuilder.newHashMap();
        // Directory plus prefix only, without the hash suffix a verified bundle carries; calling
        // `getLocalJSBundleDir` here also creates the directory.
        constants.put("LocalJSBundleFilePath", Global.getLocalJSBundleDir() +Global.getJSBundleMatchName());
        constants.put("LocalJSBundleDir", Global.getLocalJSBundleDir());
        return constants;
    }

}
