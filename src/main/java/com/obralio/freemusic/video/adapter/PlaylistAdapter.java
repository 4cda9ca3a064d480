/*
 * Fills one home section's grid with playlist cards, each with a title and a cover, and reports
 * taps through HomeClickListener.onPlaylistClick. The cell count is set from outside with
 * setItemCount and does not follow the list size; setItems swaps the list and refreshes.
 * Top-country playlists have their titles mapped through CountryUtils. Covers load either from a
 * URL or from a file in Firebase Storage.
 */
package com.obralio.freemusic.video.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.home.HomeClickListener;
import com.obralio.freemusic.video.module.PlaylistBean;
import com.obralio.freemusic.video.utils.CountryUtils;
import com.obralio.freemusic.video.utils.ImageLoader2;

import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Cells to show; starts at 4, and HomeAdapter sets it per section.
     */
    private int itemCount = 4;
    private List<PlaylistBean> items;
    private HomeClickListener listener;
    Context context;
    private int layoutRes;
    private FirebaseStorage storage;
    private StorageReference storageRef;


    public PlaylistAdapter(Context context, HomeClickListener listener, int layoutRes) {
        this.listener = listener;
        this.context = context;
        this.layoutRes = layoutRes;

        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setItems(List<PlaylistBean> items) {
        // The list is held, not copied; bind reads the caller's list directly.
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutRes, parent, false);
        return new PlaylistViewHolder(view, listener, context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With a null or empty list nothing is bound, so the grid still shows itemCount cells with
        // the layout's default content; otherwise the list must hold at least itemCount entries,
        // since position runs up to itemCount minus 1.
        if (items != null && items.size() > 0) {
            PlaylistBean playlist = items.get(position);
            ((PlaylistViewHolder) holder).bind(playlist);
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * item view holder
     */
    public class PlaylistViewHolder extends RecyclerView.ViewHolder {
        ImageView coverView;
        TextView titleView;
        View rootView;
        PlaylistBean playlist;
        HomeClickListener listener;
        Context context;


        public PlaylistViewHolder(@NonNull View view, HomeClickListener listener, Context context) {
            super(view);

            coverView = view.findViewById(R.id.iv_cover);
            titleView = view.findViewById(R.id.tv_title);
            rootView = view.findViewById(R.id.root);

            this.context = context;
            this.listener = listener;

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the playlist from the last bind when tapped; before any bind it is
                    // null.
                    PlaylistViewHolder.this.listener.onPlaylistClick(playlist);

                }
            });
        }

        public void bind(PlaylistBean playlist) {
            this.playlist = playlist;

            String title = playlist.getTitle();
            // Only playlists of type top_country get the country-name lookup.
            if (playlist.getType() != null) {

                if (playlist.getType().equals("top_country")) {
                    title = CountryUtils.getCountryName(title);
                    // Falls back to the stored title when the lookup returns null or empty.
                    if (TextUtils.isEmpty(title)) {
                        title = playlist.getTitle();
                    }
                }

            }

            titleView.setText(title);

            String thumbnail = this.playlist.getThumbnail();
            // A value without http is a Storage file name: art.png loads
            // music/utunes_image/art.webp. Unlike FolderAdapter2 there is no null check, so the
            // thumbnail must be set.
            if (!thumbnail.contains("http")) {
                thumbnail = thumbnail.replace(".png", ".webp");
                StorageReference imageRef = storageRef.child("music/utunes_image/" + thumbnail);
                ImageLoader2.loadStorageImage(context, imageRef, coverView);
            } else {
                ImageLoader2.loadImage(context, thumbnail, coverView);
            }
        }
    }

}
