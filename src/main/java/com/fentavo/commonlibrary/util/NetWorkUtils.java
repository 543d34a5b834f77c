/*
 * Reports whether a network connection is up by handing the context to NetworkUtil.isConnected.
 */
package com.fentavo.commonlibrary.util;

import android.content.Context;

public class NetWorkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isConnected(context);
    }
}
