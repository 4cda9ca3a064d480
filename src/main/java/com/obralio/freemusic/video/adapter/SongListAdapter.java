/*
 * Shows a song list in the simple_song_list_item layout, giving every MusicItemHolder the
 * adapter's own copy of the songs, held as Objects, together with the SongActionListener; holders
 * bind by position.
 */
package com.obralio.freemusic.video.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.module.MusicBean;

import java.util.ArrayList;
import java.util.List;

public class SongListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private RecyclerView recyclerView;
    private ArrayList<Object> items;
    private SongActionListener listener;

    public SongListAdapter(Context context, List<MusicBean> songs, RecyclerView recyclerView,
                    SongActionListener listener) {

        this.context = context;
        this.recyclerView = recyclerView;
        this.listener = listener;
        items = new ArrayList<>();
        // Copied, so later changes to the caller's list don't reach the adapter.
        items.addAll(songs);
    }

    /**
     * Removes by index, so position must lie in 0 to size minus 1 or remove throws; the full
     * refresh rebinds all rows against the shortened list.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.simple_song_list_item, parent, false);
        return new MusicItemHolder(view, items, context, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        if (holder instanceof MusicItemHolder) {
            ((MusicItemHolder) holder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
