/*
 * Thin pass-throughs to DisplayUtil for screen width, height and dp-to-pixel conversion, all in
 * pixels of the current display metrics.
 */
package com.fentavo.commonlibrary.util;

import android.content.Context;

public class AppUtils {

    public static int getWidth(Context context) {
        return DisplayUtil.getScreenWidth(context);
    }

    public static int getHeight(Context context) {
        return DisplayUtil.getScreenHeight(context);
    }

    public static int dip2px(Context context, float dp) {
        return DisplayUtil.dip2px(context, dp);
    }
}
