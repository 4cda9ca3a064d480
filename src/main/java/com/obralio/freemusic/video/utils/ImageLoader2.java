/*
 * Loads images into an ImageView through the app's Glide API, showing the same placeholder while
 * loading. loadImage takes a string path and center-crops the result. loadStorageImage takes a
 * Firebase Storage reference and keeps both source and transformed data in the disk cache.
 */
package com.obralio.freemusic.video.utils;

import android.content.Context;
import android.widget.ImageView;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.app.GlideApp;

public class ImageLoader2 {

    public static void loadImage(Context context, String thumbnailPath, ImageView imageView) {

        GlideApp.with(context)
                .loadString(thumbnailPath)
                .placeholder(R.drawable.new_album_large)
                .centerCrop()
                .into(imageView);

    }


    public static void loadStorageImage(Context context, com.google.firebase.storage.StorageReference reference, ImageView imageView) {

        GlideApp.with(context)
                .loadObject(reference)
                .placeholder(R.drawable.new_album_large)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(imageView);
    }


}
