package com.obralio.freemusic.video.app;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.e_2;
import com.bumptech.glide.f.e;
import com.bumptech.glide.j;
import com.bumptech.glide.k;
import com.bumptech.glide.load.engine.i;

/**
 * Typed request builder; base overrides forward to the typed methods, so chained calls keep
 * returning this type.
 */
public class GlideRequestBuilder<TranscodeType> extends j<TranscodeType> implements Cloneable {

    @Override
    public j a(Uri uri) {
        return loadUri(uri);
    }

    @Override
    public j a(e requestOptions) {
        return applyOptions(requestOptions);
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
    public j b() {
        return cloneRequest();
    }

    /**
     * Object.clone and b() share cloneRequest, so both give the same copy.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneRequest();
    }

    /**
     * Package-private, so builders are created here only, as GlideRequests.asType does.
     */
    GlideRequestBuilder(e_2 glide, k requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    // Options of another type are first copied into GlideRequestOptions.
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(i strategy) {
        // Field b is replaced in place and this builder is returned, so these setters change the
        // builder itself, not a copy.
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).withDiskCache(strategy);
        } else {
            // A fresh GlideRequestOptions is given b first, so settings already held are kept
            // before the new one is added.
            b = new GlideRequestOptions().withOptions(b).withDiskCache(strategy);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).withPlaceholder(resourceId);
        } else {
            b = new GlideRequestOptions().withOptions(b).withPlaceholder(resourceId);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> centerCrop() {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).centerCrop();
        } else {
            b = new GlideRequestOptions().withOptions(b).centerCrop();
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> applyOptions(e requestOptions) {
        // Each typed method casts the base result; a result of another class throws
        // ClassCastException.
        return (GlideRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    public GlideRequestBuilder<TranscodeType> loadObject(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.a(model);
    }

    public GlideRequestBuilder<TranscodeType> loadString(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.a(string);
    }

    public GlideRequestBuilder<TranscodeType> loadUri(Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.a(uri);
    }

    public GlideRequestBuilder<TranscodeType> cloneRequest() {
        return (GlideRequestBuilder<TranscodeType>) super.b();
    }
}
