/*
 * Lists search-result songs with title, channel and cover, and highlights one selected row. The
 * adapter copies the songs passed in and hands that copy to every holder, so removeSong and the
 * holders share one list. Taps on a row or on its more icon reach SongActionListener with the song
 * at the holder's bound position.
 */
package com.obralio.freemusic.video.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.module.MusicBean;
import com.obralio.freemusic.video.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页RecyclerView 的adapter
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts at row 0, so the first result is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = 0;
    private Context context;
    private RecyclerView recyclerView;
    private ArrayList<MusicBean> songs;
    private SongActionListener listener;

    public SearchAdapter(
            Context context, List<MusicBean> songs,
            RecyclerView recyclerView, SongActionListener listener) {

        this.context = context;
        this.recyclerView = recyclerView;
        this.listener = listener;
        // Copied, so later changes to the caller's list don't reach the adapter.
        this.songs = new ArrayList<>();
        this.songs.addAll(songs);
    }

    public void removeSong(MusicBean song) {
        // Removes the first song equal to the argument, or nothing if none matches; the full
        // refresh rebinds rows so each holder's stored position follows the shortened list.
        songs.remove(song);
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        // Negative positions are ignored. Notifying the old row before the switch and the new row
        // after it rebinds both: the old one clears its highlight, the new one sets it.
        if (position >= 0) {
            notifyItemChanged(selectedPosition);
            this.selectedPosition = position;
            notifyItemChanged(selectedPosition);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.search_item_black, parent, false);
        return new SearchViewHolder(view, songs, context, listener);
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof SearchViewHolder) {
            ((SearchViewHolder) holder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    /**
     * item view holder
     */
    public class SearchViewHolder extends BaseViewHolder implements View.OnClickListener {

        TextView titleView, channelView;
        ImageView moreButton, coverView;
        View rootView;

        /**
         * Position from the last bind; onClick uses it to look up the song.
         */
        int position;
        SongActionListener listener;
        List<MusicBean> songs;
        Context context;

        SearchViewHolder(@NonNull View view, List<MusicBean> songs,
                         Context context, SongActionListener listener) {

            super(view);
            titleView = view.findViewById(R.id.tv_title);
            channelView = view.findViewById(R.id.tv_channel);
            moreButton = view.findViewById(R.id.more_iv);
            coverView = view.findViewById(R.id.iv_cover);
            rootView = view.findViewById(R.id.ll_root);
            this.songs = songs;
            this.context = context;
            this.listener = listener;

            moreButton.setOnClickListener(this);
            rootView.setOnClickListener(this);
        }

        @SuppressLint("SetTextI18n")
        public void bind(int position) {
            // Selection is checked against the adapter's selectedPosition only at bind time, so a
            // row changes highlight only when rebound.
            this.position = position;

            /*设置选中状态*/
            titleView.setSelected(selectedPosition == position);
            channelView.setSelected(selectedPosition == position);

            MusicBean song = songs.get(this.position);
            titleView.setText(song.getTitle());
            channelView.setText(song.getChannelTitle());

            String thumbnail = song.getThumbnails();
            ImageLoader2.loadImage(context, thumbnail, coverView);
        }

        @Override
        public void onClick(View v) {
            // One listener for both views, told apart by id: the row reports onSongClick, the more
            // icon reports onSongMore.
            int id = v.getId();
            if (id == R.id.ll_root) {
                listener.onSongClick(songs.get(position));
            } else if (id == R.id.more_iv) {
                listener.onSongMore(songs.get(position));
            }
        }
    }
}
