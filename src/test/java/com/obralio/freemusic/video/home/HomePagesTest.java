/*
 * Robolectric tests for the home fragment inside MainActivity: its pager of Top
 * (FeaturedFragment), Charts (ChartsFragment) and Hot (ChannelFragment) pages, fed by HomeData.
 * setUp writes the data, starts YouTube and builds MainActivity. Each test reaches a page through
 * HomeFragment.pages and waits for rows with StandIns.idleUntil. It then taps views and pops the
 * intents the main activity started, in click order. Playlist taps must start TopListActivity with
 * a PlaylistBean under "ARG_HOME_PLAYLIST". One test holds back RxJava io work to deliver replies
 * out of order, and another removes data to check the spinners.
 */
package com.obralio.freemusic.video.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.StandIns;
import com.obralio.freemusic.video.activity.ChannelActivity;
import com.obralio.freemusic.video.activity.GenresAllActivity;
import com.obralio.freemusic.video.activity.SpotlightOnViewAllActivity;
import com.obralio.freemusic.video.activity.TopListActivity;
import com.obralio.freemusic.video.main.MainActivity;
import com.obralio.freemusic.video.module.PlaylistBean;
import com.obralio.freemusic.video.utils.Constants;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import youtube.YoutubeStandIn;

/** The home pager and its Top, Charts and Hot pages, opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {

    private YoutubeStandIn youtube;
    /**
     * Built in setUp; the failure test replaces it after breaking the data, so home() then reads
     * the new activity.
     */
    private MainActivity main;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        youtube = HomeData.start(tmp.getRoot());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the queued main-thread work from setup before any test looks up the home fragment
        // or its pages.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper(); // lets ButterKnife's click debouncing re-arm for the next test
        youtube.stop();
    }

    private HomeFragment home() {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private Intent started() {
        // Each call pops one intent, so consecutive calls must follow the clicks in the same
        // order.
        return shadowOf(main).getNextStartedActivity();
    }

    private PlaylistBean openedPlaylist() {
        Intent intent = started();
        assertEquals(TopListActivity.class.getName(), intent.getComponent().getClassName());
        // Asserts the target before reading the extra, so a wrong screen fails here rather than as
        // a null playlist.
        return intent.getParcelableExtra("ARG_HOME_PLAYLIST");
    }

    static View row(RecyclerView list, int position) {
        // Throws NullPointerException if the position has no view holder, which is why callers
        // wait or scroll first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pagerHoldsTopChartsAndHot() {
        HomeFragment home = home();
        assertEquals("Top", home.mMainTabLayout.getTabAt(0).getText());
        assertEquals("Charts", home.mMainTabLayout.getTabAt(1).getText());
        assertEquals("Hot", home.mMainTabLayout.getTabAt(2).getText());
        // Selecting the third tab moves the pager to page 2, and that page's fragment is then
        // marked visible to the user.
        home.mMainTabLayout.getTabAt(2).select();
        assertEquals(2, home.mVpChart.getCurrentItem());
        assertTrue(home.pages.get(2).getUserVisibleHint());
    }

    @Test
    public void topShowsBannerSectionsAndOpensThem() {
        // Row 0 is the banner block, row 1 is the Top Charts section built from the four country
        // playlists, and row 2 is the spotlight section.
        FeaturedFragment top = (FeaturedFragment) home().pages.get(0);
        StandIns.idleUntil(() -> top.mRvContent.findViewHolderForAdapterPosition(1) != null);
        assertEquals(View.GONE, top.mProgressBar.getVisibility());

        View section = row(top.mRvContent, 1);
        assertEquals("Top Charts", ((TextView) section.findViewById(R.id.tv_channel)).getText().toString());
        // View all on Top Charts starts GenresAllActivity with type_name "Top Charts", and the
        // section's first cell opens Country 0.
        section.findViewById(R.id.tv_view_all).performClick();
        assertEquals("Top Charts", started().getStringExtra("type_name"));
        row((RecyclerView) section.findViewById(R.id.rv_content), 0).performClick();
        assertEquals("Country 0", openedPlaylist().getTitle());
        top.mRvContent.scrollToPosition(2);
        StandIns.idleUntil(() -> top.mRvContent.findViewHolderForAdapterPosition(2) != null);
        row(top.mRvContent, 2).findViewById(R.id.tv_view_all).performClick();
        assertEquals(SpotlightOnViewAllActivity.class.getName(), started().getComponent().getClassName());

        top.mRvContent.scrollToPosition(0);
        top.mRvContent.getAdapter().notifyDataSetChanged(); // binds the banner row again
        StandIns.idleUntil(() -> top.mRvContent.findViewHolderForAdapterPosition(0) != null);
        View banner = row(top.mRvContent, 0);
        // The banner view's first child is a ViewPager with one page per banner_list entry, which
        // makes 2.
        ViewPager pages = (ViewPager) ((ViewGroup) banner.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        pages.getChildAt(0).performClick();
        assertEquals("Banner 0", openedPlaylist().getTitle());
        banner.findViewById(R.id.rl_hot_chart).performClick();
        assertEquals("Hot", openedPlaylist().getTitle());
        // Today hit hands over the discover document's latest songs inside the PlaylistBean, so
        // its list is not empty.
        banner.findViewById(R.id.rl_today_hit).performClick();
        PlaylistBean today = openedPlaylist();
        assertEquals("Today Hits", today.getTitle());
        assertTrue(today.getMusicBeanList().size() > 0);
    }

    @Test
    public void chartsFillSongTitlesAndOpenThePlaylistOrTheChartsAll() {
        HomeFragment home = home();
        home.mVpChart.setCurrentItem(1);
        ChartsFragment charts = (ChartsFragment) home.pages.get(1);
        // Song lines fill in only after each chart's playlist has loaded, so the wait also needs
        // the third song line to be non-empty.
        StandIns.idleUntil(() -> charts.mRvHottest.findViewHolderForAdapterPosition(2) != null
                && ((TextView) row(charts.mRvHottest, 2).findViewById(R.id.tv_song_three)).length() > 0);
        View third = row(charts.mRvHottest, 2);
        // Row 2 is Chart 3, which points at PL_short, so its three song lines are that playlist's
        // first three videos.
        assertEquals("1  Song 0 ", ((TextView) third.findViewById(R.id.tv_song_one)).getText().toString());
        assertEquals("3  Song 2 ", ((TextView) third.findViewById(R.id.tv_song_three)).getText().toString());
        assertEquals(View.GONE, charts.mProgressBar.getVisibility());

        third.performClick();
        PlaylistBean chart = openedPlaylist();
        assertEquals("PL_short", chart.getId());
        assertEquals("Chart 3", chart.getTitle());

        // View all passes every chart in HomeData, 12 of them, as PLAY_LIST.
        charts.getView().findViewById(R.id.tv_view_all).performClick();
        Intent all = started();
        assertEquals(LoadAllActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(12, all.getParcelableArrayListExtra("PLAY_LIST").size());

        charts.setupGlobal(); // the global chart: its key is left as "null" too, so only a direct call shows it
        StandIns.idleUntil(() -> charts.mRvGlobal.findViewHolderForAdapterPosition(1) != null);
        row(charts.mRvGlobal, 1).performClick();
        assertEquals("Chart 1", openedPlaylist().getTitle());
    }

    @Test
    public void aRecycledChartRowShowsOnlyItsNewPlaylistsSongs() throws Exception {
        // Replaces the charts with two. Chart 1 points at PL_short, and Two Songs lists videos v5
        // and v6 directly.
        HomeData.write(new File(tmp.getRoot(), "firebase/null/null/null.json"), HomeData.map(
                "c1", HomeData.map("title", "Chart 1", "date", 1, "url", "PL_short"),
                "c2", HomeData.map("title", "Two Songs", "date", 2, "tags", Arrays.asList("v5", "v6"))));
        HomeFragment home = home();
        home.mVpChart.setCurrentItem(1);
        ChartsFragment charts = (ChartsFragment) home.pages.get(1);
        StandIns.idleUntil(() -> charts.mRvHottest.findViewHolderForAdapterPosition(1) != null
                && ((TextView) row(charts.mRvHottest, 1).findViewById(R.id.tv_song_one)).length() > 0);
        RecyclerView.ViewHolder row = charts.mRvHottest.findViewHolderForAdapterPosition(0);
        List<Runnable> requests = new ArrayList<>();
        // Every io task is now added to requests instead of running, so index 0 is the reply for
        // the first binding and index 1 is the reply for the rebinding. The finally block gives
        // later code the normal io scheduler again.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(requests::add));
        try {
            charts.mRvHottest.getAdapter().bindViewHolder(row, 0);
            charts.mRvHottest.getAdapter().bindViewHolder(row, 1); // recycled before the first reply
            requests.get(1).run();
            requests.get(0).run(); // the first playlist's reply comes last
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // Delivers the replies on the main thread. The row must then show only Two Songs' v5 and
        // v6, not PL_short's songs from the late reply.
        ShadowLooper.idleMainLooper();
        assertEquals("1  Song 5 ", ((TextView) row.itemView.findViewById(R.id.tv_song_one)).getText().toString());
        assertEquals("2  Song 6 ", ((TextView) row.itemView.findViewById(R.id.tv_song_two)).getText().toString());
    }

    @Test
    public void hotListsMusicChannelsAndOpensOneWithItsPlaylists() {
        HomeFragment home = home();
        home.mVpChart.setCurrentItem(2);
        // The Hot page lists the catalogue's single channel UC_a. In the passed HomeChannel,
        // getImage returns that id.
        ChannelFragment hot = (ChannelFragment) home.pages.get(2);
        StandIns.idleUntil(() -> hot.mRvChannel.findViewHolderForAdapterPosition(0) != null);
        row(hot.mRvChannel, 0).performClick();
        Intent intent = started();
        assertEquals(ChannelActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("UC_a", ((HomeChannel) intent.getParcelableExtra("HomeChannel")).getImage());

        ChannelActivity channel = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
        RecyclerView playlists = channel.findViewById(R.id.rv_content);
        StandIns.idleUntil(() -> playlists.findViewHolderForAdapterPosition(1) != null);
        // The channel screen shows three adapter items, and the second one opens PL_short.
        assertEquals(3, playlists.getAdapter().getItemCount());
        row(playlists, 1).performClick();
        Intent opened = shadowOf(channel).getNextStartedActivity();
        assertEquals("PL_short", ((PlaylistBean) opened.getParcelableExtra("ARG_HOME_PLAYLIST")).getId());
    }

    @Test
    public void failedLoadsHideTheSpinnersOfTopChartsAndHot() throws Exception {
        // Removes the discover document, replaces the charts document with a plain JSON string and
        // stops YouTube before building a new MainActivity. Each page then fails to load, and each
        // spinner must still end up GONE.
        new File(Constants.firebaseDataDir, "music/discover/discover_us.json").delete();
        HomeData.write(new File(Constants.firebaseDataDir, "null/null/null.json"), "not a collection");
        youtube.stop();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = home();
        for (int page = 0; page < 3; page++) {
            home.mVpChart.setCurrentItem(page);
            View progress = home.pages.get(page).getView().findViewById(R.id.progress_bar);
            StandIns.idleUntil(() -> progress.getVisibility() == View.GONE);
        }
    }
}
