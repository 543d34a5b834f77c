/*
 * Loads drawables and colours through a static Application, which must be assigned before either
 * method is called.
 */
package com.fentavo.commonlibrary.util;

import android.app.Application;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class ResourcesUtil {

    public static Application application;

    public static Drawable setResourceId(int drawableRes) {
        return ContextCompat.getDrawable(application, drawableRes);
    }

    /**
     * The drawable tinted with the colour resource.
     */
    public static Drawable setTnitColor(int drawableRes, int colorRes) {
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        Drawable drawable = DrawableCompat.wrap(setResourceId(drawableRes).mutate());
        DrawableCompat.setTint(drawable, ContextCompat.getColor(application, colorRes));
        return drawable;
    }
}
