/*
 * Binds the detailed song row, showing rank, thumbnail, title, view count, duration, channel and a
 * favourite checkbox, from a list that can interleave AdObject entries with MusicBean songs. The
 * favourite state is read from FolderManager on every bind, so the checkbox follows the stored
 * favourites whenever the row is rebound. Clicks on the row, the more button and the checkbox all
 * go through onClick to one ItemCallback, and each reads the item at the position saved by the
 * last bind.
 */
package com.obralio.freemusic.video.adapter.holder;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.adapter.callback.ItemCallback;
import com.obralio.freemusic.video.app.AppContext;
import com.obralio.freemusic.video.database.local.FolderManager;
import com.obralio.freemusic.video.module.AdObject;
import com.obralio.freemusic.video.module.MusicBean;

import java.util.ArrayList;

public class SongDetailHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView durationView;
    private TextView channelView;
    private TextView rankView;
    private ImageView albumView;
    private TextView titleView;
    private TextView viewsView;
    private CheckBox loveCheckBox;
    private ImageView moreButton;
    private View rootView;
    ArrayList items;
    private Context context;
    ItemCallback<T> listener;
    int position;

    public SongDetailHolder(View itemView, ArrayList items, Context context, ItemCallback<T> songCallback) {
        super(itemView);
        durationView = itemView.findViewById(R.id.duration_tv);
        channelView = itemView.findViewById(R.id.channel_tv);
        rankView = itemView.findViewById(R.id.rank_tv);
        albumView = itemView.findViewById(R.id.img_ablum);
        titleView = itemView.findViewById(R.id.title_tv);
        viewsView = itemView.findViewById(R.id.views_tv);
        loveCheckBox = itemView.findViewById(R.id.love_cb);
        moreButton = itemView.findViewById(R.id.more_iv);
        rootView = itemView.findViewById(R.id.ll_root);
        this.items = items;
        this.context = context;
        listener = songCallback;

        moreButton.setOnClickListener(this);
        loveCheckBox.setOnClickListener(this);
        rootView.setOnClickListener(this);
    }

    public void bind(int position) {
        // For items [song, song, ad, song] at position 3, number starts at 3 and loses one for the
        // ad, so the rank shown is 3.
        int number = position;
        this.position = position;
        // the rank does not count ad entries up to this position
        for (int i = 0; i <= position; i++) {
            if (items.get(i) instanceof AdObject) {
                number = number - 1;
            }
        }

        MusicBean song = (MusicBean) items.get(this.position);
        rankView.setText(number + 1 + "");

        // Glide uses the application context, and the thumbnail string is parsed as a URI as is,
        // with no trimming.
        Glide.with(AppContext.getAppContext())
                .load(Uri.parse(song.getThumbnails()))
                .into(albumView);
        // A null title, view count or channel leaves that text view as it was. Only a null
        // duration hides its view; a duration shows it again.
        if (song.getTitle() != null) {
            titleView.setText(song.getTitle());
        }
        if (song.getViewCount() != null) {
            viewsView.setText(song.getViewCount() + " views");
        }
        if (song.getDuration() != null) {
            durationView.setText(song.getDuration());
            durationView.setVisibility(View.VISIBLE);
        } else {
            durationView.setVisibility(View.GONE);
        }
        if (song.getChannelTitle() != null) {
            channelView.setText(song.getChannelTitle());
        }
        // Sets the checkbox from the stored favourites, overriding any checked state a reused view
        // carried.
        loveCheckBox.setChecked(FolderManager.isInFavorites(song));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_root:
                listener.onItemClick((T) items.get(position));
                break;
            case R.id.more_iv:
                // The more button is reported as onItemLongClick.
                listener.onItemLongClick((T) items.get(position));
                break;
            case R.id.love_cb:
                // By the time onClick runs, the CheckBox has already toggled itself, so isChecked
                // gives the new state, which is passed with the song to onItemSelected.
                listener.onItemSelected(loveCheckBox.isChecked(), (T) items.get(position));
                break;
            default:
                break;
        }

    }
}
