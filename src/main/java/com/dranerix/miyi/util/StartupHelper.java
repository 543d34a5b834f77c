/*
 * Keeps a context and a public static initialized flag starting false.
 */
package com.dranerix.miyi.util;

import android.content.Context;

public class StartupHelper {

    private Context context;
    public static boolean initialized = false;

    public StartupHelper(Context context) {
        this.context = context;

    }
}
