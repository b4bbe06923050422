/*
 * Lists the native modules and the one view manager that React Native's host asks for when it
 * builds a React context. A rebuilt context asks again, so each reload gets new module instances.
 */
package com.selritra.app.modules;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.selritra.app.modules.gdt.GDTModule;
import com.selritra.app.modules.jsBundle.JSBundleModule;
import com.selritra.app.modules.superPlayer.RNSuperPlayerModule;
import com.selritra.app.modules.superPlayer.RNSuperPlayerViewManager;
import com.selritra.app.modules.tcAgent.TCAgentModule;
import com.selritra.app.modules.ttad.TTADModule;
import com.selritra.app.modules.wechat.WechatModule;

import java.util.Arrays;
import java.util.List;

/**
 * Registers the app's native modules and its view manager with React Native.
 */
public class AppPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // JavaScript reaches each module by its getName value, such as "JSBundleManager" for
        // JSBundleModule.
        return Arrays.<NativeModule>asList(
                new GDTModule(reactContext),
                new TTADModule(reactContext),
                new TCAgentModule(reactContext),
                new WechatModule(reactContext),
                new JSBundleModule(reactContext),
                new RNSuperPlayerModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Registers the native component that JavaScript renders as "RNSuperPlayer".
        return Arrays.<ViewManager>asList(new RNSuperPlayerViewManager());
    }
}
