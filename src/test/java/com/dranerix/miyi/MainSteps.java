package com.dranerix.miyi;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dranerix.miyi.login.LoginSteps;
import com.dranerix.miyi.login.view.InputInfoActivity;
import com.fentavo.commonlibrary.dialog.TeenagerModeDialog;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** The main screen's steps as a user takes them, for the tests of the main screen and the home tab. */
public final class MainSteps {

    private MainSteps() {
    }

    /** A new man logs in with the texted code and fills in his profile: the main screen. */
    public static MainActivity logInAsMan(String phone) {
        freshEventBus();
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

    /** The dialog of this kind that shows, or null. */
    public static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return type.cast(dialogs.get(i));
            }
        }
        return null;
    }

    /** The daily teenager-mode reminder shows first: "I know" lets the day's popups follow. */
    public static void pastTheTeenagerReminder() {
        Host.waitFor("the teenager-mode reminder", () -> shown(TeenagerModeDialog.class) != null);
        shown(TeenagerModeDialog.class).getKnowLayout().performClick();
        Host.settle();
    }

    /**
     * A new process of the app starts with an empty event bus; the test JVM keeps the bus, with the
     * screens of earlier tests on it.
     */
    public static void freshEventBus() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
