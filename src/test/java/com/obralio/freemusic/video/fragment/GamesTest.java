/*
 * Drives MainActivity's games and discover pages end to end, with HomeData.start supplying a
 * YoutubeStandIn server and the data files under a temporary folder. Each page is opened through
 * onOptionsItemSelected. The helpers wait until the page's list binds its first cell, tap it, and
 * read back the Intent it started for TopListActivity. Around them, the tests check the seven-day
 * game cache kept in AppPreferences, how pages restored from the back stack refill, and that a
 * missing file hides the spinner. tearDown runs pending main-looper work before it stops the
 * server.
 */
package com.obralio.freemusic.video.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.StandIns;
import com.obralio.freemusic.video.activity.TopListActivity;
import com.obralio.freemusic.video.home.HomeData;
import com.obralio.freemusic.video.main.MainActivity;
import com.obralio.freemusic.video.module.PlaylistBean;
import com.obralio.freemusic.video.settings.AppPreferences;
import com.obralio.freemusic.video.utils.Constants;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import youtube.YoutubeStandIn;

/** The games and discover pages of the main screen, and the 7-day game cache. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    /**
     * One cached game whose id and title differ from the served list, so the first title shows
     * whether the page used the cache.
     */
    private static final String CACHED = "[{\"id\": \"PL_short\", \"thumbnail\": \"cover.png\", \"title\": \"Cached Game\"}]";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private YoutubeStandIn youtube;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        youtube = HomeData.start(tmp.getRoot());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
        youtube.stop();
    }

    /** Opens a page from the main menu and returns the title of its first cell once shown. */
    private String firstTitle(int menuItem) {
        main.onOptionsItemSelected(new RoboMenuItem(menuItem));
        ShadowLooper.idleMainLooper();
        // The list is looked up in whatever fragment the menu pick placed in main_container.
        RecyclerView list = main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView().findViewById(R.id.rv_content);
        StandIns.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Tapping the cell's root starts TopListActivity, which opened reads back. The title is
        // then read from the same cell.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.root).performClick();
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    private PlaylistBean opened() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TopListActivity.class.getName(), intent.getComponent().getClassName());
        // The chosen playlist travels as a Parcelable extra under "ARG_HOME_PLAYLIST".
        return intent.getParcelableExtra("ARG_HOME_PLAYLIST");
    }

    /** The list of the page on top once it shows a cell. */
    private RecyclerView shownList() {
        ShadowLooper.idleMainLooper();
        RecyclerView list = main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView().findViewById(R.id.rv_content);
        StandIns.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    @Test
    public void gamesAndDiscoverListTheirFilesAndOpenAGame() {
        assertEquals("Game One", firstTitle(R.id.menu_games));
        assertEquals("PL_long", opened().getId());
        // Opening a game also leaves the game data, containing "Game One", saved in
        // AppPreferences.
        assertTrue(AppPreferences.getGame().contains("Game One"));

        assertEquals("Game Two", firstTitle(R.id.menu_discover));
        assertEquals("game", opened().getType());
    }

    @Test
    public void theGameListIsCachedForSevenDays() {
        // Six days in milliseconds: 6 × 24 × 60 × 60 × 1000 = 518,400,000.
        long sixDays = 6L * 24 * 60 * 60 * 1000;
        // A save six days old is inside the seven-day window, so the cached list is shown instead
        // of the served one.
        AppPreferences.saveGame(CACHED, System.currentTimeMillis() - sixDays);
        assertEquals("Cached Game", firstTitle(R.id.menu_games));

        main.onBackPressed();
        // A save twelve days old is past the window, so the page loads "Game One" again and stores
        // a fresh save time less than six days before now.
        AppPreferences.saveGame(CACHED, System.currentTimeMillis() - 2 * sixDays);
        assertEquals("Game One", firstTitle(R.id.menu_games));
        assertTrue(System.currentTimeMillis() - AppPreferences.getGameTime() < sixDays);
    }

    @Test
    public void pagesComingBackFromTheBackStackShowEachGameOnce() {
        // Games, discover, games leaves the first two pages on the back stack. Each Back returns
        // to one of them, and its list must still hold one game, not a repeat.
        firstTitle(R.id.menu_games);
        firstTitle(R.id.menu_discover);
        firstTitle(R.id.menu_games);
        main.onBackPressed();
        assertEquals(1, shownList().getAdapter().getItemCount()); // discover
        main.onBackPressed();
        assertEquals(1, shownList().getAdapter().getItemCount()); // the first games page, from its cache
    }

    @Test
    public void aFailedDownloadHidesTheSpinner() {
        // With both files removed the pages cannot load their lists, and the test only waits for
        // each page's progress bar to turn GONE.
        new File(Constants.firebaseDataDir, "games/game.json").delete();
        new File(Constants.firebaseDataDir, "games/discover.json").delete();
        for (int menuItem : new int[] {R.id.menu_games, R.id.menu_discover}) {
            main.onOptionsItemSelected(new RoboMenuItem(menuItem));
            ShadowLooper.idleMainLooper();
            View progress = main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView().findViewById(R.id.progress_bar);
            StandIns.idleUntil(() -> progress.getVisibility() == View.GONE);
        }
    }
}
