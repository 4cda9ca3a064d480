/*
 * Binds a compact song row, showing thumbnail, title and channel from a MusicBean, and sends a tap
 * on the row root to an ItemCallback as onItemClick. bind trims the query from the thumbnail URL
 * before handing it to Glide, and stores the position that onClick later reads from the shared
 * list.
 */
package com.obralio.freemusic.video.adapter.holder;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.adapter.callback.ItemCallback;
import com.obralio.freemusic.video.app.AppContext;
import com.obralio.freemusic.video.module.AdObject;
import com.obralio.freemusic.video.module.MusicBean;

import java.util.ArrayList;

public class SongCompactHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView durationView;
    private TextView channelView;
    private TextView titleView;
    private View rootView;
    private ImageView albumView;
    ArrayList items;
    private Context context;
    ItemCallback<T> listener;
    int position;

    public SongCompactHolder(View itemView, ArrayList items, Context context, ItemCallback<T> songCallback) {
        super(itemView);
        durationView = itemView.findViewById(R.id.duration_tv);
        channelView = itemView.findViewById(R.id.channel_tv);
        titleView = itemView.findViewById(R.id.title_tv);
        rootView = itemView.findViewById(R.id.ll_root);
        albumView = itemView.findViewById(R.id.img_ablum);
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
        MusicBean song = (MusicBean) items.get(this.position);

        String url = song.getThumbnails();
        // drop the "?sqp=" query part from the thumbnail URL
        try {
            if (url.contains("jpg?sqp=")) {
                // For example, a.jpg?sqp=xyz becomes a.jpg; the test looks for jpg?sqp= but cuts
                // at the first ?sqp=.
                url = url.substring(0, url.indexOf("?sqp="));
            }
        } catch (Exception e) {e.printStackTrace(); }

        // Glide loads through the application context; a URL without the marker passes through
        // unchanged.
        Glide.with(AppContext.getAppContext())
                .load(Uri.parse(url))
                .into(albumView);
        // A null title or channel skips the update, leaving the text from the song this view last
        // showed.
        if (song.getTitle() != null) {
            titleView.setText(song.getTitle());
        }
        if (song.getChannelTitle() != null) {
            channelView.setText(song.getChannelTitle());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_root:
                // Uses the position from the last bind and casts the raw list item to T unchecked.
                listener.onItemClick((T) items.get(position));
                break;
            default:
                break;
        }
    }
}
