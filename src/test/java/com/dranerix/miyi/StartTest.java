/*
 * Checks the first start: the splash shows the welcome agreement dialog, agreeing opens the
 * one-click login screen, and refusing twice finishes the splash.
 */
package com.dranerix.miyi;

import com.dranerix.miyi.login.view.OneClickLoginActivity;
import com.dranerix.miyi.widget.WelcomeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class StartTest {

    @Test
    public void firstRunAsksForAgreementThenLeadsToLogin() {
        Host.start();
        assertTrue(Host.describe(), Host.dialog() instanceof WelcomeDialog);
        assertTrue(Host.top() instanceof SplashActivity);

        Host.tap("tvAgreeUseful");
        assertEquals(OneClickLoginActivity.class, Host.top().getClass());
    }

    @Test
    public void refusingTwiceClosesTheApp() {
        Host.start();
        Host.tap("tvNoAgreeUseful");
        // After the first refusal the dialog stays up; only the second refusal finishes the
        // splash.
        assertTrue(Host.dialog() instanceof WelcomeDialog);
        SplashActivity splash = (SplashActivity) Host.top();
        Host.tap("tvNoAgreeUseful");
        assertTrue(splash.isFinishing());
    }
}
