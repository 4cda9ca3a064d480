/*
 * Runs the search screens end to end under Robolectric against a YoutubeStandIn server, which each
 * test starts from a catalogue file through startYoutube and tearDown stops. Helpers settle the
 * main looper in 100 ms steps, read the fragment now in a parent's fragment_container, open
 * SearchActivity to reach its SearchFragment2, and fetch bound rows from a RecyclerView. A search
 * goes from the field's keyboard action to a SearchResult whose pager holds the video, channel and
 * playlist tabs as fragments 0 to 2. The tests then tap rows, favourites and load-state footers,
 * stop and restart the server to force failed pages, and check the stored history through
 * FolderManager.
 */
package com.obralio.freemusic.video.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.StandIns;
import com.obralio.freemusic.video.activity.ChannelActivity;
import com.obralio.freemusic.video.activity.SearchActivity;
import com.obralio.freemusic.video.activity.TopListActivity;
import com.obralio.freemusic.video.adapter.LoadState;
import com.obralio.freemusic.video.adapter.PagingAdapter;
import com.obralio.freemusic.video.database.local.FolderManager;
import com.obralio.freemusic.video.database.local.bean.SearchRecord;
import com.obralio.freemusic.video.dialog.BottomMoreDialog;
import com.obralio.freemusic.video.main.MainActivity;
import com.obralio.freemusic.video.player.MusicQueue;
import com.obralio.freemusic.video.player.YTService;
import com.obralio.freemusic.video.utils.Constants;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

