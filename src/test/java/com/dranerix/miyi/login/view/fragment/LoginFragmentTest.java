/*
 * Covers the password tab of the login screen, which shows only when a theme saved before launch
 * enables it. passwordLogin opens the screen, checks that there are two pages and switches to the
 * second. passwordTab then finds the LoginFragment whose view is attached. One test resets a
 * password through the forget screen with an SMS code and then logs in with the new password. The
 * other checks the server's refusal of a wrong password.
 */
package com.dranerix.miyi.login.view.fragment;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.MainActivity;
import com.dranerix.miyi.R;
import com.dranerix.miyi.login.LoginSteps;
import com.dranerix.miyi.login.view.forgetPwd.LoginForgetPwdActivity;
import com.fentavo.commonlibrary.bean.ThemeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.dranerix.miyi.HostRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reset a forgotten password, and log in with a password on the password tab. */
@RunWith(HostRunner.class)
public class LoginFragmentTest {

    /** The login screen on its password tab, which the theme of an earlier session allows. */
    private static Activity passwordLogin() {
        ThemeBean theme = new ThemeBean();
        // A value of 1 adds the password page, which the page count of 2 below confirms.
        theme.setPwdLoginShow(1);
        Activity login = LoginSteps.openPhoneLogin(theme);
        ViewPager pager = login.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // Idling lets the page switch run and the fragment's view be created and attached before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return login;
    }

    /** The password tab that shows on the login screen. */
    private static View passwordTab(Activity login) {
        for (Fragment f : ((FragmentActivity) login).getSupportFragmentManager().getFragments()) {
            // The fragment manager can list fragments with no view, or whose view is detached, so
            // only an attached view counts as the tab on screen.
            if (f instanceof LoginFragment && f.getView() != null && f.getView().isAttachedToWindow()) {
                return f.getView();
            }
        }
        throw new AssertionError("no password tab");
    }

    private static void logIn(View tab, String phone, String password) {
        ((EditText) tab.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) tab.findViewById(R.id.etPwd)).setText(password);
        // Ticks the agreement before the login tap, which is refused without it.
        tab.findViewById(R.id.ivSelected).performClick();
        tab.findViewById(R.id.tvLogin).performClick();
    }

    @Test
    public void aForgottenPasswordIsResetAndThenLogsIn() {
        Activity login = passwordLogin();
        passwordTab(login).findViewById(R.id.tvForgetPwd).performClick();
        // The forget-password screen is followed to the top before typing into it.
        Activity forget = Host.follow();
        assertEquals(LoginForgetPwdActivity.class, forget.getClass());
        LoginSteps.type(forget, R.id.etPhone, "13900000007");
        Host.tap("tvGetCode");
        Host.waitFor("the SMS", () -> LoginSteps.server().smsCode("13900000007") != null);
        LoginSteps.type(forget, R.id.etCode, LoginSteps.server().smsCode("13900000007"));
        LoginSteps.type(forget, R.id.etNewPassword, "abc12345");
        Host.tap("tvGetBack");
        // The forget screen finishing marks the reset as done, and only then is the success toast
        // read.
        Host.waitFor("the reset", forget::isFinishing);
        assertEquals("重设密码成功！", LoginSteps.toast());

        // The tab is looked up again after returning, so the view used is the one attached now.
        logIn(passwordTab(login), "13900000007", "abc12345");
        LoginSteps.reach(MainActivity.class);
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() {
        logIn(passwordTab(passwordLogin()), "13900000006", "not-his-password");
        Host.waitFor("the refusal", () -> "手机号或密码错误".equals(LoginSteps.toast()));
        // The top screen's class name is the failure message if the check fails.
        assertTrue(Host.top().getClass().getSimpleName(), Host.top() instanceof com.dranerix.miyi.login.view.LoginNewActivity);
    }
}
