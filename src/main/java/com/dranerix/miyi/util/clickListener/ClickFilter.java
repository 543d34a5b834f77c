/*
 * Static per-view-id debounce shared across the process. It uses the monotonic clock, so changes
 * to wall time have no effect.
 */
package com.dranerix.miyi.util.clickListener;

import android.os.SystemClock;
import android.util.SparseArray;

/**
 * 防止同一个控件被快速重复点击
 */
public class ClickFilter {

    /** 两次点击的最小间隔 */
    public static final long INTERVAL = 1000L;

    private static final SparseArray<Long> lastClicks = new SparseArray<>();

    /**
     * 同一个viewId在间隔内再次点击时返回true
     */
    public static synchronized boolean isRapidClick(int viewId) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClicks.get(viewId);
        if (last != null && now - last < INTERVAL) {
            return true;
        }
        // Only accepted clicks update the stored time. Steady tapping every 600 ms therefore
        // passes at 0, 1200 and 2400 ms.
        lastClicks.put(viewId, now);
        return false;
    }
}
