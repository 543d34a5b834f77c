/*
 * Loads a drawable resource and sets it as one compound drawable of a TextView.
 */
package com.fentavo.commonlibrary.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Puts a drawable beside a TextView's text, at its own size.
 */
public class DrawableUtils {

    private static Drawable load(int res, Context context) {
        Drawable drawable = ContextCompat.getDrawable(context, res);
        if (drawable != null) {
            // setCompoundDrawables draws nothing without bounds, so the intrinsic size is set
            // here; a null drawable is passed through.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    public static void setDrawableLeft(TextView view, int res, Context context) {
        // Each setter passes null for the other three sides, so it removes any drawable already
        // there.
        view.setCompoundDrawables(load(res, context), null, null, null);
    }

    public static void setDrawableTop(TextView view, int res, Context context) {
        view.setCompoundDrawables(null, load(res, context), null, null);
    }

    public static void setDrawableRight(TextView view, int res, Context context) {
        view.setCompoundDrawables(null, null, load(res, context), null);
    }
}
