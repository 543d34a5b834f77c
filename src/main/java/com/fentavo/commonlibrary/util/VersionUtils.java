package com.fentavo.commonlibrary.util;

import android.content.Context;

public class VersionUtils {

    /**
     * The installed versionName (sent as the cversion header and shown as "V x.y.z"), or "" when
     * the package can't be read.
     */
    public static String packageName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
