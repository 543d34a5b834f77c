/*
 * Covers account safety: setting a first password, changing it with a wrong and then the right old
 * password, cancelling the account, and logging out. The password steps read the server's
 * passwordHash to see each save land. The same row opens SetPwdActivity while no password exists
 * and FixPwdActivity once one does. Logout is first tried while an audio call screen exists, which
 * must be refused with a toast, and again after that call is finished.
 */
package com.dranerix.miyi.setting.view;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.MainSteps;
import com.dranerix.miyi.R;
import com.dranerix.miyi.login.LoginSteps;
import com.dranerix.miyi.login.view.OneClickLoginActivity;
import com.dranerix.miyi.setting.SettingSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.agora.openduo.activities.AudioActivity;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account safety - the first password, changing it, cancelling the account and logging out. */
@RunWith(HostRunner.class)
public class SafeAccountActivityTest {

    /**
     * Clicks the positive button of the shown AlertDialog, then moves Host to whatever screen that
     * leads to.
     */
    private static void confirm() {
        MainSteps.shown(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.follow();
    }

    @Test
    public void aFirstPasswordIsSetThenChangedOnlyWithTheRightOldOne() throws InterruptedException {
        Store.User me = SettingSteps.logIn("13900100031");
        Activity safe = SettingSteps.openMineItem("账户安全");
        // The phone is shown masked, keeping only the first three and last four digits.
        assertEquals("139****0031", SettingSteps.text(R.id.tvPhone));

        // No password is set yet, so this row opens the set-password screen.
        assertEquals(SetPwdActivity.class, Host.tap("rlFixPwd").getClass());
        SettingSteps.type(R.id.etPwd, "abc123");
        SettingSteps.type(R.id.etConfirmPwd, "abc123");
        Host.tap("tvConfirm");
        Host.waitFor("the password", () -> !me.passwordHash.isEmpty());
        Host.waitFor("the screen to close", () -> Host.follow() == safe);
        assertEquals("密码已设置", ShadowToast.getTextOfLatestToast());
        // Kept so the test can show that the wrong old password changes nothing and the right one
        // does.
        String first = me.passwordHash;

        // With a password now set, the same row opens the change screen instead.
        assertEquals(FixPwdActivity.class, Host.tap("rlFixPwd").getClass());
        SettingSteps.type(R.id.etOldPwd, "wrong99");
        SettingSteps.type(R.id.etPwd, "xyz789");
        SettingSteps.type(R.id.etConfirmPwd, "xyz789");
        Thread.sleep(1600); // the photo library's ToastUtils drops a toast within 1.5 s (wall clock) of the last
        Host.tap("tvConfirm");
        Host.waitFor("the refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(first, me.passwordHash);

        // Only the old password is retyped; the new password is still in both of its fields from
        // before.
        SettingSteps.type(R.id.etOldPwd, "abc123");
        Host.tap("tvConfirm");
        Host.waitFor("the change", () -> !first.equals(me.passwordHash));
        Host.waitFor("the screen to close", () -> Host.follow() == safe);
    }

    @Test
    public void cancellingTheAccountEndsOnTheLoginScreen() {
        Store.User me = SettingSteps.logIn("13900100032");
        SettingSteps.openMineItem("账户安全");
        Host.tap("rlCancelAccount");
        Host.tap("tvSure");
        LoginSteps.reach(OneClickLoginActivity.class);
        assertTrue(me.deleted);
    }

    @Test
    public void logOutIsRefusedDuringACallAndOtherwiseEndsOnTheLoginScreen() {
        SettingSteps.logIn("13900100033");
        Activity safe = SettingSteps.openMineItem("账户安全");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Intent calling = new Intent(safe, AudioActivity.class).putExtra("key-calling-channel", "c100")
                .putExtra("key-calling-peer", String.valueOf(LoginSteps.server().account("13900000001").id));
        // The call screen is only created, never shown, and it stays alive while logout is tried
        // below.
        Activity call = Robolectric.buildActivity(AudioActivity.class, calling).create().get();
        // This click comes while the call screen exists, so the logout must be refused.
        safe.findViewById(R.id.tvLoginOut).performClick();
        assertEquals("正在通话中", ShadowToast.getTextOfLatestToast());
        // Finishing the call screen lets the next logout attempt go through.
        call.finish();

        Host.tap("tvLoginOut");
        confirm();
        LoginSteps.reach(OneClickLoginActivity.class);
    }
}
