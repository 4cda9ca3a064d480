package com.obralio.freemusic.video.app;

import android.graphics.Bitmap;

import com.bumptech.glide.f.e;
import com.bumptech.glide.i;
import com.bumptech.glide.load.c.a.j;
import com.bumptech.glide.load.g;
import com.bumptech.glide.load.h;
import com.bumptech.glide.load.l;

/* The base-class overrides forward to the typed methods below so chained calls keep this type. */
public final class GlideRequestOptions extends e implements Cloneable {

    /**
     * The copy goes through cloneOptions, so the result keeps this class and its typed methods.
     */
    @Override
    public e a() {
        return cloneOptions();
    }

    @Override
    public e a(float multiplier) {
        return withSizeMultiplier(multiplier);
    }

    @Override
    public e a(int resourceId) {
        return withPlaceholder(resourceId);
    }

    @Override
    public e a(int width, int height) {
        return withOverrideSize(width, height);
    }

    @Override
    public e a(e options) {
        return withOptions(options);
    }

    @Override
    public e a(i priority) {
        return withPriority(priority);
    }

    @Override
    public e a(j strategy) {
        return withDownsample(strategy);
    }

    @Override
    public e a(h option, Object value) {
        return withOption(option, value);
    }

    @Override
    public e a(l transformation) {
        return withTransform(transformation);
    }

    @Override
    public e a(boolean flag) {
        return withSkipMemoryCache(flag);
    }

    @Override
    public e b(com.bumptech.glide.load.engine.i strategy) {
        return withDiskCache(strategy);
    }

    @Override
    public e b(g key) {
        return withSignature(key);
    }

    @Override
    public e b(Class resourceClass) {
        return withDecodeClass(resourceClass);
    }

    @Override
    public e b(boolean flag) {
        return withOnlyRetrieveFromCache(flag);
    }

    /**
     * Object.clone is routed to the same copy, so both copy paths give identical results.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneOptions();
    }

    @Override
    public e d() {
        return disableAnimation();
    }

    @Override
    public e e() {
        return centerCrop();
    }

    @Override
    public e f() {
        return fitCenter();
    }

    @Override
    public e g() {
        return centerInside();
    }

    @Override
    public e h() {
        return circleCrop();
    }

    @Override
    public e i() {
        return noTransformation();
    }

    /**
     * Every typed method below calls the base version and casts; a base result of another class
     * would throw ClassCastException.
     */
    public final GlideRequestOptions withSizeMultiplier(float multiplier) {
        return (GlideRequestOptions) super.a(multiplier);
    }

    public final GlideRequestOptions withSkipMemoryCache(boolean flag) {
        return (GlideRequestOptions) super.a(flag);
    }

    public final GlideRequestOptions withDiskCache(com.bumptech.glide.load.engine.i strategy) {
        return (GlideRequestOptions) super.b(strategy);
    }

    public final GlideRequestOptions withPriority(i priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    public final GlideRequestOptions withPlaceholder(int resourceId) {
        return (GlideRequestOptions) super.a(resourceId);
    }

    public final GlideRequestOptions withOnlyRetrieveFromCache(boolean flag) {
        return (GlideRequestOptions) super.b(flag);
    }

    public final GlideRequestOptions withOverrideSize(int width, int height) {
        return (GlideRequestOptions) super.a(width, height);
    }

    public final GlideRequestOptions withSignature(g key) {
        return (GlideRequestOptions) super.b(key);
    }

    public final GlideRequestOptions cloneOptions() {
        return (GlideRequestOptions) super.a();
    }

    /**
     * The generic T makes the compiler check that the value fits the option; calls through the raw
     * a(h, Object) override get no such check.
     */
    public final <T> GlideRequestOptions withOption(h<T> option, T value) {
        return (GlideRequestOptions) super.a(option, value);
    }

    public final GlideRequestOptions withDecodeClass(Class<?> resourceClass) {
        return (GlideRequestOptions) super.b(resourceClass);
    }

    public final GlideRequestOptions withDownsample(j strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    public final GlideRequestOptions disableAnimation() {
        return (GlideRequestOptions) super.d();
    }

    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.e();
    }

    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.f();
    }

    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.g();
    }

    /**
     * Only Bitmap transformations compile here; the raw a(l) override lets any transformation
     * through.
     */
    public final GlideRequestOptions withTransform(l<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    /**
     * GlideRequestBuilder and GlideRequests use this on a fresh instance to carry options of
     * another class over into this type.
     */
    public final GlideRequestOptions withOptions(e options) {
        return (GlideRequestOptions) super.a(options);
    }

    public final GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.h();
    }

    public final GlideRequestOptions noTransformation() {
        return (GlideRequestOptions) super.i();
    }
}
