/*
 * Drives the main screen through its content fragments and menu routes in one Robolectric test.
 * YoutubeStandIn is started by StandIns.startSamples before each test and stopped after it, so the
 * suggestions asked for while typing in search have something to answer them. The page helper
 * reads whatever fragment sits in R.id.main_container. Each step performs a user action and then
 * checks which fragment replaced the previous one, or which activity the menu item started.
 */
package com.obralio.freemusic.video.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.StandIns;
import com.obralio.freemusic.video.activity.MyMusicActivity;
import com.obralio.freemusic.video.activity.SearchActivity;
import com.obralio.freemusic.video.activity.SettingActivity;
import com.obralio.freemusic.video.fragment.DiscoverGame;
import com.obralio.freemusic.video.fragment.GamesFragment;
import com.obralio.freemusic.video.fragment.SearchFragment;
import com.obralio.freemusic.video.home.HomeFragment;
import com.obralio.freemusic.video.settings.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import youtube.YoutubeStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Assigned fresh in startStandIns and stopped in stopStandIns, so it lives for exactly one
     * test.
     */
    private YoutubeStandIn youtube;

    /** Typing in the search field asks for suggestions: the settings point at this machine. */
    @Before
    public void startStandIns() throws Exception {
        youtube = StandIns.startSamples();
    }

    @After
    public void stopStandIns() {
        youtube.stop();
    }

    private Fragment page(MainActivity activity) {
        // Fragment transactions commit through the main looper, so idling first makes the
        // container hold the fragment from the latest action rather than the one before it.
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void joinsHomeSearchGamesDiscoverAndTheOtherScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(page(activity) instanceof HomeFragment);
        // The test sets no consent.status property here, and setup is still expected to mark the
        // user as personalized.
        assertTrue(AppPreferences.isPersonalizedUserFrom(activity));

        // Only focusing the field, with no text typed, is expected to be enough to swap in
        // SearchFragment.
        activity.getTvSearch().requestFocus();
        assertTrue(page(activity) instanceof SearchFragment);
        activity.getTvSearch().setText("abc");
        // The clean button must empty the field; the text "abc" is set first so an empty result
        // proves the click did the clearing.
        activity.getSearchClean().performClick();
        assertEquals("", activity.getTvSearch().getText().toString());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_games));
        assertTrue(page(activity) instanceof GamesFragment);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_discover));
        assertTrue(page(activity) instanceof DiscoverGame);
        // Three back presses are expected to unwind Discover, Games and Search in turn and land on
        // HomeFragment again.
        activity.onBackPressed();
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(page(activity) instanceof HomeFragment);

        // items and screens are parallel arrays, so menu item i must start the activity at
        // screens[i]; both arrays must keep the same length and order.
        int[] items = {R.id.menu_my_music, R.id.menu_settings, R.id.menu_search};
        Class<?>[] screens = {MyMusicActivity.class, SettingActivity.class, SearchActivity.class};
        for (int i = 0; i < items.length; i++) {
            activity.onOptionsItemSelected(new RoboMenuItem(items[i]));
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the activity started by its own menu item.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        // Called last with no assertion: the test only requires that it not throw on this
        // activity.
        activity.maybeShowAd();
    }
}
