/*
 * Binds one live-video row from a MusicBean, showing its thumbnail, title, view count and channel,
 * and reports a tap on the row root to an ItemCallback. bind stores the position that onClick uses
 * to read the same item from the raw ArrayList shared with the holder's creator, so a click
 * handled before any bind reads index 0.
 */
package com.obralio.freemusic.video.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.adapter.callback.ItemCallback;
import com.obralio.freemusic.video.app.AppContext;
import com.obralio.freemusic.video.utils.ImageLoader2;
import com.obralio.freemusic.video.module.AdObject;
import com.obralio.freemusic.video.module.MusicBean;

import java.util.ArrayList;

public class LiveVideoHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView channelView;
    private TextView titleView;
    private TextView viewsView;
    private View rootView;
    private ImageView thumbnailView;
    ArrayList items;
    private Context context;
    ItemCallback<T> listener;
    int position;

    public LiveVideoHolder(View itemView, ArrayList items, Context context, ItemCallback<T> songCallback) {
        super(itemView);
        channelView = itemView.findViewById(R.id.channel_tv);
        thumbnailView = itemView.findViewById(R.id.img_ablum);
        titleView = itemView.findViewById(R.id.title_tv);
        viewsView = itemView.findViewById(R.id.views_tv);
        rootView = itemView.findViewById(R.id.ll_root);
        this.items = items;
        this.context = context;
        listener = songCallback;

        rootView.setOnClickListener(this);
    }

    public void bind(int position) {
        this.position = position;
        for (int i = 0; i <= position; i++) {
            if (items.get(i) instanceof AdObject) {

            }
        }

        // The item at this position must be a MusicBean or the cast throws.
        MusicBean song = (MusicBean) items.get(this.position);

        // The thumbnail loads through the application context rather than the holder's stored
        // context.
        ImageLoader2.loadImage(AppContext.getAppContext(), song.getThumbnails(), thumbnailView);

        // Each null field skips its setText, so a reused row keeps the previous song's text there;
        // a count of 1200 shows as "1200 Views", and a channel shows as "Living: " followed by its
        // title.
        if (song.getTitle() != null) {
            titleView.setText(song.getTitle());
        }
        if (song.getViewCount() != null) {
            viewsView.setText(song.getViewCount() + " Views");
        }
        if (song.getChannelTitle() != null) {
            channelView.setText("Living: " + song.getChannelTitle());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_root:
                listener.onItemClick((T) items.get(position));
                break;
            default:
                break;
        }

    }
}
