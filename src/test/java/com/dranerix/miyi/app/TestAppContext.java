package com.dranerix.miyi.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.SparseArray;

import com.dranerix.miyi.MainSteps;
import com.dranerix.miyi.R;
import com.dranerix.miyi.util.clickListener.ClickFilter;
import com.fentavo.commonlibrary.base.mvp.BaseSimpleActivity;
import com.fentavo.commonlibrary.util.ActivityStack;
import com.fentavo.commonlibrary.util.DoubleClickUtil;

import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.List;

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
        newProcess();
        StubServer.ensureRunning(URI.create(getString(R.string.api_base_url)).getPort());
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
                deliverConnectivity(activity);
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

    /**
     * Each test is a new start of the app, but the test JVM keeps the app's static state: empty the
     * activity stack, the event bus and the double-tap filters, as a new process has them, so no
     * screen of an earlier test stays on top or gets events, and no tap of one counts as repeated
     * in the next (whose clock starts again near 0).
     */
    private static void newProcess() {
        try {
            ((List<?>) field(ActivityStack.class, "STACK").get(null)).clear();
            ((SparseArray<?>) field(ClickFilter.class, "lastClicks").get(null)).clear();
            // a new process's last tap is long before its first: never within the interval
            field(DoubleClickUtil.class, "lastClick").setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        MainSteps.freshEventBus();
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Gives the connectivity receivers this activity registered the sticky CONNECTIVITY_ACTION. */
    public static void deliverConnectivity(Activity activity) {
        Intent sticky = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        for (ShadowApplication.Wrapper w : shadowOf((Application) activity.getApplicationContext()).getRegisteredReceivers()) {
            // All activities share one base context here: the screen's own receiver is the one its base registered.
            if (activity instanceof BaseSimpleActivity && w.broadcastReceiver == ((BaseSimpleActivity) activity).netBroadcastReceiver) {
                w.broadcastReceiver.onReceive(activity, sticky);
            }
        }
    }
}
