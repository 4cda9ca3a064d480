/*
 * Checks PagingAdapter on its own under Robolectric. It covers how appended lists grow the
 * adapter, which holder each view type gets, how a reused song row is rebound, and how the
 * trailing load-state footer shows each state and reports a tap on its failure view to the
 * ItemCallback. JUnit builds a new test instance for each test method, so the adapter field is
 * fresh each time. In the footer test it therefore holds no items, and its only row is the footer.
 */
package com.obralio.freemusic.video.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.adapter.callback.ItemCallback;
import com.obralio.freemusic.video.adapter.holder.EmptyHolder;
import com.obralio.freemusic.video.adapter.holder.LoadStateHolder;
import com.obralio.freemusic.video.adapter.holder.SongCompactHolder;
import com.obralio.freemusic.video.module.AdObject;
import com.obralio.freemusic.video.module.MusicBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PagingAdapterTest {

    /**
     * Collects every state passed to onLoadStateClick, so the footer test can check that one tap
     * on the failed view reported FAILED once.
     */
    private final List<LoadState> retried = new ArrayList<>();

    private final PagingAdapter<String> adapter = new PagingAdapter<>(RuntimeEnvironment.getApplication(), null, new ItemCallback<String>() {
        @Override
        public void onItemClick(String item) {
        }

        @Override
        public void onItemSelected(boolean isChecked, String item) {
        }

        @Override
        public void onItemLongClick(String item) {
        }

        @Override
        public void onLoadStateClick(LoadState state) {
            retried.add(state);
        }
    });

    @Test
    public void appendItemsTakesOnlyTheNewTailAndKeepsTheFooterLast() {
        adapter.appendItems(Arrays.asList("a", "b"));
        // The second list repeats the two items already held, so only its tail "c" is added. Three
        // items plus the footer make 4, and position 3, the footer, has its own view type.
        adapter.appendItems(Arrays.asList("a", "b", "c"));
        assertEquals(4, adapter.getItemCount());
        assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(2));
        assertTrue(adapter.getItemViewType(3) != adapter.getItemViewType(2));

        // With the games_live_item layout set, an ordinary item type is built as a
        // SongCompactHolder.
        adapter.setLayoutRes(R.layout.games_live_item);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        assertTrue(adapter.onCreateViewHolder(parent, adapter.getItemViewType(0)) instanceof SongCompactHolder);

        PagingAdapter<Object> withAd = new PagingAdapter<>(RuntimeEnvironment.getApplication(), null, null);
        // An AdObject item gets an EmptyHolder instead of a song holder.
        withAd.appendItems(Arrays.asList(new AdObject()));
        assertTrue(withAd.onCreateViewHolder(parent, withAd.getItemViewType(0)) instanceof EmptyHolder);
    }

    @Test
    public void aRecycledSongRowShowsTheNewSongsDurationAndLove() {
        MusicBean live = new MusicBean("v0", null);
        live.setThumbnails("");
        MusicBean song = new MusicBean("v1", null);
        song.setThumbnails("");
        song.setDuration("3:20");
        PagingAdapter<MusicBean> songs = new PagingAdapter<>(RuntimeEnvironment.getApplication(), null, null);
        songs.setLayoutRes(R.layout.card_song_list_item);
        songs.appendItems(Arrays.asList(live, song));
        // One holder is bound to the song without a duration and then reused for the one with
        // "3:20", the way a RecyclerView recycles a row.
        RecyclerView.ViewHolder row = songs.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), songs.getItemViewType(0));
        songs.onBindViewHolder(row, 0);
        CheckBox love = row.itemView.findViewById(R.id.love_cb);
        love.setChecked(true); // the user loves the song without a duration
        // The rebind must reset what the previous song left behind: the duration view is shown
        // again and the checked love box is unchecked.
        songs.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.duration_tv).getVisibility());
        assertFalse(love.isChecked());
    }

    @Test
    public void theFooterShowsTheLoadStateAndAFailureRetries() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // With no items, position 0 is the footer, and its type builds a LoadStateHolder; a new
        // adapter starts in LOADING.
        RecyclerView.ViewHolder footer = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        assertTrue(footer instanceof LoadStateHolder);
        assertEquals(LoadState.LOADING, adapter.getLoadState());

        adapter.setLoadState(LoadState.NO_RESULT);
        // The footer is rebound after each setLoadState, so its views show the state just set.
        adapter.onBindViewHolder(footer, 0);
        assertEquals(View.VISIBLE, footer.itemView.findViewById(R.id.rl_no_result).getVisibility());
        assertEquals(View.GONE, footer.itemView.findViewById(R.id.rl_loading).getVisibility());

        adapter.setLoadState(LoadState.FAILED);
        adapter.onBindViewHolder(footer, 0);
        footer.itemView.findViewById(R.id.rl_failed).performClick();
        assertEquals(Arrays.asList(LoadState.FAILED), retried);
    }
}
