/*
 * Launches the installed app whose package is com.tencent.mm from the current activity and reports
 * the outcome to JavaScript.
 */
package com.selritra.app.modules.wechat;

import android.content.Intent;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class WechatModule extends ReactContextBaseJavaModule {
    public WechatModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void open(Promise promise) {
        // Any exception, such as having no current activity, rejects with the fixed text Failed
        // and drops the cause; Success is resolved only after startActivity returns.
        try {
            Intent intent = getCurrentActivity().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            this.getCurrentActivity().startActivity(intent);
            promise.resolve("Success");
        } catch (Exception e) {
            promise.reject(new Throwable("Failed"));
        }
    }

    @Override
    public String getName() {
        return "Wechat";
    }
}
