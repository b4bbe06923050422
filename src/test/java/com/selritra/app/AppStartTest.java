/*
 * Checks a launch through the manifest's launcher intent. The application object must be set, and
 * the activity must be the current one of the React context. Every module must answer to the name
 * JavaScript uses, and the host must start on the packaged bundle.
 */
package com.selritra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selritra.app.modules.gdt.GDTModule;
import com.selritra.app.modules.jsBundle.JSBundleModule;
import com.selritra.app.modules.superPlayer.RNSuperPlayerModule;
import com.selritra.app.modules.superPlayer.RNSuperPlayerViewManager;
import com.selritra.app.modules.tcAgent.TCAgentModule;
import com.selritra.app.modules.ttad.TTADModule;
import com.selritra.app.modules.wechat.WechatModule;

import org.junit.Test;

public class AppStartTest extends AppTestBase {
    @Test
    public void startsTheHostWithTheModulesOnTheDefaultBundle() {
        assertNotNull(MainApplication.sApp);
        assertTrue(activity.getIntent().hasCategory(Intent.CATEGORY_LAUNCHER));
        // This is the same instance because startReactApplication passes the activity to the
        // builder as the current one.
        assertSame(activity, host().getCurrentReactContext().getCurrentActivity());
        assertEquals("GDTManager", module(GDTModule.class).getName());
        assertEquals("TTADManager", module(TTADModule.class).getName());
        assertEquals("TCAgent", module(TCAgentModule.class).getName());
        assertEquals("Wechat", module(WechatModule.class).getName());
        assertEquals("JSBundleManager", module(JSBundleModule.class).getName());
        assertEquals("RNSuperPlayer", module(RNSuperPlayerModule.class).getName());
        assertEquals(RNSuperPlayerViewManager.class, host().getViewManager("RNSuperPlayer").getClass());
        // A fresh test run has no downloaded update, so getJSBundleFile falls back to the assets
        // path.
        assertEquals("assets://index.android.bundle", host().getJSBundleFile());
    }
}
