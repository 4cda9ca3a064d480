/*
 * Robolectric tests for TopListActivity and its TopListFragment, run against the data HomeData
 * writes: a 25-video playlist PL_long served in pages of 20 and 5, and a 3-video playlist
 * PL_short. Each test opens the screen the way another screen would, by taking the intent that
 * screen started and building the activity from it. It then scrolls the fragment's RecyclerView so
 * the PagingAdapter asks for more pages. The tests check titles, listState, the load state, the
 * shared MusicQueue, YTService.currentMusic, the favourite toggle against FolderManager, and the
 * error panel and failed footer.
 */
package com.obralio.freemusic.video.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.StandIns;
import com.obralio.freemusic.video.activity.TopListActivity;
import com.obralio.freemusic.video.adapter.LoadState;
import com.obralio.freemusic.video.adapter.PagingAdapter;
import com.obralio.freemusic.video.api.YoutubeParams;
import com.obralio.freemusic.video.database.local.FolderManager;
import com.obralio.freemusic.video.database.local.bean.Folder;
import com.obralio.freemusic.video.home.HomeData;
import com.obralio.freemusic.video.module.MusicBean;
import com.obralio.freemusic.video.module.PlaylistBean;
import com.obralio.freemusic.video.player.MusicQueue;
import com.obralio.freemusic.video.player.YTService;
import com.obralio.freemusic.video.utils.Constants;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import youtube.YoutubeStandIn;

/** The playlist screen: the playlist page scraped page by page, play, favourite, saved folders. */
@RunWith(RobolectricTestRunner.class)
public class TopListTest {

    /**
     * Each test gets a new directory, so the documents HomeData writes and any favourite saved by
     * one test do not reach the next test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Returned by HomeData.start and stopped in tearDown; the last test also stops it early so
     * that the next page request fails.
     */
    private YoutubeStandIn youtube;

    @Before
    public void setUp() throws Exception {
        youtube = HomeData.start(tmp.getRoot());
        // Makes Settings.canDrawOverlays report true under Robolectric before any screen is built.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        // Runs the main-thread tasks still queued before YouTube is stopped.
        ShadowLooper.idleMainLooper();
        youtube.stop();
    }

