package com.obralio.freemusic.video.app;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideApp {

    /**
     * The cast throws ClassCastException if Glide.with returns anything other than GlideRequests.
     */
    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
