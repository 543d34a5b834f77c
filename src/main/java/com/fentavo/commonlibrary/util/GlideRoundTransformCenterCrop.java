/*
 * A Glide bitmap transformation that center-crops the source to the requested size and then rounds
 * its corners, with the corner radius fixed in pixels when the object is built.
 */
package com.fentavo.commonlibrary.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class GlideRoundTransformCenterCrop extends BitmapTransformation {

    /**
     * radius is per instance, so each transform keeps the radius it was constructed with.
     */
    private float radius = 0f;

    public GlideRoundTransformCenterCrop(Context context) {
        this(context, 4);
    }

    /**
     * The radius is dp times the system display density, so the default of 4 dp on a density of
     * 3.0 gives 12 pixels.
     */
    public GlideRoundTransformCenterCrop(Context context, int dp) {
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first applies the rounding to the final output size, so the corners keep the
        // same pixel radius whatever the source dimensions; the float radius is truncated to int
        // here, e.g. 10.5 becomes 10.
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, bitmap, (int) radius);
    }


    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    public String getId() {
        // Class name followed by the rounded radius; a 10.5-pixel radius rounds to 11 here.
        return getClass().getName() + Math.round(radius);
    }
}
