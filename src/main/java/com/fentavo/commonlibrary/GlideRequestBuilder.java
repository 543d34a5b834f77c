/*
 * Typed request builder over f_2 whose named public methods each call an inherited short-named
 * method through super and cast the result to GlideRequestBuilder, so chained calls keep this
 * type. The overrides in the second half do the reverse: a call made through an inherited short
 * name is sent to the matching named method. Because the named method reaches the parent through
 * super and not through this, the pair never calls itself in a loop. Copy requests made through
 * a(), c() or clone all end in copyBuilder.
 */
package com.fentavo.commonlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.f_2;
import com.bumptech.glide.g;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.a_2;
import com.bumptech.glide.request.f;

import java.io.File;

/**
 * TranscodeType is the type the request produces, fixed by the Class object given to the
 * constructor.
 */
public class GlideRequestBuilder<TranscodeType> extends f_2 implements Cloneable{
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(float multiplier) {
        // The cast succeeds only when the inherited method returns an object of this class; any
        // other result throws ClassCastException at this line.
        return (GlideRequestBuilder)super.a(multiplier);
    }

    public GlideRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        return (GlideRequestBuilder)super.a(flag);
    }

    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder)super.a(strategy);
    }

    public GlideRequestBuilder<TranscodeType> priority(Priority priority) {
        return (GlideRequestBuilder)super.a(priority);
    }

    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return (GlideRequestBuilder)super.a(resourceId);
    }

    public GlideRequestBuilder<TranscodeType> timeout(int timeout) {
        return (GlideRequestBuilder)super.b(timeout);
    }

    public GlideRequestBuilder<TranscodeType> errorPlaceholder(int resourceId) {
        return (GlideRequestBuilder)super.c(resourceId);
    }

    public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (GlideRequestBuilder)super.b(flag);
    }

    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        return (GlideRequestBuilder)super.b(width, height);
    }

    public GlideRequestBuilder<TranscodeType> signature(Key key) {
        return (GlideRequestBuilder)super.a(key);
    }

    /**
     * The type parameter Y ties the value's type to the option's type at compile time.
     */
    public <Y> GlideRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (GlideRequestBuilder)super.a(option, value);
    }

    public GlideRequestBuilder<TranscodeType> resourceClass(Class<?> type) {
        return (GlideRequestBuilder)super.a(type);
    }

    public GlideRequestBuilder<TranscodeType> dontTransition() {
        return (GlideRequestBuilder)super.f();
    }

    public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (GlideRequestBuilder)super.a(strategy);
    }

    public GlideRequestBuilder<TranscodeType> autoClone() {
        return (GlideRequestBuilder)super.g();
    }

    public GlideRequestBuilder<TranscodeType> centerCrop() {
        return (GlideRequestBuilder)super.h();
    }

    public GlideRequestBuilder<TranscodeType> fitCenter() {
        return (GlideRequestBuilder)super.i();
    }

    public GlideRequestBuilder<TranscodeType> centerInside() {
        return (GlideRequestBuilder)super.j();
    }

    public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder)super.k();
    }

    public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder)super.a(transformation);
    }

    public GlideRequestBuilder<TranscodeType> transforms(Transformation<Bitmap>... transformations) {
        return (GlideRequestBuilder)super.a(transformations);
    }

    @Deprecated
    public GlideRequestBuilder<TranscodeType> transformsDeprecated(Transformation<Bitmap>... transformations) {
        return (GlideRequestBuilder)super.b(transformations);
    }

    public GlideRequestBuilder<TranscodeType> lockBuilder() {
        return (GlideRequestBuilder)super.l();
    }

    /**
     * Calls the inherited a overload that takes a_2; both the a(a_2) and b(a_2) overrides below
     * end up here.
     */
    public GlideRequestBuilder<TranscodeType> apply(a_2<?> options) {
        return (GlideRequestBuilder)super.a(options);
    }

    public GlideRequestBuilder<TranscodeType> listener(f<TranscodeType> listener) {
        return (GlideRequestBuilder)super.a(listener);
    }

    public GlideRequestBuilder<TranscodeType> addListener(f<TranscodeType> listener) {
        return (GlideRequestBuilder)super.b(listener);
    }

    public GlideRequestBuilder<TranscodeType> thumbnail(f_2<TranscodeType> thumbnail) {
        return (GlideRequestBuilder)super.a(thumbnail);
    }

    /**
     * Which inherited a overload runs depends on the static type of the argument: loadString("x")
     * reaches a(String), while load((Object) "x") reaches a(Object).
     */
    public GlideRequestBuilder<TranscodeType> load(Object model) {
        return (GlideRequestBuilder)super.a(model);
    }

    public GlideRequestBuilder<TranscodeType> loadString(String model) {
        return (GlideRequestBuilder)super.a(model);
    }

    public GlideRequestBuilder<TranscodeType> loadUri(Uri uri) {
        return (GlideRequestBuilder)super.a(uri);
    }

    public GlideRequestBuilder<TranscodeType> loadFile(File file) {
        return (GlideRequestBuilder)super.a(file);
    }

    public GlideRequestBuilder<TranscodeType> loadResource(Integer resourceId) {
        return (GlideRequestBuilder)super.a(resourceId);
    }

    /**
     * Calls the inherited a() with no arguments; the a(), c() and clone overrides all route here,
     * so every copy is made the same way.
     */
    public GlideRequestBuilder<TranscodeType> copyBuilder() {
        return (GlideRequestBuilder)super.a();
    }

    /**
     * Each override from here on takes a call made through an inherited short name and sends it to
     * the named method above, so a caller holding a parent-typed reference still gets the cast
     * result.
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

    /**
     * The raw Option and Object parameters drop the link between option and value that set
     * enforces, so the call to set here is unchecked.
     */
    @Override
    public a_2 a(Option option, Object value) {
        return this.set(option, value);
    }

    @Override
    public a_2 a(Class type) {
        return this.resourceClass(type);
    }

    /**
     * In this class f() maps to dontTransition, while GlideRequestOptions maps f() to
     * dontTransform, so the short-name pairings belong to each class and cannot be copied across.
     */
    @Override
    public a_2 f() {
        return this.dontTransition();
    }

    @Override
    public a_2 a(DownsampleStrategy strategy) {
        return this.downsample(strategy);
    }

    /**
     * Here g() maps to autoClone; in GlideRequestOptions g() maps to dontAnimate, so check the
     * pairing before changing either.
     */
    @Override
    public a_2 g() {
        return this.autoClone();
    }

    @Override
    public a_2 h() {
        return this.centerCrop();
    }

    @Override
    public a_2 i() {
        return this.fitCenter();
    }

    @Override
    public a_2 j() {
        return this.centerInside();
    }

    @Override
    public a_2 k() {
        return this.optionalCenterInside();
    }

    @Override
    public a_2 a(Transformation transformation) {
        return this.transform(transformation);
    }

    @Override
    public a_2 a(Transformation... transformations) {
        return this.transforms(transformations);
    }

    @Override
    @Deprecated
    public a_2 b(Transformation... transformations) {
        return this.transformsDeprecated(transformations);
    }

    @Override
    public a_2 l() {
        return this.lockBuilder();
    }

    @Override
    public a_2 b(a_2 options) {
        return this.apply(options);
    }

    /**
     * Returns f_2 while b(a_2) returns a_2, yet both go to apply and through it to the same
     * inherited a(a_2).
     */
    @Override
    public f_2 a(a_2 options) {
        return this.apply(options);
    }

    @Override
    public a_2 c() {
        return this.copyBuilder();
    }

    /**
     * CloneNotSupportedException can never be raised here, because copyBuilder declares no checked
     * exception; the copy comes from copyBuilder instead of Object.clone's field copy.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copyBuilder();
    }

    @Override
    public f_2 a(Object model) {
        return this.load(model);
    }

    @Override
    public f_2 a(String model) {
        return this.loadString(model);
    }

    @Override
    public f_2 a(Uri uri) {
        return this.loadUri(uri);
    }

    @Override
    public f_2 a(File file) {
        return this.loadFile(file);
    }

    @Override
    public f_2 a(Integer resourceId) {
        return this.loadResource(resourceId);
    }

    @Override
    public f_2 a() {
        return this.copyBuilder();
    }

    @Override
    public f_2 b(f listener) {
        return this.addListener(listener);
    }

    @Override
    public f_2 a(f listener) {
        return this.listener(listener);
    }

    @Override
    public f_2 a(f_2 thumbnail) {
        return this.thumbnail(thumbnail);
    }

    /**
     * Package-private, so within this package builders are made through GlideRequests.as, which
     * passes the Glide object, the request manager, the target class and the context.
     */
    GlideRequestBuilder(Glide glide, g g, Class<TranscodeType> aClass, Context context) {
        super(glide, g, aClass, context);
    }

}
