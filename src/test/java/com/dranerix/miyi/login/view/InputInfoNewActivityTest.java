/*
 * Runs the real-person check of a new woman after her profile is complete. The first test clears
 * the name to get the empty-name refusal, then grants the camera so liveness passes. After that,
 * the server's livingState becomes 1 and the app opens with a success toast. The second test
 * leaves the camera out so detection fails: the failure screen shows and livingState stays 0.
 * Granting the camera and tapping retry then certifies her.
 */
package com.dranerix.miyi.login.view;

import android.Manifest;
import android.app.Activity;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.MainActivity;
import com.dranerix.miyi.R;
import com.dranerix.miyi.aliveDetected.YiDunFailureActivity;
import com.dranerix.miyi.login.LoginSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.dranerix.miyi.HostRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The real-person check of a new woman: name and ID number, liveness, then the state from the server. */
@RunWith(HostRunner.class)
public class InputInfoNewActivityTest {

    @Test
    public void nameIdAndLivenessCertifyHerAndOpenTheApp() {
        Activity check = LoginSteps.realPersonCheck("13755500041");
        // Clearing the name is enough to get the refusal; the ID number typed by realPersonCheck
        // stays in place.
        LoginSteps.type(check, R.id.etAliveName, "");
        Host.tap("tvAliveAuthorize");
        assertEquals("请填写您的姓名", LoginSteps.toast());

        LoginSteps.type(check, R.id.etAliveName, "张小美");
        // The permission must be granted before the tap, because the liveness step runs as a
        // result of it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Host.tap("tvAliveAuthorize");
        // the liveness screen runs its actions, then the server's state opens the app
        LoginSteps.reach(MainActivity.class);
        assertEquals("认证成功~", LoginSteps.toast());
        assertEquals(1, LoginSteps.server().account("13755500041").livingState);
    }

    @Test
    public void aFailedLivenessShowsTheFailureScreenAndTheRetryPasses() {
        LoginSteps.realPersonCheck("13755500042");
        // without the camera the detection fails
        Host.tap("tvAliveAuthorize");
        LoginSteps.reach(YiDunFailureActivity.class);
        // A failed detection leaves the server's state at 0.
        assertEquals(0, LoginSteps.server().account("13755500042").livingState);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Host.tap("tvRetry");
        LoginSteps.reach(MainActivity.class);
        assertEquals(1, LoginSteps.server().account("13755500042").livingState);
    }
}
