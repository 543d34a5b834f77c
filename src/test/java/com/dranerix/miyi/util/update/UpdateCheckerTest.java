/*
 * Tests checking for updates by hand from the common-settings screen and at start, plus version
 * comparison. prompt waits until offer finds a showing dialog that holds the update button,
 * because the check puts the prompt up from its own thread. progress finds the download dialog
 * among all dialogs shown so far. SettingSteps sets the installed version on the app side and
 * fields of the server's update record. The forced-update test puts its field back in finally so
 * that other tests see the earlier value.
 */
package com.dranerix.miyi.util.update;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.MainActivity;
import com.dranerix.miyi.MainSteps;
import com.dranerix.miyi.R;
import com.dranerix.miyi.login.LoginSteps;
import com.dranerix.miyi.setting.SettingSteps;
import com.dranerix.miyi.setting.view.CommonUseActivity;
import com.fentavo.commonlibrary.dialog.TodayLuckDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Checking for an update by hand and at start - newer, the same, forced - and the download. */
@RunWith(HostRunner.class)
public class UpdateCheckerTest {

    /** The update prompt, once the check (which runs on its own thread) has put it up. */
    private static Dialog prompt() {
        // offer is called again after the wait instead of keeping a value, so the dialog returned
        // is the one showing now.
        Host.waitFor("the update prompt", () -> offer() != null);
        return offer();
    }

    private static Dialog offer() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // getShownDialogs can include dialogs that are no longer up, so isShowing keeps only
            // visible ones; the update button's id identifies the prompt.
            if (d.isShowing() && d.findViewById(R.id.tvUpdateConfig) != null) {
                return d;
            }
        }
        return null;
    }

    private static Activity commonPage(String phone) {
        SettingSteps.logIn(phone);
        SettingSteps.openSettings();
        // rl_common opens CommonUseActivity, where rlUpdate starts the check.
        Activity common = Host.tap("rl_common");
        assertEquals(CommonUseActivity.class, common.getClass());
        return common;
    }

    @Test
    public void versionsCompareByTheirPartsInOrder() {
        // Parts compare as numbers, not as text. Because 10 > 9 in the second part, 1.10.0 is
        // newer than 1.9.9, and 1.2 compares equal to 1.2.0.
        assertTrue(UpdateChecker.compareVersion("1.2.10", "1.3.0") < 0);
        assertTrue(UpdateChecker.compareVersion("1.10.0", "1.9.9") > 0);
        assertTrue(UpdateChecker.compareVersion("2.0", "1.99.99") > 0);
        assertEquals(0, UpdateChecker.compareVersion("1.2", "1.2.0"));
    }

    @Test
    public void theSameVersionIsUpToDate() {
        commonPage("13900100061");
        SettingSteps.installedVersion((String) SettingSteps.serverUpdate("version", "1.0.0"));
        // With nothing newer to offer, the check answers only with a toast.
        Host.tap("rlUpdate");
        Host.waitFor("the answer", () -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloadedWithProgress() {
        commonPage("13900100062");
        // 0.9.5 is older than the server's version, so the prompt appears, and it has a visible
        // close button.
        SettingSteps.installedVersion("0.9.5");
        Host.tap("rlUpdate");
        Dialog offer = prompt();
        assertEquals("修复已知问题，提升稳定性", ((TextView) offer.findViewById(R.id.tvUpdateContent)).getText().toString());
        assertEquals(View.VISIBLE, offer.findViewById(R.id.ivUpdateClose).getVisibility());

        offer.findViewById(R.id.tvUpdateConfig).performClick();
        // The download is done once the progress dialog has been shown and closed again; its bar
        // must then stand at 100.
        Host.waitFor("the download", () -> progress() != null && !progress().isShowing());
        assertEquals(100, ((ProgressBar) progress().findViewById(R.id.progress)).getProgress());
        // the served file is not signed like the app: it is deleted, not installed
        Host.waitFor("the refusal", () -> "当前网络不可用".equals(LoginSteps.toast()));
        // The download must leave no miyi/miyi.apk under external storage.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "miyi/miyi.apk").exists());
    }

    @Test
    public void theOfferStaysWhenThePhoneIsTurned() {
        commonPage("13900100064");
        SettingSteps.installedVersion("0.9.5");
        Host.tap("rlUpdate");
        Dialog before = prompt();
        // Recreating the activity must put up a new prompt with the same text.
        Host.recreate();
        Dialog offer = prompt();
        assertTrue(offer != before);
        assertEquals("修复已知问题，提升稳定性", ((TextView) offer.findViewById(R.id.tvUpdateContent)).getText().toString());
    }

    @Test
    public void aForcedUpdateShowsAtStartWithoutAWayToClose() {
        // The installed version is set before login so that the check at start compares against
        // it.
        SettingSteps.installedVersion("0.9.0");
        boolean was = (Boolean) SettingSteps.serverUpdate("force", true);
        try {
            SettingSteps.logIn("13900100063");
            // The today's-luck dialog and the teenager reminder come first at start, so both are
            // dismissed before the prompt is looked for.
            Host.waitFor("today's luck", () -> MainSteps.shown(TodayLuckDialog.class) != null);
            MainSteps.shown(TodayLuckDialog.class).getGoLayout().performClick();
            MainSteps.pastTheTeenagerReminder();
            Dialog offer = prompt();
            assertTrue(Host.top() instanceof MainActivity);
            // A forced update hides the close button.
            assertEquals(View.GONE, offer.findViewById(R.id.ivUpdateClose).getVisibility());
        } finally {
            SettingSteps.serverUpdate("force", was);
        }
    }

    private static UpdateProgressDialog progress() {
        // This returns the first UpdateProgressDialog whether or not it is showing, because the
        // download wait checks isShowing itself.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof UpdateProgressDialog) {
                return (UpdateProgressDialog) d;
            }
        }
        return null;
    }
}
