package com.dranerix.miyi.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dranerix.miyi.R;

import org.robolectric.shadows.ShadowApplication;

import java.net.URI;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's application (robolectric.properties): the app's own AppContext, with the server
 * stand-in started first and what a device gives that Robolectric doesn't: the system's sticky
 * connectivity broadcast, which reaches each receiver soon after it is registered.
 */
public class TestAppContext extends AppContext {

    @Override
    public void onCreate() {
        StubServer.ensureRunning(URI.create(getString(R.string.api_base_url)).getPort());
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
                new Handler(Looper.getMainLooper()).post(() -> deliverConnectivity(activity));
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Gives the connectivity receivers this activity registered the sticky CONNECTIVITY_ACTION. */
    public static void deliverConnectivity(Activity activity) {
        Intent sticky = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        for (ShadowApplication.Wrapper w : shadowOf((Application) activity.getApplicationContext()).getRegisteredReceivers()) {
            if (w.context == activity.getBaseContext() && w.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)) {
                w.broadcastReceiver.onReceive(activity, sticky);
            }
        }
    }
}
