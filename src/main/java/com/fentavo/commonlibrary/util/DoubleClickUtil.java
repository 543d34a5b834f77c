package com.fentavo.commonlibrary.util;

import android.os.SystemClock;

public class DoubleClickUtil {

    private static final long MIN_INTERVAL = 300;
    private static long lastClick;

    /**
     * True for a touch that follows the previous one within 300 ms.
     */
    public static boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = now - lastClick < MIN_INTERVAL;
        lastClick = now;
        return fast;
    }
}
