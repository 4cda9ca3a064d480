/*
 * Binds one home-screen row whose item is either a HomePlaylist or a HomeChannel, filling the
 * title text, the channel text and a cover image, and reports taps to an ItemCallback typed by T.
 * The constructor wires clicks on the row and its more button and takes the root reference of the
 * default Firebase Storage instance. bind records the position that onClick later uses to fetch
 * the same item from the shared list, so bind must come before any click. Items of any other type
 * leave the views unchanged.
 */
package com.obralio.freemusic.video.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.adapter.BaseViewHolder;
import com.obralio.freemusic.video.adapter.callback.ItemCallback;
import com.obralio.freemusic.video.utils.ImageLoader2;
import com.obralio.freemusic.video.home.HomeChannel;
import com.obralio.freemusic.video.home.HomePlaylist;

import java.util.List;

public class HomeItemHolder<T> extends BaseViewHolder implements View.OnClickListener {
    private TextView channelView;
    private TextView titleView;
    private ImageView moreButton, coverView;
    private View rootView;
    private List<Object> items;
    private Context context;
    private ItemCallback<T> listener;
    private int position;
    FirebaseStorage storage;
    StorageReference storageRef;

    public HomeItemHolder(View itemView, List<Object> items, Context context, ItemCallback<T> songCallback) {
        super(itemView);
        channelView = itemView.findViewById(R.id.channel_tv);
        coverView = itemView.findViewById(R.id.iv_cover);
        titleView = itemView.findViewById(R.id.title_tv);
        moreButton = itemView.findViewById(R.id.more_iv);
        rootView = itemView.findViewById(R.id.ll_root);
        this.items = items;
        this.context = context;
        listener = songCallback;

        moreButton.setOnClickListener(this);
        rootView.setOnClickListener(this);

        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();
    }

    @SuppressLint("SetTextI18n")
    public void bind(int position) {
        this.position = position;
        Object object = items.get(this.position);

        // For a playlist, the subtitle holds the image name and getImage fills the channel text.
        if (object instanceof HomePlaylist) {
            HomePlaylist homePlaylist = (HomePlaylist) object;
            titleView.setText(homePlaylist.getTitle());
            channelView.setText(homePlaylist.getImage());

            String imageName = homePlaylist.getSubtitle();
            if (imageName != null) {
                // full URLs load directly, other names come from Firebase Storage
                if (imageName.contains("http")) {
                    Glide.with(context)
                            .load(Uri.parse(imageName))
                            .into(coverView);
                } else {
                    // A name such as cover.jpg becomes the path music/utunes_image/cover.jpg under
                    // the storage root.
                    StorageReference ref = storageRef.child("music/utunes_image/" + imageName);
                    ImageLoader2.loadStorageImage(context, ref, coverView);
                }
            }
        } else if (object instanceof HomeChannel) {
            // For a channel, getId fills the title, getUrl fills the channel text, and getTitle is
            // read as the image URL, which loads only when it contains "http".
            HomeChannel homeChannel = (HomeChannel) object;
            titleView.setText(homeChannel.getId());
            channelView.setText(homeChannel.getUrl());

            String imageName = homeChannel.getTitle();
            if (imageName != null && imageName.contains("http")) {
                Glide.with(context)
                        .load(Uri.parse(imageName))
                        .into(coverView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_root:
                // The unchecked cast to T relies on the list item matching the callback's type;
                // the more button reports through onItemLongClick, not through a long press.
                listener.onItemClick((T) items.get(this.position));
                break;
            case R.id.more_iv:
                listener.onItemLongClick((T) items.get(this.position));
                break;
            default:
                break;
        }
    }
}
