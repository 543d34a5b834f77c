/*
 * Request manager subclass that makes every request entry point return GlideRequestBuilder and
 * makes every option set it stores a GlideRequestOptions. Named methods call the inherited
 * short-named methods and cast the result, and overrides send calls made through the short names
 * back to the named methods.
 */
package com.fentavo.commonlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.f_2;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.h;
import com.bumptech.glide.manager.l;

import java.io.File;

public class GlideRequests extends com.bumptech.glide.g {


    public GlideRequests(Glide glide, h treeNode, l requestTracker, Context context) {
        super(glide, treeNode, requestTracker, context);
    }

    /**
     * An object that is already a GlideRequestOptions is passed on as it is; any other object is
     * applied onto a new GlideRequestOptions first, so the parent only ever receives that
     * subclass.
     */
    @Override
    protected void a(com.bumptech.glide.request.g requestOptions) {
        // 统一转换为 GlideRequestOptions
        if (requestOptions instanceof GlideRequestOptions) {
            super.a(requestOptions);
        } else {
            super.a((new GlideRequestOptions()).apply(requestOptions));
        }
    }

    /**
     * Builds the builder directly with the inherited fields, this.a as the Glide argument and
     * this.b as the Context, with this manager as the second argument.
     */
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder(this.a, this, resourceClass, this.b);
    }

    public GlideRequestBuilder<Bitmap> asBitmap() {
        // The cast succeeds only when the inherited method returns a GlideRequestBuilder, which
        // happens when that method's request comes from the as override above.
        return (GlideRequestBuilder)super.e();
    }

    public GlideRequestBuilder<GifDrawable> asGif() {
        return (GlideRequestBuilder)super.f();
    }

    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder)super.g();
    }

    /**
     * The static type of the argument picks the overload: a String goes to a(String), while the
     * same text typed as Object goes to a(Object).
     */
    public GlideRequestBuilder<Drawable> load(String model) {
        return (GlideRequestBuilder)super.a(model);
    }

    public GlideRequestBuilder<Drawable> load(Uri uri) {
        return (GlideRequestBuilder)super.a(uri);
    }

    public GlideRequestBuilder<Drawable> load(Integer resourceId) {
        return (GlideRequestBuilder)super.a(resourceId);
    }

    public GlideRequestBuilder<Drawable> load(Object model) {
        return (GlideRequestBuilder)super.a(model);
    }

    public GlideRequestBuilder<File> asFile() {
        return (GlideRequestBuilder)super.h();
    }

    /**
     * Each override sends a call made through an inherited short name to the typed method above,
     * so callers typed against the parent still receive GlideRequestBuilder objects.
     */
    @Override
    public f_2 a(Class resourceClass) {
        return this.as(resourceClass);
    }

    @Override
    public f_2 e() {
        return this.asBitmap();
    }

    @Override
    public f_2 g() {
        return this.asDrawable();
    }

    @Override
    public f_2 a(Uri uri) {
        return this.load(uri);
    }

    @Override
    public f_2 a(Integer resourceId) {
        return this.load(resourceId);
    }

    @Override
    public f_2 a(Object model) {
        return this.load(model);
    }

    @Override
    public f_2 f() {
        return this.asGif();
    }

    @Override
    public f_2 a(String model) {
        return this.load(model);
    }

    @Override
    public f_2 h() {
        return this.asFile();
    }

}
