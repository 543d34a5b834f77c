/*
 * A Glide bitmap transformation that shrinks the source, averages each pixel with its square
 * neighbourhood, and returns the small blurred bitmap for Glide to draw.
 */
package com.fentavo.commonlibrary.util;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Blurs a picture: it is scaled down by the sampling factor, then box-blurred by the radius (in
 * pixels of the smaller picture); shown at full size, the picture looks soft.
 */
public class BlurTransformation extends BitmapTransformation {

    private final int radius;
    private final int sampling;

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        // A sampling below 1 is raised to 1, which avoids division by zero; at 1 the blur runs at
        // full size.
        this.sampling = Math.max(sampling, 1);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int w = Math.max(toTransform.getWidth() / sampling, 1);
        int h = Math.max(toTransform.getHeight() / sampling, 1);
        // copy() makes a mutable ARGB_8888 bitmap, which setPixels needs; for example, 400x300 at
        // sampling 4 gives 100x75.
        Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        if (radius > 0) {
            int[] px = new int[w * h];
            small.getPixels(px, 0, w, 0, 0, w, h);
            int[] out = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    for (int dy = -radius; dy <= radius; dy++) {
                        for (int dx = -radius; dx <= radius; dx++) {
                            // Neighbours past an edge are clamped to the border pixel, so every
                            // pixel averages (2r+1)^2 samples, for example 25 for radius 2.
                            int xx = Math.min(Math.max(x + dx, 0), w - 1), yy = Math.min(Math.max(y + dy, 0), h - 1);
                            int c = px[yy * w + xx];
                            a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
                        }
                    }
                    // Each channel's sum is divided with truncation; the work grows with
                    // w*h*(2r+1)^2.
                    out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
            small.setPixels(out, 0, w, 0, 0, w, h);
        }
        return small;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Radius and sampling go into the cache key, so results with different settings are cached
        // apart.
        messageDigest.update(("blur" + radius + "x" + sampling).getBytes());
    }
}
