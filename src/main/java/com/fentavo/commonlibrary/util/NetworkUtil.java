/*
 * Answers whether the active network is connected, returning false for a null context, a missing
 * connectivity service or no active network.
 */
package com.fentavo.commonlibrary.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Gives the same answer as isConnected under a second name.
     */
    public static boolean isNetAvailable(Context context) {
        return isConnected(context);
    }
}
