/*
 * Checks that WatcherReceiver, once registered through registerHomeKeyReceiver, turns screen and
 * close-system-dialog broadcasts into EventBus events, and that JsCommands escapes a video id
 * placed inside a javascript: URL. The test instance is itself the subscriber: onTitle and
 * onToggle append to one list, so the last assertion checks the order of the events as well as
 * their content.
 */
package com.obralio.freemusic.video.player;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.obralio.freemusic.video.model.Title;
import com.obralio.freemusic.video.model.ToggleState;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PlayerEventsTest {

    /**
     * Receives a Boolean for each ToggleState and a String for each Title, in the order they
     * arrive.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onTitle(Title title) {
        events.add(title.getTitle());
    }

    @Subscribe
    public void onToggle(ToggleState state) {
        events.add(state.getVisible());
    }

    @After
    public void tearDown() {
        // The default bus is process-wide, so unregistering keeps later broadcasts from adding to
        // this instance's list.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void screenAndHomeKeyBroadcastsBecomePlayerEvents() {
        EventBus.getDefault().register(this);
        Context context = RuntimeEnvironment.getApplication();
        new WatcherReceiver().registerHomeKeyReceiver(context);

        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "voiceinteraction"));
        // Broadcasts are delivered on the main looper, so they must be drained before the list is
        // read.
        ShadowLooper.idleMainLooper();

        // Expected mapping: screen off gives visible true, screen on gives false, and the reasons
        // homekey and recentapps give the titles "HOME" and "RECENT". The voiceinteraction reason
        // produces no event.
        assertEquals(java.util.Arrays.asList(true, false, "HOME", "RECENT"), events);
    }

    @Test
    public void videoIdIsEscapedInsideTheJavascriptUrl() {
        // For the id a"b\c, the quote and the backslash each gain a leading backslash, so the
        // JavaScript string literal holds the id unchanged.
        assertEquals("javascript:loadNextVideo(\"a\\\"b\\\\c\")", JsCommands.loadNextVideo2("a\"b\\c"));
    }
}
