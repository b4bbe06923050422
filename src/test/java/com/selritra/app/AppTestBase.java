/*
 * Gives each test a freshly launched MainActivity and short ways to reach its React host and
 * modules.
 */
package com.selritra.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.NativeModule;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the launcher does: MainActivity from the manifest's launch intent. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected MainActivity activity;

    @Before
    public void launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.selritra.app");
        // setup drives the activity through create, start and resume; the instance is then read
        // back from the static field that onCreate sets.
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = MainActivity.sMainActivity;
    }

    protected ReactInstanceManager host() {
        return activity.getReactInstanceManager();
    }

    protected <T extends NativeModule> T module(Class<T> moduleClass) {
        return host().getCurrentReactContext().getNativeModule(moduleClass);
    }

    /**
     * Runs whatever is queued on the main looper, so work posted there is done before the next
     * assertion.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
