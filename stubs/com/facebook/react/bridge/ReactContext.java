/*
 * Stand-in for React Native's ReactContext. It runs no JavaScript: it holds the current activity
 * and the native modules by class, and hands the events that RCTDeviceEventEmitter emits to the
 * listeners that the JavaScript side (a test, a run) added.
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class ReactContext extends ContextWrapper {
    private final Map<Class<?>, NativeModule> mNativeModules = new HashMap<>();
    private final Map<String, List<Consumer<Object>>> mEventListeners = new HashMap<>();
    private Activity mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
    }

    public void addNativeModule(NativeModule module) {
        mNativeModules.put(module.getClass(), module);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleClass) {
        return moduleClass.cast(mNativeModules.get(moduleClass));
    }

    /** What DeviceEventEmitter.addListener does on the JavaScript side. */
    public void addDeviceEventListener(String eventName, Consumer<Object> listener) {
        mEventListeners.computeIfAbsent(eventName, name -> new ArrayList<>()).add(listener);
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        DeviceEventManagerModule.RCTDeviceEventEmitter emitter = (eventName, data) -> {
            for (Consumer<Object> listener : mEventListeners.getOrDefault(eventName, new ArrayList<>())) {
                listener.accept(data);
            }
        };
        return jsInterface.cast(emitter);
    }
}
