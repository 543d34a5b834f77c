/*
 * Lifecycle callbacks that mirror created activities into ActivityStack and count the started
 * ones; the app counts as in the foreground while that count is above zero.
 */
package com.fentavo.commonlibrary.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps ActivityStack and counts the started activities, so the app knows whether it is in the
 * foreground.
 */
public class ActivityBackgroundLifecycle implements Application.ActivityLifecycleCallbacks {

    /**
     * Rises on each onActivityStarted and falls on each onActivityStopped; it is static, so every
     * instance shares it.
     */
    private static int started;

    public static boolean isApplicationInForeground() {
        return started > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStack.push(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Stopping the last visible activity brings the count back to 0, so
        // isApplicationInForeground turns false.
        started--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStack.remove(activity);
    }
}
