/*
 * Binds one playlist tile, showing a title and a cover image fetched from Firebase Storage, and
 * reports a tap anywhere on the item view to an ItemCallback. The constructor takes the root
 * reference of the default storage instance. bind stores the position that onClick reads back from
 * the shared list, so bind must run first.
 */
package com.obralio.freemusic.video.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.adapter.callback.ItemCallback;
import com.obralio.freemusic.video.utils.ImageLoader2;
import com.obralio.freemusic.video.home.HomePlaylist;

import java.util.List;

public class PlaylistHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageView coverView;
    private TextView titleView;
    private FirebaseStorage storage;
    private StorageReference storageRef;
    private Context context;
    int position;
    private List<Object> items;

    private ItemCallback<T> listener ;

    public PlaylistHolder(View itemView, List<Object> items, Context context, ItemCallback<T> songCallback) {
        super(itemView);
        this.context = context;

        coverView = itemView.findViewById(R.id.iv_cover);
        titleView = itemView.findViewById(R.id.tv_title);
        itemView.setOnClickListener(this);

        listener = songCallback;
        this.items = items;

        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();
    }

    public void bind(int position) {
        this.position = position;

        Object object = items.get(this.position);

        // Items other than HomePlaylist leave the title and the cover as they were.
        if (object instanceof HomePlaylist) {
            HomePlaylist homePlaylist = (HomePlaylist) object;
            titleView.setText(homePlaylist.getTitle());

            String imageName = homePlaylist.getSubtitle();
            // The subtitle is used as a file name under music/utunes_image/, so a subtitle of
            // cover.png loads music/utunes_image/cover.png; unlike the home row, this holder has
            // no branch for http URLs.
            StorageReference ref = storageRef.child("music/utunes_image/" + imageName);
            ImageLoader2.loadStorageImage(context, ref, coverView);
        }
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick((T) items.get(this.position));
    }
}
