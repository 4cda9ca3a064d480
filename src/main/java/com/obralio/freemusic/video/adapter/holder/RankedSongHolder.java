/*
 * Binds one ranked song row, showing only rank, title and channel text, from a list that may
 * interleave AdObject entries with MusicBean songs. Taps on the row and on its more button go to
 * an ItemCallback as onItemClick and onItemLongClick, both reading the item at the position saved
 * by the last bind.
 */
package com.obralio.freemusic.video.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.adapter.callback.ItemCallback;
import com.obralio.freemusic.video.module.AdObject;
import com.obralio.freemusic.video.module.MusicBean;

import java.util.ArrayList;

public class RankedSongHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    private int position;
    private TextView channelView;
    private TextView rankView;
    private TextView titleView;
    private ImageView moreButton;
    private View rootView;
    ArrayList items;
    private Context context;
    ItemCallback<T> listener;

    public RankedSongHolder(View itemView, ArrayList items, Context context, ItemCallback<T> songCallback) {
        super(itemView);
        channelView = itemView.findViewById(R.id.channel_tv);
        rankView = itemView.findViewById(R.id.rank_tv);
        titleView = itemView.findViewById(R.id.title_tv);
        moreButton = itemView.findViewById(R.id.more_iv);
        rootView = itemView.findViewById(R.id.ll_root);
        this.items = items;
        this.context = context;
        listener = songCallback;

        moreButton.setOnClickListener(this);
        rootView.setOnClickListener(this);
    }

    public void bind(int position) {
        // For items [ad, song, ad, song] at position 3, number starts at 3 and drops two ads to 1,
        // so the rank shown is 2.
        int number = position;
        this.position = position;
        // the rank does not count ad entries up to this position
        for (int i = 0; i <= position; i++) {
            if (items.get(i) instanceof AdObject) {
                number = number - 1;
            }
        }

        // Valid only when the item at this position is a MusicBean; the loop above also needs
        // every index up to position to exist.
        MusicBean song = (MusicBean) items.get(this.position);

        // Adding 1 turns the zero-based count into a one-based rank.
        rankView.setText(number + 1 + "");
        titleView.setText(song.getTitle());
        channelView.setText(song.getChannelTitle());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_root:
                listener.onItemClick((T) items.get(position));
                break;
            case R.id.more_iv:
                listener.onItemLongClick((T) items.get(position));
                break;
            default:
                break;
        }
    }
}
