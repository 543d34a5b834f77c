// Stand-in for the NIM UI kit's ScreenUtil: screen measures.
package com.netease.nim.uikit.common.util.sys;

import android.content.Context;

public class ScreenUtil {
    /** The status bar's height in pixels, 0 when the system names none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
