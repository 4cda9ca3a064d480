/*
 * Shows a growing, paged list with one extra footer row that displays the current LoadState. Items
 * are held as plain Objects so AdObject entries can sit among typed items. getItemViewType sends
 * ads to an empty holder and the last row to the footer. Every other row goes to a holder chosen
 * by the layout set with setLayoutRes. Item holders get the adapter's own items list and bind by
 * position, while callers add pages with appendItems and report progress with setLoadState, both
 * of which post their refresh to the RecyclerView.
 */
package com.obralio.freemusic.video.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.adapter.callback.ItemCallback;
import com.obralio.freemusic.video.adapter.holder.EmptyHolder;
import com.obralio.freemusic.video.adapter.holder.HomeItemHolder;
import com.obralio.freemusic.video.adapter.holder.LiveVideoHolder;
import com.obralio.freemusic.video.adapter.holder.LoadStateHolder;
import com.obralio.freemusic.video.adapter.holder.PlaylistHolder;
import com.obralio.freemusic.video.adapter.holder.RankedSongHolder;
import com.obralio.freemusic.video.adapter.holder.SongCompactHolder;
import com.obralio.freemusic.video.adapter.holder.SongDetailHolder;
import com.obralio.freemusic.video.module.AdObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 带分页功能的RecyclerView adapter
 */
public class PagingAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int layoutRes;
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Passed to every item holder by reference, so holders read the current contents after each
     * append.
     */
    private ArrayList<Object> items = new ArrayList<>();
    private ItemCallback<T> itemListener;
    private int totalCount = 0;
    private boolean loading = false;
    private LoadState loadState = LoadState.LOADING;

    /*view type*/
    private final int adViewType = 222;
    private final int songViewType = 333;
    private final int loadMoreViewType = 444;


    public PagingAdapter(Context context, RecyclerView recyclerView, ItemCallback<T> itemListener) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.itemListener = itemListener;
    }

    public void setLayoutRes(int res) {
        layoutRes = res;
    }

    /*加载完成后调用该函数设置总数*/
    public void onLoadFinished(boolean successful, int totalCount) {
        // Records the total reported by the loader and clears the loading flag.
        loading = false;
        this.totalCount = totalCount;
    }

    /*加载完成后调用该函数设置加载状态*/
    public void setLoadState(LoadState loadState) {
        this.loadState = loadState;
        // Only the footer is refreshed, always at position items.size(); posting queues the notify
        // on the UI thread so it isn't issued during a layout or scroll pass.
        if (recyclerView != null) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyItemChanged(getItemCount() - 1);
                }
            });
        }
    }

    public LoadState getLoadState() {
        return loadState;
    }

    /*刷新*/
    public void appendItems(List<T> items) {
        // Expects the caller's full list so far, not just the new page: entries below the current
        // size are skipped. With 20 shown and a 30-item list, entries 20 to 29 are added; a list
        // shorter than the current size makes subList throw.
        int start = this.items.size();
        this.items.addAll(items.subList(start, items.size()));
        if (recyclerView != null) {
            // A full refresh rather than a range insert, so every row and the footer rebind.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {

        if (viewType == songViewType) {
            View view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            // layoutRes must be set with setLayoutRes before the first item row is created; each
            // layout pairs with one holder class, and any other value throws.
            switch (layoutRes) {
                case R.layout.simple_song_list_item:
                    return new RankedSongHolder<>(view, this.items, context, itemListener);
                case R.layout.games_live_item:
                case R.layout.game_video_item:
                    return new SongCompactHolder<>(view, this.items, context, itemListener);
                case R.layout.radio_item:
                    return new LiveVideoHolder<>(view, this.items, context, itemListener);
                case R.layout.card_song_list_item:
                    return new SongDetailHolder<>(view, this.items, context, itemListener);
                case R.layout.playlist_item_channel:
                case R.layout.playlist_item_playlist:
                    return new HomeItemHolder<>(view, this.items, context, itemListener);
                case R.layout.home_grid_new_item:
                case R.layout.home_grid_item:
                    return new PlaylistHolder<>(view, this.items, context, itemListener);
                default:
                    throw new RuntimeException("you should define item res layout id");

            }

        } else if (viewType == loadMoreViewType) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.list_load_more, parent, false);
            return new LoadStateHolder<>(view, itemListener);
        } else if (viewType == adViewType) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.admob_native_bottom, parent, false);
            // Ad rows only inflate the native ad layout; their holder is just recycled on bind.
            return new EmptyHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {

        // Dispatch by holder class; the final branch assumes any other holder is the ad row's
        // EmptyHolder, and the footer ignores position and shows loadState.
        if (holder instanceof SongCompactHolder) {
            ((SongCompactHolder) holder).bind(position);
        } else if (holder instanceof RankedSongHolder) {
            ((RankedSongHolder) holder).bind(position);
        } else if (holder instanceof SongDetailHolder) {
            ((SongDetailHolder) holder).bind(position);
        } else if (holder instanceof LoadStateHolder) {
            ((LoadStateHolder) holder).setState(loadState);
        } else if (holder instanceof HomeItemHolder) {
            ((HomeItemHolder) holder).bind(position);
        } else if (holder instanceof PlaylistHolder) {
            ((PlaylistHolder) holder).bind(position);
        } else if (holder instanceof LiveVideoHolder) {
            ((LiveVideoHolder) holder).bind(position);
        } else {
            ((EmptyHolder) holder).recycle();
        }
    }

    @Override
    public int getItemCount() {
        // One more than the items for the footer, so an empty list still shows one row.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first because the footer position has no entry in items.
        if (position == getItemCount() - 1) {
            return loadMoreViewType;
        } else if (items.get(position) instanceof AdObject) {
            return adViewType;
        } else {
            return songViewType;
        }
    }

}
