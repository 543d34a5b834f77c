// Stand-in for NetEase YiDun basesdk: the SDK's log.
package com.netease.nis.basesdk;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
