/*
 * Runs each native module against the stub SDKs and Robolectric's shadows. The ad modules resolve
 * on a reward and reject with the SDK's message on error. The analytics module logs pages with
 * their durations, and logs events. The Wechat module starts a launchable package, or rejects when
 * there is none.
 */
package com.selritra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.selritra.app.modules.gdt.GDTModule;
import com.selritra.app.modules.tcAgent.TCAgentModule;
import com.selritra.app.modules.ttad.TTADModule;
import com.selritra.app.modules.wechat.WechatModule;
import com.tendcloud.tenddata.TCAgent;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModulesTest extends AppTestBase {
    @Test
    public void gdtRewardVideoResolvesOnReward() {
        TestPromise promise = new TestPromise();
        // The promise is resolved before show returns, with no value, so the reward arrives within
        // the call.
        module(GDTModule.class).show("8863364436303842593", promise);
        assertTrue(promise.resolved);
        assertNull(promise.value);
    }

    @Test
    public void gdtErrorShowsAToastAndRejects() {
        TestPromise promise = new TestPromise();
        module(GDTModule.class).show("", promise);
        // The error is both shown as a toast and used as the rejection message.
        assertEquals("onError, error code: 4001, error msg: no position id", ShadowToast.getTextOfLatestToast());
        assertEquals(ShadowToast.getTextOfLatestToast(), promise.error.getMessage());
    }

    @Test
    public void pangleRewardVideoResolvesWhenTheRewardIsVerified() {
        TestPromise promise = new TestPromise();
        // The stub ad manager loads the ad, plays it, verifies the reward and closes it, all
        // inside this call.
        module(TTADModule.class).show("945123456", promise);
        assertTrue(promise.resolved);
        assertNull(promise.value);
    }

    @Test
    public void pangleRejectsWhenTheAdFailsOrNoActivityIsLeft() {
        TestPromise failed = new TestPromise();
        // An empty code id makes the stub loader report onError with "no code id".
        module(TTADModule.class).show("", failed);
        assertEquals("no code id", failed.error.getMessage());

        TestPromise noActivity = new TestPromise();
        // A context that was never resumed with an activity has no current activity, so show
        // settles without resolving.
        new TTADModule(new ReactApplicationContext(activity.getApplication())).show("945123456", noActivity);
        assertFalse(noActivity.resolved);
        assertTrue(noActivity.settled());
    }

    @Test
    public void analyticsLogsPagesAndEventsAndKeepsTheDeviceId() {
        TCAgentModule agent = module(TCAgentModule.class);
        Map<String, Object> constants = agent.getConstants();
        assertEquals(MainApplication.TD_CHANNEL, constants.get("channel"));
        assertEquals(36, ((String) constants.get("device_id")).length());
        assertEquals(constants.get("device_id"), agent.getConstants().get("device_id"));

        agent.onPageStart("Home");
        // Advancing the looper clock by 1500 ms between page start and page end is what makes the
        // logged duration 1500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        agent.onPageEnd("Home");
        agent.onEvent("share", "wechat");
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(TCAgent.TAG)) {
            logs.add(item.msg);
        }
        // Order matters: the logs are compared as a list, in the order they were written.
        assertEquals(List.of("page start: Home", "page end: Home, 1500 ms", "event: share, label: wechat"), logs);
    }

    @Test
    public void wechatOpensWhenInstalledAndFailsWhenNot() {
        TestPromise absent = new TestPromise();
        // No launchable activity exists for the package yet, so open rejects with "Failed".
        module(WechatModule.class).open(absent);
        assertEquals("Failed", absent.error.getMessage());

        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering an activity with a MAIN and LAUNCHER filter makes the package launchable as
        // far as the package manager can tell.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        TestPromise present = new TestPromise();
        module(WechatModule.class).open(present);
        assertEquals("Success", present.value);
        // The started intent is addressed to that package.
        assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getPackage());
    }
}
