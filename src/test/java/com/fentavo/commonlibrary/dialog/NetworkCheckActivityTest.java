/*
 * Takes the connectivity manager offline by clearing its active network in the Robolectric shadow,
 * starts the app and expects the network check screen. There, a tap only reveals the failure text
 * and toast. The test then restores the saved network, delivers the change to the open screen and
 * taps again, which finishes it and brings up the splash screen.
 */
package com.fentavo.commonlibrary.dialog;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.R;
import com.dranerix.miyi.SplashActivity;
import com.dranerix.miyi.app.TestAppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Without a network the app shows the network check, and goes back to the start once online. */
@RunWith(HostRunner.class)
public class NetworkCheckActivityTest {

    @Test
    public void offlineTheAppWaitsOnTheNetworkCheck_onlineATapStartsItAgain() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current active network so it can be put back later in the test.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);

        Activity check = Host.start();
        assertEquals(NetworkCheckActivity.class, check.getClass());
        // While offline, the tap shows the hidden content and the failure toast, and the check
        // screen stays on top.
        Host.tap("networkLL");
        assertEquals(View.VISIBLE, check.findViewById(R.id.networkContent).getVisibility());
        assertEquals("网络连接失败，请检查你的网络设置", ShadowToast.getTextOfLatestToast());
        assertEquals(NetworkCheckActivity.class, Host.top().getClass());

        shadowOf(cm).setActiveNetworkInfo(online);
        // The restored network is handed to the open screen through the test context before the
        // second tap.
        TestAppContext.deliverConnectivity(check);
        Host.tap("networkLL");
        // isFinishing turns true once the screen has called finish, and the splash screen is on
        // top in its place.
        assertTrue(check.isFinishing());
        assertEquals(SplashActivity.class, Host.top().getClass());
    }
}
