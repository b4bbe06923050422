/*
 * Stand-in for React Native's ReactInstanceManager, the host of the native modules. It runs no
 * JavaScript: it keeps the JS bundle file it was started with, makes the ReactApplicationContext
 * with the current activity, creates the modules and view managers that its packages list, and
 * lets the JavaScript side (a test, a run) make views in its root view.
 */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReactInstanceManager {
    private final Builder mBuilder;
    private final Map<String, ViewManager> mViewManagers = new HashMap<>();
    private ReactApplicationContext mReactContext;
    private ReactRootView mRootView;

    private ReactInstanceManager(Builder builder) {
        mBuilder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    void attachRootView(ReactRootView rootView) {
        mRootView = rootView;
        if (mReactContext != null) {
            return;
        }
        mReactContext = new ReactApplicationContext(mBuilder.mApplication);
        mReactContext.onHostResume(mBuilder.mCurrentActivity);
        for (ReactPackage reactPackage : mBuilder.mPackages) {
            for (NativeModule module : reactPackage.createNativeModules(mReactContext)) {
                mReactContext.addNativeModule(module);
            }
            for (ViewManager viewManager : reactPackage.createViewManagers(mReactContext)) {
                mViewManagers.put(viewManager.getName(), viewManager);
            }
        }
    }

    public ReactContext getCurrentReactContext() {
        return mReactContext;
    }

    public String getJSBundleFile() {
        return mBuilder.mJSBundleFile;
    }

    public ViewManager getViewManager(String name) {
        return mViewManagers.get(name);
    }

    /** What the JavaScript side's render of a native component does: the view, its props, its place in the root view. */
    public View createView(String name, Map<String, Object> props) {
        View view = getViewManager(name).createView(new ThemedReactContext(mReactContext, mRootView.getContext()), props);
        mRootView.addView(view);
        return view;
    }

    public static class Builder {
        private final List<ReactPackage> mPackages = new ArrayList<>();
        private Application mApplication;
        private Activity mCurrentActivity;
        private String mJSBundleFile;

        public Builder setApplication(Application application) {
            mApplication = application;
            return this;
        }

        public Builder setCurrentActivity(Activity activity) {
            mCurrentActivity = activity;
            return this;
        }

        /** A file path, or "assets://" and the name of a bundle among the app's assets. */
        public Builder setJSBundleFile(String jsBundleFile) {
            mJSBundleFile = jsBundleFile;
            return this;
        }

        public Builder addPackages(List<ReactPackage> packages) {
            mPackages.addAll(packages);
            return this;
        }

        public ReactInstanceManager build() {
            return new ReactInstanceManager(this);
        }
    }
}
