/*
 * Acts as a Glide bitmap transformation that rotates each image by a fixed angle into a new bitmap
 * sized to the rotated bounds. For example, 90 degrees turns 400x300 into 300x400.
 */
package com.fentavo.commonlibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Turns the picture by the given degrees.
 */
public class RotateTransformation extends BitmapTransformation {

    private final float degrees;

    /**
     * The context is not used; only the angle is kept.
     */
    public RotateTransformation(Context context, float degrees) {
        this.degrees = degrees;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // filter true smooths the resampled pixels, and the requested output size is ignored.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The angle is part of the cache key, so results for different rotations are cached apart.
        messageDigest.update(("rotate" + degrees).getBytes());
    }
}
