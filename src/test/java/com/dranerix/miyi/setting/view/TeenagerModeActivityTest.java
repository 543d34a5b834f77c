/*
 * Drives the teenager-mode screens for a signed-in user: the mode is opened from the mine list, a
 * four-digit code is set by typing it twice, and the same code must be typed again to leave the
 * mode. Both tests type codes through enterCode, which writes into whichever code row is visible
 * and then calls Host.follow. clearCode empties the confirm row between attempts. The first test
 * also restarts the app with the mode on and expects to land on a new teenager-mode screen.
 */
package com.dranerix.miyi.setting.view;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.MainSteps;
import com.dranerix.miyi.R;
import com.dranerix.miyi.login.LoginSteps;
import com.dranerix.miyi.setting.SettingSteps;
import com.dranerix.miyi.util.verificationCodeView.VerificationCodeView;
import com.fentavo.commonlibrary.cache.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** Teenager mode - on with a password, the lock at start, off with the same password only. */
@RunWith(HostRunner.class)
public class TeenagerModeActivityTest {

    /** Types the code into whichever of the two code rows shows. */
    private static void enterCode(String code) {
        // The setting row is tried first and the confirm row is used when it is hidden, so one
        // call serves both the first and the second entry of a code.
        Activity screen = Host.top();
        VerificationCodeView row = screen.findViewById(R.id.view_password_setting);
        if (row.getVisibility() != View.VISIBLE) {
            row = screen.findViewById(R.id.view_password_sure);
        }
        // Each cell gets one digit: for "1234", cell 0 gets "1" and cell 3 gets "4"; the code must
        // be no longer than the row's cell count.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) row.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        Host.follow();
    }

    private static void clearCode() {
        // Only the confirm row is emptied, from its last cell back to its first, so the next
        // enterCode starts on empty cells.
        VerificationCodeView row = Host.top().findViewById(R.id.view_password_sure);
        for (int i = row.getChildCount() - 1; i >= 0; i--) {
            ((EditText) row.getChildAt(i)).setText("");
        }
    }

    @Test
    public void aPasswordTurnsItOnOnlyTheSameTurnsItOffAndWhileOnItLocksTheStart() {
        SettingSteps.logIn("13900100041");
        Activity mode = SettingSteps.openMineItem("青少年模式");
        assertEquals(TeenagerModeActivity.class, mode.getClass());
        assertEquals("青少年模式未开启", SettingSteps.text(R.id.teenager_title));

        // Tapping teenager_ll opens the password screen; the first code moves it to the confirm
        // step, whose title asks for the four digits again.
        assertEquals(TeenagerModePasswordActivity.class, Host.tap("teenager_ll").getClass());
        enterCode("1234");
        assertEquals("请确认4位数字密码", SettingSteps.text(R.id.teenager_password_title));
        enterCode("1234");
        // After the matching second entry, the password screen is no longer on top.
        assertFalse(Host.top() instanceof TeenagerModePasswordActivity);
        // on at once: the main screen gives way to the locked teenager-mode screen
        Host.settle();
        assertEquals(TeenagerModeActivity.class, Host.follow().getClass());
        assertEquals("青少年模式已开启", SettingSteps.text(R.id.teenager_title));

        // a wrong password is refused, the same one turns it off
        Host.tap("teenager_ll");
        // A code that differs from the one that was set is answered with a toast.
        enterCode("4321");
        assertEquals("青少年密码不正确！", ShadowToast.getTextOfLatestToast());
        assertFalse("still on", UserPrefs.isTeenagerModeOpen());
        clearCode();
        enterCode("1234");
        assertTrue("off again", UserPrefs.isTeenagerModeOpen());
        assertEquals(TeenagerModeActivity.class, Host.top().getClass());
        assertEquals("青少年模式未开启", SettingSteps.text(R.id.teenager_title));

        // on again, the next start (a new process: an empty event bus) is locked on the teenager-mode screen
        Host.tap("teenager_ll");
        enterCode("5678");
        enterCode("5678");
        MainSteps.freshEventBus();
        Host.start();
        // assertNotSame shows that the screen reached after the restart is a new instance, not the
        // one opened at the start of the test.
        assertNotSame(mode, LoginSteps.reach(TeenagerModeActivity.class));
        assertEquals("青少年模式已开启", SettingSteps.text(R.id.teenager_title));
    }

    @Test
    public void twoDifferentEntriesDoNotTurnItOn() {
        SettingSteps.logIn("13900100042");
        SettingSteps.openMineItem("青少年模式");
        Host.tap("teenager_ll");
        enterCode("1111");
        enterCode("2222");
        // When the first and second entries differ, a mismatch toast appears and the password
        // screen stays on top.
        assertEquals("输入2次密码不一致！", ShadowToast.getTextOfLatestToast());
        assertEquals(TeenagerModePasswordActivity.class, Host.top().getClass());
        assertTrue("still off", UserPrefs.isTeenagerModeOpen());
    }
}
