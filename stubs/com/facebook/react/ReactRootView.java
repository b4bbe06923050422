/* Stand-in for React Native's ReactRootView: the view that a React instance renders into. */
package com.facebook.react;

import android.content.Context;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName) {
        reactInstanceManager.attachRootView(this);
    }
}
