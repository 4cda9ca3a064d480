/*
 * Robolectric tests for the screens that list whole playlist collections from the Firebase data
 * HomeData writes. GenresAllActivity is chosen by a "type_name" extra, SpotlightOnViewAllActivity
 * pages the spotlight collection, and LoadAllActivity pages the charts it is started with. Each
 * test waits on the RecyclerView with StandIns.idleUntil and scrolls to the end to pull in further
 * pages. It then checks cell titles, counts and load state. Where a row is tapped, the test checks
 * that it starts TopListActivity with the row's PlaylistBean under "ARG_HOME_PLAYLIST".
 */
package com.obralio.freemusic.video.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.StandIns;
import com.obralio.freemusic.video.activity.GenresAllActivity;
import com.obralio.freemusic.video.activity.SpotlightOnViewAllActivity;
import com.obralio.freemusic.video.activity.TopListActivity;
import com.obralio.freemusic.video.adapter.LoadState;
import com.obralio.freemusic.video.module.PlaylistBean;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import youtube.YoutubeStandIn;

/** GenresAllActivity, SpotlightOnViewAllActivity and LoadAllActivity on Firestore collections. */
@RunWith(RobolectricTestRunner.class)
public class AllPlaylistsTest {

    /**
     * A new directory per test, so each test's Firebase folder and catalogue start from the same
     * content.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private YoutubeStandIn youtube;

    @Before
    public void setUp() throws Exception {
        youtube = HomeData.start(tmp.getRoot());
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
        youtube.stop();
    }

    private static RecyclerView list(Activity activity) {
        // The generic findViewById infers RecyclerView from the return type; a different view at
        // that id would fail the cast.
        return activity.findViewById(R.id.recycler_view);
    }

    private static GenresAllActivity genres(String type) {
        // The "type_name" extra chooses which category the screen loads; the tests use "Genres",
        // "Top Charts" and "Artist".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenresAllActivity.class).putExtra("type_name", type);
        return Robolectric.buildActivity(GenresAllActivity.class, intent).setup().get();
    }

    /** Scrolls to the last row until the list holds count rows and shows the last of them. */
    private static void scrollToEnd(RecyclerView list, int count) {
        // The wait needs both enough items and a laid-out holder at count - 1. For example, count
        // 46 waits until position 45 is on screen, not just present in the adapter.
        StandIns.idleUntil(() -> {
            if (list.getAdapter() != null) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            }
            return list.getAdapter() != null && list.getAdapter().getItemCount() >= count
                    && list.findViewHolderForAdapterPosition(count - 1) != null;
        });
    }

    @Test
    public void genresAndTopChartsListTheirPlaylistsAndOpenOne() {
        GenresAllActivity genres = genres("Genres");
        StandIns.idleUntil(() -> list(genres).findViewHolderForAdapterPosition(0) != null);
        View cell = list(genres).findViewHolderForAdapterPosition(0).itemView;
        // HomeData's genres document holds a single playlist titled Jazz. Every playlist document
        // HomeData writes has id PL_long, which the opened intent shows.
        assertEquals("Jazz", ((TextView) cell.findViewById(R.id.tv_title)).getText().toString());
        cell.findViewById(R.id.root).performClick();
        Intent opened = shadowOf(genres).getNextStartedActivity();
        assertEquals(TopListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("PL_long", ((PlaylistBean) opened.getParcelableExtra("ARG_HOME_PLAYLIST")).getId());

        GenresAllActivity charts = genres("Top Charts");
        StandIns.idleUntil(() -> list(charts).findViewHolderForAdapterPosition(0) != null);
        TextView title = list(charts).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        // The stored chart title is GLOBAL, and the cell shows it as Global.
        assertEquals("Global", title.getText().toString());
    }

    @Test
    public void anEmptyCategoryShowsTheErrorRowAndRetries() {
        // HomeData writes the artist collection as an empty map, so the screen has no rows and
        // shows the error panel.
        GenresAllActivity artists = genres("Artist");
        View error = artists.findViewById(R.id.network_error_ll);
        StandIns.idleUntil(() -> error.getVisibility() == View.VISIBLE);
        artists.findViewById(R.id.btn_retry).performClick();
        // Retry hides the panel at once, and the panel returns when the same empty result comes
        // back.
        assertEquals(View.GONE, error.getVisibility());
        StandIns.idleUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, artists.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void spotlightLoadsPagesOfTwentyNewestFirst() {
        // The 45 spotlight documents run from Spot 10 to Spot 54. Newest first puts Spot 54 at the
        // top, and 20 rows plus the footer give 21 items.
        SpotlightOnViewAllActivity spotlight = Robolectric.buildActivity(SpotlightOnViewAllActivity.class).setup().get();
        RecyclerView list = list(spotlight);
        StandIns.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals("Spot 54", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
        // A one-element array, because the anonymous observer can only change state it captures
        // through a final reference.
        int[] inserted = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] += itemCount;
            }
        });
        // The 45 rows plus the footer give 46 items. cursorState reads "end" once the last short
        // page is in, and position 44 is the oldest row, Spot 10.
        scrollToEnd(list, 46);
        assertEquals("end", spotlight.cursorState);
        assertEquals("Spot 10", ((TextView) list.findViewHolderForAdapterPosition(44).itemView.findViewById(R.id.tv_title)).getText().toString());
        // The full second page is reported as its twenty rows; the short last one redraws the list.
        assertEquals(20, inserted[0]);
    }

    @Test
    public void loadAllPagesAChartByTenByRankAndOpensOne() {
        // One chart with rank 1 is handed to LoadAllActivity in its start intent; the screen then
        // pages charts ten at a time by rank.
        HomePlaylist first = new Gson().fromJson("{\"title\": \"Chart 1\", \"rank\": 1}", HomePlaylist.class);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LoadAllActivity.start(home, "null", Collections.singletonList(first));
        Intent intent = shadowOf(home).getNextStartedActivity();
        LoadAllActivity all = Robolectric.buildActivity(LoadAllActivity.class, intent).setup().get();
        // The 12 charts plus the footer give 13 items, so position 11 is the last chart.
        scrollToEnd(all.mRecyclerView, 13);
        // Reading the last row before loading has finished could catch the list between pages.
        StandIns.idleUntil(() -> !all.hasMore && !all.loading);
        TextView last = all.mRecyclerView.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.tv_title);
        assertEquals("Chart 12", last.getText().toString());
        assertEquals(LoadState.NO_RESULT, all.adapter.getLoadState());

        all.mRecyclerView.findViewHolderForAdapterPosition(11).itemView.performClick();
        Intent opened = shadowOf(all).getNextStartedActivity();
        assertEquals(TopListActivity.class.getName(), opened.getComponent().getClassName());
        // Every chart document HomeData writes has url PL_short, so the tapped chart opens that
        // playlist.
        assertEquals("PL_short", ((PlaylistBean) opened.getParcelableExtra("ARG_HOME_PLAYLIST")).getId());
    }
}
