package com.obralio.freemusic.video.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.c.h;
import com.bumptech.glide.c.m;
import com.bumptech.glide.e_2;
import com.bumptech.glide.f.e;
import com.bumptech.glide.j;
import com.bumptech.glide.k;

/**
 * Request manager whose overrides forward to typed methods, so callers get GlideRequestBuilder
 * back.
 */
public class GlideRequests extends k {

    @Override
    public j a(Uri uri) {
        return loadUri(uri);
    }

    @Override
    public j a(Class resourceClass) {
        return asType(resourceClass);
    }

    @Override
    public j a(Object model) {
        return loadObject(model);
    }

    @Override
    public j a(String string) {
        return loadString(string);
    }

    @Override
    public j f() {
        return asBitmap();
    }

    @Override
    public j g() {
        return asDrawable();
    }

    public GlideRequests(e_2 glide, h lifecycle, m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    public <ResourceType> GlideRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        // Built directly from fields a and b with this as the manager, so every type asked for
        // gets a GlideRequestBuilder.
        return new GlideRequestBuilder<>(a, this, resourceClass, b);
    }

    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.f();
    }

    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.g();
    }

    /**
     * The load methods return Drawable builders; for another resource type, call asBitmap or
     * asType first.
     */
    public GlideRequestBuilder<Drawable> loadString(String string) {
        return (GlideRequestBuilder<Drawable>) super.a(string);
    }

    public GlideRequestBuilder<Drawable> loadUri(Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.a(uri);
    }

    public GlideRequestBuilder<Drawable> loadObject(Object model) {
        return (GlideRequestBuilder<Drawable>) super.a(model);
    }

    // Options of another type are wrapped into GlideRequestOptions before they are stored.
    @Override
    protected void a(e toSet) {
        if (toSet instanceof GlideRequestOptions) {
            super.a(toSet);
        } else {
            super.a(new GlideRequestOptions().withOptions(toSet));
        }
    }

}
