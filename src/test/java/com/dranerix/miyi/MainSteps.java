package com.dranerix.miyi;

import android.content.Intent;
import android.view.View;

import com.dranerix.miyi.login.LoginSteps;
import com.dranerix.miyi.login.view.InputInfoActivity;

import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** The main screen's steps as a user takes them, for the tests of the main screen and the home tab. */
public final class MainSteps {

    private MainSteps() {
    }

    /** A new man logs in with the texted code and fills in his profile: the main screen. */
    public static MainActivity logInAsMan(String phone) {
        LoginSteps.logInWithSms(phone, null);
        LoginSteps.reach(InputInfoActivity.class);
        LoginSteps.completeProfile(true);
        return (MainActivity) LoginSteps.reach(MainActivity.class);
    }

    public static Store.User me(String phone) {
        return LoginSteps.server().account(phone);
    }

    /** Taps the view and returns the screen it asks for, without opening it. */
    public static Intent tapFor(View view) {
        view.performClick();
        Host.settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
