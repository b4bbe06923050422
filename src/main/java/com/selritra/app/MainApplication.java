package com.selritra.app;

import android.app.Application;
import android.text.TextUtils;

import com.facebook.react.ReactPackage;
import com.selritra.app.modules.AppPackage;
import com.selritra.app.modules.jsBundle.Global;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application {
    public static final String TD_CHANNEL = "official";

    public static MainApplication sApp;

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
    }

    public List<ReactPackage> getPackages() {
        return Arrays.<ReactPackage>asList(new AppPackage());
    }

    /**
     * The JS bundle that React Native starts from: a hot update that verifies, else the bundle in
     * the assets.
     */
    public String getJSBundleFile() {
        String path = Global.verifyJSBundle(null);
        return TextUtils.isEmpty(path) ? "assets://index.android.bundle" : path;
    }
}
