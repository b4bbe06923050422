/*
 * Renders the RNSuperPlayer component through the host and checks that a native player follows the
 * rendered view. The player must show the view's url, title and scaled size at the view's window
 * position. It must send RNSuperPlayerBack when its back control is clicked, and be removed when
 * the view leaves the hierarchy. The test also checks that the module's play and reset act on the
 * current player.
 */
package com.selritra.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selritra.app.modules.superPlayer.RNSuperPlayerModule;
import com.tencent.liteav.demo.play.SuperPlayerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SuperPlayerTest extends AppTestBase {
    private View render(String url) {
        // The size is scaled by screen width over 375: the test expects a width of 187.5/375 and a
        // height of 211/375 of the screen width, so a 1080-pixel screen gives 540 by 607.
        View view = host().createView("RNSuperPlayer",
                Map.of("url", url, "title", "Episode 1", "width", 187.5, "height", 211.0));
        view.setTranslationX(30);
        view.setTranslationY(40);
        // Runs queued main-looper work after the translation, so the position checked below
        // includes the (30, 40) shift.
        idle();
        return view;
    }

    @Test
    public void playerFollowsTheViewFromAttachToDetach() throws Exception {
        List<String> events = new ArrayList<>();
        host().getCurrentReactContext().addDeviceEventListener("RNSuperPlayerBack", data -> events.add("back"));
        render("http://localhost/other.mp4");
        SuperPlayerView otherPlayer = activity.getSuperPlayerView();
        Thread.sleep(2);
        View view = render("http://localhost/1.mp4");

        SuperPlayerView player = activity.getSuperPlayerView();
        assertNotSame(otherPlayer, player);
        assertEquals("http://localhost/1.mp4", player.getUrl());
        assertEquals("Episode 1", ((TextView) player.getChildAt(0)).getText().toString());
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals((int) (screenWidth * 0.5f), player.getLayoutParams().width);
        assertEquals((int) (screenWidth * (211f / 375f)), player.getLayoutParams().height);
        int[] viewAt = new int[2];
        int[] playerAt = new int[2];
        view.getLocationInWindow(viewAt);
        player.getLocationInWindow(playerAt);
        assertArrayEquals(viewAt, playerAt);

        player.getChildAt(1).performClick();
        assertEquals(List.of("back"), events);

        ((ViewGroup) view.getParent()).removeView(view);
        // Removing the rendered view detaches its player and clears the current player, while the
        // player from the first render stays attached.
        assertNull(player.getParent());
        assertNull(activity.getSuperPlayerView());
        assertTrue(otherPlayer.isAttachedToWindow());
    }

    @Test
    public void playAndResetActOnTheShownPlayer() throws Exception {
        RNSuperPlayerModule module = module(RNSuperPlayerModule.class);
        TestPromise none = new TestPromise();
        module.play("http://localhost/2.mp4", none);
        // No player has been shown yet, so play settles without resolving.
        assertFalse(none.await().resolved);

        render("http://localhost/1.mp4");
        TestPromise play = new TestPromise();
        module.play("http://localhost/2.mp4", play);
        assertTrue(play.await().resolved);
        assertEquals("http://localhost/2.mp4", activity.getSuperPlayerView().getUrl());

        TestPromise reset = new TestPromise();
        module.resetPlayer(reset);
        assertTrue(reset.await().resolved);
        // Reset leaves the same player current, but with no url.
        assertNull(activity.getSuperPlayerView().getUrl());
    }
}
