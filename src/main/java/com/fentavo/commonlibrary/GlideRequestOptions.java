/*
 * Final options type over g whose named methods each call an inherited short-named method through
 * super and cast the result to GlideRequestOptions, so chained option calls keep this type. The
 * overrides below send calls made through the inherited short names back to those named methods.
 * Copies made through c() or clone come from copyOptions, and GlideRequests wraps any other option
 * object in this class before storing it.
 */
package com.fentavo.commonlibrary;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.a_2;
import com.bumptech.glide.request.g;

/**
 * Being final means no subclass can change the short-name pairings that the overrides below rely
 * on.
 */
public final class GlideRequestOptions extends g implements Cloneable{
    public GlideRequestOptions sizeMultiplier(float multiplier) {
        return (GlideRequestOptions)super.a(multiplier);
    }

    public GlideRequestOptions useAnimationPool(boolean flag) {
        return (GlideRequestOptions)super.b(flag);
    }

    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions)super.a(strategy);
    }

    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions)super.a(priority);
    }

    public GlideRequestOptions placeholder(int resourceId) {
        return (GlideRequestOptions)super.a(resourceId);
    }

    public GlideRequestOptions timeout(int timeout) {
        return (GlideRequestOptions)super.b(timeout);
    }

    public GlideRequestOptions errorPlaceholder(int resourceId) {
        return (GlideRequestOptions)super.c(resourceId);
    }

    public GlideRequestOptions onlyRetrieveFromCache(boolean flag) {
        return (GlideRequestOptions)super.a(flag);
    }

    public GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions)super.b(width, height);
    }

    public GlideRequestOptions signature(Key key) {
        return (GlideRequestOptions)super.a(key);
    }

    /**
     * Calls the inherited c(); the c() override and clone both route here, so each copy is made by
     * that one method.
     */
    public GlideRequestOptions copyOptions() {
        return (GlideRequestOptions)super.c();
    }

    public <Y> GlideRequestOptions set(Option<Y> option, Y value) {
        return (GlideRequestOptions)super.a(option, value);
    }

    public GlideRequestOptions resourceClass(Class<?> type) {
        return (GlideRequestOptions)super.a(type);
    }

    public GlideRequestOptions dontTransform() {
        return (GlideRequestOptions)super.f();
    }

    public GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions)super.a(strategy);
    }

    public GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions)super.g();
    }

    public GlideRequestOptions autoClone() {
        return (GlideRequestOptions)super.h();
    }

    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions)super.i();
    }

    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions)super.j();
    }

    public GlideRequestOptions centerInside() {
        return (GlideRequestOptions)super.k();
    }

    public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions)super.a(transformation);
    }

    @SafeVarargs
    public final GlideRequestOptions transforms(Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions)super.a(transformations);
    }

    @Deprecated
    @SafeVarargs
    public final GlideRequestOptions transformsDeprecated(Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions)super.b(transformations);
    }

    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions)super.l();
    }

    /**
     * Goes to the inherited b(a_2), whereas the builder's apply goes to a(a_2); GlideRequests
     * relies on this method to turn any option object into this type.
     */
    public GlideRequestOptions apply(a_2<?> options) {
        return (GlideRequestOptions)super.b(options);
    }

    /**
     * Calls the inherited m(); the m() override comes back here.
     */
    public GlideRequestOptions lock() {
        return (GlideRequestOptions)super.m();
    }

    /**
     * Calls the inherited n(); the n() override comes back here.
     */
    public GlideRequestOptions optionalCopy() {
        return (GlideRequestOptions)super.n();
    }

    /**
     * From here each override takes a call made through an inherited short name and sends it to
     * the matching named method, which reaches the parent through super and so does not loop.
     */
    @Override
    public a_2 a(float multiplier) {
        return this.sizeMultiplier(multiplier);
    }

    @Override
    public a_2 a(boolean flag) {
        return this.onlyRetrieveFromCache(flag);
    }

    @Override
    public a_2 a(DiskCacheStrategy strategy) {
        return this.diskCacheStrategy(strategy);
    }

    @Override
    public a_2 a(Priority priority) {
        return this.priority(priority);
    }

    @Override
    public a_2 a(int resourceId) {
        return this.placeholder(resourceId);
    }

    @Override
    public a_2 b(int timeout) {
        return this.timeout(timeout);
    }

    @Override
    public a_2 c(int resourceId) {
        return this.errorPlaceholder(resourceId);
    }

    @Override
    public a_2 b(boolean flag) {
        return this.useAnimationPool(flag);
    }

    @Override
    public a_2 b(int width, int height) {
        return this.override(width, height);
    }

    @Override
    public a_2 a(Key key) {
        return this.signature(key);
    }

    @Override
    public a_2 c() {
        return this.copyOptions();
    }

    /**
     * No checked exception can arise, because copyOptions declares none; the copy comes from the
     * inherited c() rather than Object.clone.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copyOptions();
    }

    @Override
    public a_2 a(Option option, Object value) {
        return this.set(option, value);
    }

    @Override
    public a_2 a(Class type) {
        return this.resourceClass(type);
    }

    @Override
    public a_2 f() {
        return this.dontTransform();
    }

    @Override
    public a_2 a(DownsampleStrategy strategy) {
        return this.downsample(strategy);
    }

    /**
     * Here g() maps to dontAnimate and h() to autoClone, which differs from the builder's
     * pairings.
     */
    @Override
    public a_2 g() {
        return this.dontAnimate();
    }

    @Override
    public a_2 h() {
        return this.autoClone();
    }

    @Override
    public a_2 i() {
        return this.centerCrop();
    }

    @Override
    public a_2 j() {
        return this.fitCenter();
    }

    @Override
    public a_2 k() {
        return this.centerInside();
    }

    @Override
    public a_2 a(Transformation transformation) {
        return this.transform(transformation);
    }

    @Override
    @SafeVarargs
    public final a_2 a(Transformation... transformations) {
        return this.transforms(transformations);
    }

    @Override
    @Deprecated
    @SafeVarargs
    public final a_2 b(Transformation... transformations) {
        return this.transformsDeprecated(transformations);
    }

    /**
     * In this class l() maps to optionalCenterInside, while the builder maps l() to lockBuilder.
     */
    @Override
    public a_2 l() {
        return this.optionalCenterInside();
    }

    @Override
    public a_2 b(a_2 options) {
        return this.apply(options);
    }

    @Override
    public a_2 m() {
        return this.lock();
    }

    @Override
    public a_2 n() {
        return this.optionalCopy();
    }

}
