/*
 * A Glide request builder whose loaders, option setters and clone return GlideRequestBuilder, so
 * chained calls need no casts. The overridden load, apply and clone forward to the typed loadX,
 * applyOptions and cloneRequest methods. Those call the base class and cast its result back.
 * diskCacheStrategy, placeholder and centerCrop keep the stored options as GlideRequestOptions,
 * wrapping any other option type first. Builders are made through the package-private constructor,
 * as GlideRequests.asType does.
 */
package com.obralio.freemusic.video.app;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    @Override
    public RequestBuilder load(Uri uri) {
        return loadUri(uri);
    }

    @Override
    public RequestBuilder apply(RequestOptions requestOptions) {
        return applyOptions(requestOptions);
    }

    @Override
    public RequestBuilder load(Object model) {
        return loadObject(model);
    }

    @Override
    public RequestBuilder load(String string) {
        return loadString(string);
    }

    @Override
    public RequestBuilder clone() {
        return cloneRequest();
    }

    /**
     * Package-private, so only classes in this package, such as GlideRequests, can create builders
     * directly.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    // Options of another type are first copied into GlideRequestOptions.
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        // Field requestOptions is replaced in place and this builder is returned, so these setters change the
        // builder itself, not a copy.
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).withDiskCache(strategy);
        } else {
            // A fresh GlideRequestOptions is given requestOptions first, so settings already held are kept
            // before the new one is added.
            requestOptions = new GlideRequestOptions().withOptions(requestOptions).withDiskCache(strategy);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).withPlaceholder(resourceId);
        } else {
            requestOptions = new GlideRequestOptions().withOptions(requestOptions).withPlaceholder(resourceId);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> centerCrop() {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            // GlideRequestOptions.centerCrop returns GlideRequestOptions itself, so the stored
            // options keep that type after this call.
            requestOptions = ((GlideRequestOptions) getMutableOptions()).centerCrop();
        } else {
            requestOptions = new GlideRequestOptions().withOptions(requestOptions).centerCrop();
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> applyOptions(RequestOptions requestOptions) {
        // The cast throws ClassCastException if the base method returns anything other than a
        // GlideRequestBuilder; the load and clone methods below carry the same rule.
        return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    public GlideRequestBuilder<TranscodeType> loadObject(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    public GlideRequestBuilder<TranscodeType> loadString(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.load(string);
    }

    public GlideRequestBuilder<TranscodeType> loadUri(Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.load(uri);
    }

    public GlideRequestBuilder<TranscodeType> cloneRequest() {
        // The setters above replace fields on this builder, so the result of this method is what
        // separates a branched request from the builder it came from.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }
}
