/*
 * Binds one song row of a list that mixes MusicBean songs with AdObject entries, showing a rank,
 * title, channel and cover image, and forwards taps to a SongActionListener. The constructor looks
 * up the views and registers the holder as click listener for both the row and its more button.
 * bind stores the position that onClick later reads, so bind must run before a click is handled.
 * The item list is shared with whoever created the holder, and both methods read it by index.
 */
package com.obralio.freemusic.video.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.utils.ImageLoader2;
import com.obralio.freemusic.video.module.AdObject;
import com.obralio.freemusic.video.module.MusicBean;

import java.util.List;

public class MusicItemHolder extends BaseViewHolder implements View.OnClickListener {
    TextView channelView;
    TextView rankView;
    TextView titleView;
    ImageView moreButton, coverView;
    View rootView;
    List<Object> items;
    Context context;
    SongActionListener listener;
    int position;

    MusicItemHolder(View itemView, List<Object> items, Context context, SongActionListener songActionListener) {
        super(itemView);
        channelView = itemView.findViewById(R.id.channel_tv);
        rankView = itemView.findViewById(R.id.rank_tv);
        titleView = itemView.findViewById(R.id.title_tv);
        moreButton = itemView.findViewById(R.id.more_iv);
        coverView = itemView.findViewById(R.id.ic_cover);
        rootView = itemView.findViewById(R.id.ll_root);
        this.items = items;
        this.context = context;
        listener = songActionListener;

        moreButton.setOnClickListener(this);
        rootView.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    public void bind(int position) {
        // Starts from the zero-based position and loses one for each ad at or before it: with
        // items [song, ad, song], position 2 ends with number 1, so the rank shown is 2.
        int number = position;
        this.position = position;
        // the rank does not count ad entries up to this position
        for (int i = 0; i <= position; i++) {
            if (items.get(i) instanceof AdObject) {
                number = number - 1;
            }
        }

        // The item at this position must be a MusicBean or the cast throws ClassCastException.
        MusicBean song = (MusicBean) items.get(this.position);

        rankView.setText(number + 1 + "");
        titleView.setText(song.getTitle());
        channelView.setText(song.getChannelTitle());

        String imageUrl = song.getThumbnails();
        // Only a non-null URL containing "http" is loaded; otherwise the cover keeps whatever
        // image the reused view already showed.
        if (imageUrl != null && imageUrl.contains("http")) {
            ImageLoader2.loadImage(context, imageUrl, coverView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_root:
                listener.onSongClick((MusicBean) items.get(this.position));
                break;
            case R.id.more_iv:
                listener.onSongMore((MusicBean) items.get(this.position));
                break;
            default:
                break;
        }
    }
}
