package com.obralio.freemusic.video.app;

import android.content.Context;

import com.bumptech.glide.Registry;
import com.bumptech.glide.e_2;
import com.google.firebase.storage.h;

import java.io.InputStream;

/**
 * Glide module that adds one loader registration at startup.
 */
public class MyAppGlideModule extends com.bumptech.glide.d.a_2 {

    @Override
    public void a(Context context, e_2 glide, Registry registry) {
        // Models of class h are handed to a_3 to be read as an InputStream.
        registry.a(h.class, InputStream.class, new com.a.a.a.a.a_2.a_3());
    }
}
