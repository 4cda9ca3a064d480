/*
 * Glide request options whose methods return GlideRequestOptions, so option chains keep this type.
 * Each typed method calls the matching super method and casts the result back. GlideRequests and
 * GlideRequestBuilder turn any other RequestOptions into this class through withOptions. The class
 * is final, so no further subclass can change these overrides.
 */
package com.obralio.freemusic.video.app;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/* The base-class overrides forward to the typed methods below so chained calls keep this type. */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    @Override
    public RequestOptions clone() {
        return cloneOptions();
    }

    @Override
    public RequestOptions sizeMultiplier(float multiplier) {
        return withSizeMultiplier(multiplier);
    }

    @Override
    public RequestOptions placeholder(int resourceId) {
        // The placeholder(int) override and GlideRequestBuilder.placeholder both end in
        // withPlaceholder, so a resource id set either way takes the same path.
        return withPlaceholder(resourceId);
    }

    @Override
    public RequestOptions override(int width, int height) {
        return withOverrideSize(width, height);
    }

    @Override
    public RequestOptions apply(RequestOptions options) {
        return withOptions(options);
    }

    @Override
    public RequestOptions priority(Priority priority) {
        return withPriority(priority);
    }

    @Override
    public RequestOptions downsample(DownsampleStrategy strategy) {
        return withDownsample(strategy);
    }

    @Override
    public RequestOptions set(Option option, Object value) {
        return withOption(option, value);
    }

    @Override
    public RequestOptions transform(Transformation transformation) {
        return withTransform(transformation);
    }

    @Override
    public RequestOptions skipMemoryCache(boolean flag) {
        return withSkipMemoryCache(flag);
    }

    @Override
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return withDiskCache(strategy);
    }

    @Override
    public RequestOptions signature(Key key) {
        return withSignature(key);
    }

    @Override
    public RequestOptions decode(Class resourceClass) {
        return withDecodeClass(resourceClass);
    }

    @Override
    public RequestOptions onlyRetrieveFromCache(boolean flag) {
        return withOnlyRetrieveFromCache(flag);
    }

    @Override
    public RequestOptions dontAnimate() {
        return disableAnimation();
    }

    @Override
    public RequestOptions dontTransform() {
        return withNoTransformation();
    }

    public final GlideRequestOptions withSizeMultiplier(float multiplier) {
        // Calling super here, not the overridden method, keeps the call from looping back through
        // the override above; every typed method below relies on this.
        return (GlideRequestOptions) super.sizeMultiplier(multiplier);
    }

    public final GlideRequestOptions withSkipMemoryCache(boolean flag) {
        return (GlideRequestOptions) super.skipMemoryCache(flag);
    }

    public final GlideRequestOptions withDiskCache(DiskCacheStrategy strategy) {
        // Reached both from the diskCacheStrategy override and from
        // GlideRequestBuilder.diskCacheStrategy.
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    public final GlideRequestOptions withPriority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    public final GlideRequestOptions withPlaceholder(int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    public final GlideRequestOptions withOnlyRetrieveFromCache(boolean flag) {
        return (GlideRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    public final GlideRequestOptions withOverrideSize(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    public final GlideRequestOptions withSignature(Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    public final GlideRequestOptions cloneOptions() {
        // The cast throws ClassCastException if super.clone returns anything other than this
        // class.
        return (GlideRequestOptions) super.clone();
    }

    /**
     * The generic T makes the compiler check that the value fits the option; calls through the raw
     * set(Option, Object) override get no such check.
     */
    public final <T> GlideRequestOptions withOption(Option<T> option, T value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    public final GlideRequestOptions withDecodeClass(Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    public final GlideRequestOptions withDownsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    public final GlideRequestOptions disableAnimation() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    /**
     * Same name and parameters as the base method with a narrower return type. It therefore
     * overrides it, and calls through a RequestOptions reference also land here. fitCenter,
     * centerInside and circleCrop below work the same way.
     */
    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    /**
     * Only Bitmap transformations compile here; the raw transform(Transformation) override lets any transformation
     * through.
     */
    public final GlideRequestOptions withTransform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    public final GlideRequestOptions withOptions(RequestOptions options) {
        // Settings from the given options are applied onto this instance. Starting from a new
        // GlideRequestOptions, as the builder and manager do, converts a plain RequestOptions into
        // this class.
        return (GlideRequestOptions) super.apply(options);
    }

    public final GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    public final GlideRequestOptions withNoTransformation() {
        return (GlideRequestOptions) super.dontTransform();
    }
}