import youtube.YoutubeStandIn;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Set by every test through startYoutube and replaced when a test restarts the server, so
     * tearDown stops the last one started.
     */
    private YoutubeStandIn youtube;

    @After
    public void tearDown() {
        youtube.stop();
    }

    private void startYoutube(File catalogue) throws Exception {
        youtube = StandIns.startYoutube(catalogue);
    }

    private static void settle() {
        // Advances the main looper's clock by 100 ms, so fragment transactions and posted work due
        // in that time run before the next read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static Fragment child(Fragment parent) {
        settle();
        // Returns the fragment in the container after settling; this is how the tests see
        // SearchMain swapped for SearchResult and back.
        return parent.getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static SearchFragment2 openSearchActivity() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // SearchActivity hosts SearchFragment2 directly in its own fragment_container.
        return (SearchFragment2) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static View row(RecyclerView list, int position) {
        settle();
        // Settles first so the rows are laid out. The position must be bound, because
        // findViewHolderForAdapterPosition gives null otherwise.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> history() {
        List<String> records = new ArrayList<>();
        for (SearchRecord record : FolderManager.getSearchHistory()) {
            records.add(record.getRecord());
        }
        return records;
    }

    /** Searches from SearchActivity's field with the keyboard action and waits for the first results page. */
    private static SearchResult searchFor(SearchFragment2 search, String query) {
        search.mSearchEdit.setText(query);
        // The query is submitted through the IME search action, as the keyboard's Search key would
        // send it.
        search.mSearchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResult result = (SearchResult) child(search);
        SearchVideo videos = (SearchVideo) result.fragments.get(0);
        // More than one item means at least one result besides the load-state footer that
        // PagingAdapter keeps last.
        StandIns.idleUntil(() -> videos.adapter != null && videos.adapter.getItemCount() > 1);
        return result;
    }

    @Test
    public void mainScreenSuggestsWhileTypingAndAPickSearches() throws Exception {
        startYoutube(new File("stubs/youtube/catalogue.json"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AutoCompleteTextView field = activity.getTvSearch();
        field.requestFocus();
        settle();
        SearchFragment search = (SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // Focusing the main screen's field opens SearchFragment in main_container, which starts
        // with SearchMain as its child.
        assertTrue(child(search) instanceof SearchMain);

        field.setText("pop");
        StandIns.idleUntil(() -> field.getAdapter() != null && field.getAdapter().getCount() > 0);
        assertEquals("pop hits", field.getAdapter().getItem(0));
        // The listener gets a ListView holding the field's own adapter, so position 0 picks "pop
        // hits" as a tap on the dropdown would.
        ListView dropdown = new ListView(activity);
        dropdown.setAdapter(field.getAdapter());
        field.getOnItemClickListener().onItemClick(dropdown, null, 0, 0);
        assertTrue(child(search) instanceof SearchResult);
        // The picked suggestion, not the typed "pop", becomes the query passed to the first
        // results tab.
        assertEquals("pop hits", ((SearchResult) child(search)).fragments.get(0).getArguments().getString("ARG_QUERY_KEY"));

        // The clean button empties the field and puts SearchMain back.
        activity.getSearchClean().performClick();
        assertEquals("", field.getText().toString());
        assertTrue(child(search) instanceof SearchMain);
    }

    @Test
    public void historyShowsNewestFirstDeletesClearsAndSearchesAPick() throws Exception {
        startYoutube(new File("stubs/youtube/catalogue.json"));
        FolderManager.addSearchRecord("jazz");
        FolderManager.addSearchRecord("rock");
        FolderManager.addSearchRecord("pop");
        SearchFragment2 search = openSearchActivity();
        SearchMain main = (SearchMain) child(search);
        RecyclerView list = main.mRvContent;
        // Records were added as jazz, rock, pop, and the list shows them newest first: pop at 1,
        // rock at 2, jazz at 3.
        assertEquals("pop", text(row(list, 1), R.id.tv_title));
        assertEquals("jazz", text(row(list, 3), R.id.tv_title));

        // Position 1 is the first record, since position 0 is the header.
        row(list, 1).findViewById(R.id.btn_delete).performClick();
        // After "pop" is deleted, rock moves up to 1, and the list holds the header and two
        // records, 3 items in all. The record is also gone from the database.
        assertEquals("rock", text(row(list, 1), R.id.tv_title));
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(!history().contains("pop") && history().contains("rock"));

        // Tapping a record's title fills the field with it and opens the results.
        row(list, 2).findViewById(R.id.tv_title).performClick();
        assertEquals("jazz", search.mSearchEdit.getText().toString());
        assertTrue(child(search) instanceof SearchResult);

        search.mBtnTextClean.performClick();
        main = (SearchMain) child(search);
        // A TextView added by hand to the header's flow layout is enough here: clicking it fills
        // the field with its text and searches.
        TextView tag = new TextView(search.getContext());
        tag.setText("rock");
        ((ViewGroup) row(main.mRvContent, 0).findViewById(R.id.flow_layout)).addView(tag);
        tag.performClick();
        assertEquals("rock", search.mSearchEdit.getText().toString());
        assertTrue(child(search) instanceof SearchResult);

        search.mBtnTextClean.performClick();
        main = (SearchMain) child(search);
        // Clearing leaves only the header, with its history part hidden, and empties the stored
        // records.
        row(main.mRvContent, 0).findViewById(R.id.history_clear).performClick();
        assertEquals(1, main.mRvContent.getAdapter().getItemCount());
        assertEquals(View.GONE, row(main.mRvContent, 0).findViewById(R.id.history_rl).getVisibility());
        assertTrue(history().isEmpty());
    }

    @Test
    public void resultsPlayFavouriteOpenTheMoreDialogAndTheSearchIsLogged() throws Exception {
        startYoutube(new File("stubs/youtube/catalogue.json"));
        // Makes Settings.canDrawOverlays report true for the play path that follows.
        ShadowSettings.setCanDrawOverlays(true);
        SearchFragment2 search = openSearchActivity();
        SearchVideo videos = (SearchVideo) searchFor(search, "pop").fragments.get(0);
        // The first line logged under the Answers tag records the search event with its query key;
        // the "logCustom " prefix is stripped before comparing.
        assertEquals("start search {Query Key =pop}", ShadowLog.getLogsForTag("Answers").get(0).msg.replace("logCustom ", ""));
        // The search is stored in the history exactly once.
        assertEquals(history(), java.util.Collections.singletonList("pop"));

        View first = row(videos.mRvContent, 0);
        assertEquals("Summer Love", text(first, R.id.title_tv));
        assertEquals("4:13", text(first, R.id.duration_tv));
        // Tapping the row starts YTService, puts six songs in MusicQueue and makes the tapped song
        // current.
        first.findViewById(R.id.ll_root).performClick();
        assertEquals(YTService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals(6, MusicQueue.getInstance().size());
        assertEquals("vidpop01", YTService.currentMusic.getVideoId());

        // The love box saves the playing song to favourites, and the more icon shows
        // BottomMoreDialog in the tab's own child fragment manager under the tag "dialog".
        first.findViewById(R.id.love_cb).performClick();
        assertTrue(FolderManager.isInFavorites(YTService.currentMusic));
        first.findViewById(R.id.more_iv).performClick();
        settle();
        assertTrue(videos.getChildFragmentManager().findFragmentByTag("dialog") instanceof BottomMoreDialog);
    }

    @Test
    public void channelAndPlaylistPagesOpenTheirScreensAndTabsShowTheirResultsAgainWhenRemade() throws Exception {
        startYoutube(new File("stubs/youtube/catalogue.json"));
        SearchFragment2 search = openSearchActivity();
        SearchResult result = searchFor(search, "jazz");
        assertEquals("Playlist", result.mMainTabLayout.getTabAt(2).getText().toString());

        // Tab 1 holds channels; its first row opens ChannelActivity.
        result.mVpChart.setCurrentItem(1);
        SearchChannel channels = (SearchChannel) result.fragments.get(1);
        StandIns.idleUntil(() -> channels.mRvContent.getAdapter() != null && channels.mRvContent.getAdapter().getItemCount() > 1);
        row(channels.mRvContent, 0).findViewById(R.id.ll_root).performClick();
        assertEquals(ChannelActivity.class.getName(), shadowOf(search.getActivity()).getNextStartedActivity().getComponent().getClassName());

        result.mVpChart.setCurrentItem(2);
        SearchPlaylist playlists = (SearchPlaylist) result.fragments.get(2);
        StandIns.idleUntil(() -> playlists.mRvContent.getAdapter() != null && playlists.mRvContent.getAdapter().getItemCount() > 1);
        // Tab 2 holds playlists; a tap on "Jazz Evenings" opens TopListActivity.
        assertEquals("Jazz Evenings", text(row(playlists.mRvContent, 0), R.id.title_tv));
        row(playlists.mRvContent, 0).findViewById(R.id.ll_root).performClick();
        assertEquals(TopListActivity.class.getName(), shadowOf(search.getActivity()).getNextStartedActivity().getComponent().getClassName());

        // The pager dropped the Music tab's view on the way to Playlist, and drops Playlist's on the way back.
        SearchVideo videos = (SearchVideo) result.fragments.get(0);
        RecyclerView oldVideos = videos.mRvContent;
        RecyclerView oldPlaylists = playlists.mRvContent;
        result.mVpChart.setCurrentItem(0);
        StandIns.idleUntil(() -> videos.mRvContent != oldVideos && videos.mRvContent.getAdapter() != null && videos.mRvContent.getAdapter().getItemCount() > 1);
        result.mVpChart.setCurrentItem(2);
        // Exactly 2 items, one playlist plus the footer, shows that the remade page lists its
        // result once rather than appending it again.
        StandIns.idleUntil(() -> playlists.mRvContent != oldPlaylists && playlists.mRvContent.getAdapter() != null && playlists.mRvContent.getAdapter().getItemCount() == 2);
        assertEquals("Jazz Evenings", text(row(playlists.mRvContent, 0), R.id.title_tv));
    }

    @Test
    public void aFailedPlaylistPageIsFetchedAgainByATapOnItsRow() throws Exception {
        StringBuilder playlists = new StringBuilder();
        // Fifty-two playlists make a first page of 50 rows plus the footer, 51 items, and leave
        // two for page 2.
        for (int i = 1; i <= 52; i++) {
            playlists.append(i > 1 ? "," : "").append("{\"id\":\"mix").append(i).append("\",\"title\":\"Mix ").append(i).append("\"}");
        }
        File catalogue = File.createTempFile("catalogue", ".json");
        Files.write(catalogue.toPath(), ("{\"videos\":[{\"id\":\"mixsong\",\"title\":\"Mix Song\",\"duration\":60}],\"playlists\":["
                + playlists + "]}").getBytes("UTF-8"));
        startYoutube(catalogue);
        SearchResult result = searchFor(openSearchActivity(), "mix");
        result.mVpChart.setCurrentItem(2);
        SearchPlaylist page = (SearchPlaylist) result.fragments.get(2);
        StandIns.idleUntil(() -> page.mRvContent.getAdapter() != null && page.mRvContent.getAdapter().getItemCount() == 51);
        PagingAdapter<?> adapter = (PagingAdapter<?>) page.mRvContent.getAdapter();

        int port = youtube.getPort();
        // With the server down, scrolling to the footer at position 50 requests page 2, which
        // fails and sets the footer to FAILED.
        youtube.stop();
        page.mRvContent.scrollToPosition(50);
        StandIns.idleUntil(() -> adapter.getLoadState() == LoadState.FAILED);
        // The server comes back on the same port because the API base URL still points there.
        youtube = new YoutubeStandIn(port, catalogue);
        youtube.start();
        row(page.mRvContent, 50).findViewById(R.id.rl_failed).performClick();
        // The tap fetches page 2 again: 52 playlists plus the footer make 53 items.
        StandIns.idleUntil(() -> adapter.getItemCount() == 53);
    }

    @Test
    public void resultsLoadPageByPageUntilTheLastPage() throws Exception {
        StringBuilder videos = new StringBuilder();
        // Twenty-five videos give a first page of 20 plus the footer, 21 items, and leave 5 for
        // the second page.
        for (int i = 1; i <= 25; i++) {
            videos.append(i > 1 ? "," : "").append("{\"id\":\"song").append(i).append("\",\"title\":\"Song ").append(i)
                    .append("\",\"channel\":\"band\",\"duration\":60,\"viewCount\":5}");
        }
        File catalogue = File.createTempFile("catalogue", ".json");
        Files.write(catalogue.toPath(), ("{\"videos\":[" + videos + "]}").getBytes("UTF-8"));
        startYoutube(catalogue);
        SearchFragment2 search = openSearchActivity();
        SearchVideo page = (SearchVideo) searchFor(search, "song").fragments.get(0);
        assertEquals(21, page.adapter.getItemCount());

        // Page 2 fails while the stand-in is down; two quick taps on the failed row fetch it once.
        int port = youtube.getPort();
        youtube.stop();
        page.mRvContent.scrollToPosition(20);
        StandIns.idleUntil(() -> page.adapter.getLoadState() == LoadState.FAILED);
        youtube = new YoutubeStandIn(port, catalogue);
        youtube.start();
        View failed = row(page.mRvContent, 20).findViewById(R.id.rl_failed);
        failed.performClick();
        failed.performClick();
        // Page 2 adds the last five songs: 25 songs plus the footer make 26 items.
        StandIns.idleUntil(() -> page.adapter.getItemCount() == 26);
        page.mRvContent.scrollToPosition(24);
        assertEquals("Song 25", text(row(page.mRvContent, 24), R.id.title_tv));
        // Reaching the footer after the last page finds no more results, so the state turns
        // NO_RESULT and nothing is added.
        page.mRvContent.scrollToPosition(25);
        StandIns.idleUntil(() -> page.adapter.getLoadState() == LoadState.NO_RESULT);
        assertEquals(26, page.adapter.getItemCount());
    }

    @Test
    public void emptyQueryFetchesNothingAndALateSuggestionAfterResultsIsDropped() throws Exception {
        startYoutube(new File("stubs/youtube/catalogue.json"));
        SearchFragment2 search = openSearchActivity();
        AutoCompleteTextView field = search.mSearchEdit;
        field.setText("pop");
        StandIns.idleUntil(() -> field.getAdapter() != null && field.getAdapter().getCount() > 0);
        ListAdapter shown = field.getAdapter();
        field.setText("");
        // An empty query fetches no suggestions, so the adapter shown for "pop" stays in place and
        // the screen returns to SearchMain.
        assertSame(shown, field.getAdapter());
        assertTrue(child(search) instanceof SearchMain);

        // The suggestion service holds its reply for "jazz" until the results have replaced the history.
        CountDownLatch release = new CountDownLatch(1);
        // A second server, on a loopback port chosen by the system, answers suggestion requests
        // once Constants.suggestUrl points at it.
        HttpServer suggest = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        suggest.createContext("/", exchange -> {
            try {
                // The handler thread waits here until the test releases it, so the reply for
                // "jazz" arrives only after the results are showing.
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // The reply is a JSON array wrapped in a callback, with "jazz evenings" as its single
            // suggestion.
            byte[] reply = "f([\"jazz\",[[\"jazz evenings\",0]],{}])".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        suggest.start();
        Constants.suggestUrl = "http://localhost:" + suggest.getAddress().getPort() + "/?q=";
        searchFor(search, "jazz");
        release.countDown();
        // Five rounds of a 50 ms sleep followed by a settle give the late reply time to arrive and
        // any update it posts time to run.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            settle();
        }
        suggest.stop(0);
        // The late suggestion is not shown: once results are on screen, the field's adapter holds
        // nothing.
        assertEquals(0, field.getAdapter().getCount());
    }
}
