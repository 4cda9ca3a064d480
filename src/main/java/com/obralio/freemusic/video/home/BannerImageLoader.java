/*
 * Feeds images to a banner widget. Each banner path arrives as an Object and is cast to String. A
 * full URL goes to ImageLoader2; a bare name becomes a Firebase Storage reference that Glide loads
 * with a placeholder and center crop. createImageView gives every page a rounded, center-cropped
 * view, which displayImage then fills.
 */
package com.obralio.freemusic.video.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.app.GlideApp;
import com.obralio.freemusic.video.utils.FormatUtils;
import com.obralio.freemusic.video.utils.ImageLoader2;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {
    private FirebaseStorage storage;
    private StorageReference storageRef;

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        loadImage(context, path, (ImageView) imageView);
    }

    /**
     * Any path containing "http" anywhere counts as a full URL. Anything else, for example
     * "cover.jpg", becomes the storage child "music/utunes_image/cover.jpg". A path that is not a
     * String fails the cast with ClassCastException.
     */
    public void loadImage(Context context, Object path, ImageView imageView) {
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();
        String imgPath = (String) path;
        if (imgPath.contains("http")) {
            ImageLoader2.loadImage(context, imgPath, imageView);
        } else {
            StorageReference imageRef = storageRef.child("music/utunes_image/" + imgPath);
            GlideApp.with(context).loadObject(imageRef)
                    .placeholder(R.drawable.new_album_large)
                    .centerCrop()
                    .into(imageView);
        }

    }

    @Override
    public ImageView createImageView(Context context) {
        RoundedImageView roundedImageView = new RoundedImageView(context);
        roundedImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The 10 dp radius is converted to pixels using this context's screen density.
        roundedImageView.setCornerRadius(FormatUtils.dpToPx(10, context));
        roundedImageView.setBorderWidth(0.0F);
        roundedImageView.setOval(false);
        return roundedImageView;
    }
}
