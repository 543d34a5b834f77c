package com.fentavo.commonlibrary.util;

import android.app.Application;

import androidx.core.content.ContextCompat;

public class ColorUtils {

    public static Application application;

    /**
     * The colour value of a colour resource.
     */
    public static int setColor(int colorRes) {
        return ContextCompat.getColor(application, colorRes);
    }
}