    /** Opens the screen the way the app does, from another screen's intent; a playlist as the home page hands it on. */
    private static TopListActivity open(Folder folder, String id) {
        // Both branches only record an intent on a throwaway activity. The screen under test is
        // then built from that intent, so its extras travel exactly as
        // TopListActivity.startWithFolder or startWithPlaylist packs them.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        if (folder != null) {
            TopListActivity.startWithFolder(from, folder);
        } else {
            PlaylistBean playlist = new PlaylistBean();
            playlist.setId(id);
            playlist.setTitle("Long Mix");
            playlist.setThumbnail("cover.png"); // a Storage image, as the home page's playlists have
            TopListActivity.startWithPlaylist(from, playlist);
        }
        // getNextStartedActivity removes the intent it returns, so each call to open reads only
        // the intent it just caused.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(TopListActivity.class, intent).setup().get();
    }

    private static TopListFragment list(TopListActivity activity) {
        // The cast assumes fragment_container holds a TopListFragment once setup() returns; any
        // other fragment there throws ClassCastException.
        return (TopListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Scrolls to the footer until the adapter holds rows songs plus the footer. */
    private static PagingAdapter<?> scrollUntil(TopListFragment fragment, int rows) {
        // Each idle pass scrolls to the last item, the footer, which is what prompts the adapter
        // to load the next page. The wait ends only at exactly rows + 1 items. For example, rows
        // 20 means 21 items, which is the first page plus the footer.
        RecyclerView view = fragment.mTopRecyclerView;
        StandIns.idleUntil(() -> {
            if (view.getAdapter() != null) {
                view.scrollToPosition(view.getAdapter().getItemCount() - 1);
            }
            return view.getAdapter() != null && view.getAdapter().getItemCount() == rows + 1;
        });
        return (PagingAdapter<?>) view.getAdapter();
    }

    @Test
    public void scrapesThePlaylistPageByPageAndPlaysATapOrAll() {
        // With no folder, the screen receives a PlaylistBean whose id is PL_long, and it loads
        // that playlist from YouTube page by page.
        TopListActivity activity = open(null, "PL_long");
        assertEquals("Live Now - Long Mix", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        TopListFragment fragment = list(activity);
        scrollUntil(fragment, 20);
        // listState is still null after the first 20 songs while another page remains. It becomes
        // YoutubeParams.noPage only after the last 5 songs arrive and the adapter reports
        // NO_RESULT.
        assertEquals(null, fragment.listState);
        PagingAdapter<?> adapter = scrollUntil(fragment, 25);
        StandIns.idleUntil(() -> adapter.getLoadState() == LoadState.NO_RESULT);
        assertEquals(YoutubeParams.noPage, fragment.listState);

        // Scrolling back is needed so that row 1 has a view holder. Tapping it plays v1 and queues
        // all 25 loaded songs, not only the visible ones.
        fragment.mTopRecyclerView.scrollToPosition(0);
        StandIns.idleUntil(() -> fragment.mTopRecyclerView.findViewHolderForAdapterPosition(1) != null);
        fragment.mTopRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("v1", YTService.currentMusic.getVideoId());
        assertEquals(25, MusicQueue.getInstance().size());
        assertEquals(YTService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        // Play all starts from the first song, v0, and the queue keeps the full title scraped for
        // each video.
        activity.findViewById(R.id.btn_play_all).performClick();
        assertEquals("v0", YTService.currentMusic.getVideoId());
        assertEquals("Band - Song 0 (Official)", MusicQueue.getInstance().getItem(0).getTitle());
    }

    @Test
    public void opensASavedFolderAndTogglesTheFavourite() {
        // A database folder whose unique id is PL_short. The screen shows folder_name as its
        // title, and 3 songs plus the footer give 4 adapter items.
        Folder folder = new Folder();
        folder.setFolder_name("Saved");
        folder.setFolder_type("FOLDER_TYPE_DATABASE");
        folder.setDb_type("genres");
        folder.setUnique_id("PL_short");
        TopListActivity activity = open(folder, null);
        assertEquals("Saved", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        PagingAdapter<?> adapter = scrollUntil(list(activity), 3);
        StandIns.idleUntil(() -> adapter.getLoadState() == LoadState.NO_RESULT);

        // The first click stores the folder through FolderManager and the second click removes it
        // again.
        activity.findViewById(R.id.love_cb).performClick();
        assertTrue(FolderManager.exists(folder));
        activity.findViewById(R.id.love_cb).performClick();
        assertFalse(FolderManager.exists(folder));
    }

    @Test
    public void showsTheSongsAPlaylistBringsWithIt() {
        // This playlist has no id but carries its own song list. The screen shows those songs
        // directly, so 2 items means the one song plus the footer.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PlaylistBean today = new PlaylistBean();
        today.setTitle("Today Hits");
        MusicBean song = new MusicBean();
        song.setTitle("Song 0");
        song.setThumbnails("");
        today.setMusicBeanList(Collections.singletonList(song));
        TopListActivity.startWithPlaylist(from, today);
        TopListActivity activity = Robolectric.buildActivity(TopListActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView rows = list(activity).mTopRecyclerView;
        StandIns.idleUntil(() -> rows.findViewHolderForAdapterPosition(0) != null && rows.getAdapter().getItemCount() == 2);
        assertEquals("Song 0", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void aRefusedOrFailedPageShowsTheErrorPanelOrTheFailedRow() {
        // The original base is kept so it can be restored before the retry.
        String site = Constants.youtubeSiteBase;
        Constants.youtubeSiteBase = site + "/gone"; // answered with 404
        TopListActivity activity = open(null, "PL_long");
        View error = activity.findViewById(R.id.network_error_ll);
        StandIns.idleUntil(() -> error.getVisibility() == View.VISIBLE);
        // Once the first page fails, the error panel replaces the spinner.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());

        // Restoring the base makes the retry's request succeed, so the first 20 songs load.
        Constants.youtubeSiteBase = site;
        activity.findViewById(R.id.btn_retry).performClick();
        PagingAdapter<?> adapter = scrollUntil(list(activity), 20);
        youtube.stop(); // the next page's request fails
        RecyclerView rows = list(activity).mTopRecyclerView;
        // Position 20 is the footer. Scrolling to it on every pass keeps asking for the next page
        // until the stopped service makes the adapter report FAILED.
        StandIns.idleUntil(() -> {
            rows.scrollToPosition(20);
            return adapter.getLoadState() == LoadState.FAILED;
        });
    }
}
