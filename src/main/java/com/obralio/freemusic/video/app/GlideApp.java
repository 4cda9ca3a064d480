package com.obralio.freemusic.video.app;

import android.content.Context;

import com.bumptech.glide.e_2;

public final class GlideApp {

    /**
     * The cast throws ClassCastException if e_2.b returns anything other than GlideRequests.
     */
    public static GlideRequests with(Context context) {
        return (GlideRequests) e_2.b(context);
    }
}
