/*
 * A static list of weak references to live activities, newest last, filled and pruned by lifecycle
 * callbacks and read to find or finish screens.
 */
package com.fentavo.commonlibrary.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are alive, in the order they were created; ActivityBackgroundLifecycle
 * keeps it.
 */
public class ActivityStack {

    /**
     * Weak references don't keep an activity in memory; cleared ones are dropped on the next
     * remove.
     */
    private static final List<WeakReference<Activity>> STACK = new ArrayList<>();

    static void push(Activity activity) {
        STACK.add(new WeakReference<>(activity));
    }

    /**
     * Walks backwards so that removing index i doesn't shift entries still to be checked; also
     * drops entries whose activity was already collected.
     */
    static void remove(Activity activity) {
        for (int i = STACK.size() - 1; i >= 0; i--) {
            Activity a = STACK.get(i).get();
            if (a == null || a == activity) {
                STACK.remove(i);
            }
        }
    }

    /**
     * Returns the newest entry that is still alive, skipping cleared ones, or null when none
     * remain.
     */
    public static Activity getCurrentActivity() {
        for (int i = STACK.size() - 1; i >= 0; i--) {
            Activity a = STACK.get(i).get();
            if (a != null) {
                return a;
            }
        }
        return null;
    }

    public static void popActivity(WeakReference<Activity> ref) {
        Activity activity = ref.get();
        if (activity != null) {
            remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every activity and empties the stack.
     */
    public static void popAll() {
        // Iterates a copy after clearing, so the later destroy callbacks find nothing left to
        // remove.
        List<WeakReference<Activity>> all = new ArrayList<>(STACK);
        STACK.clear();
        for (WeakReference<Activity> ref : all) {
            Activity a = ref.get();
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
    }

    /**
     * True while a call screen (io.agora.openduo.activities) is alive.
     */
    public static boolean rtcIsRunning() {
        for (WeakReference<Activity> ref : STACK) {
            Activity a = ref.get();
            // Matches by class-name prefix and ignores activities that are already finishing.
            if (a != null && !a.isFinishing() && a.getClass().getName().startsWith("io.agora.openduo.activities.")) {
                return true;
            }
        }
        return false;
    }
}
