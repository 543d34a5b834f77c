/*
 * Reads one value from the app's manifest meta-data.
 */
package com.fentavo.commonlibrary.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MetaDataUtil {

    /**
     * The install source (channel) named by the manifest meta-data CHANNEL, or "" when none.
     */
    public static String getHeaderSource(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // get returns an Object because a manifest value may be parsed as a number or a
            // string; toString covers both, and a missing bundle gives null.
            Object value = info.metaData == null ? null : info.metaData.get("CHANNEL");
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
