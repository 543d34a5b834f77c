/*
 * Walks through the chat settings for one user, reached from her profile's more button. A remark
 * saved on its own screen shows on the settings screen. Turning on the block switch needs a
 * confirming dialog, and once confirmed both the IM black list and the server account's black list
 * change. Turning it off again needs no dialog and clears both. Report opens with her id.
 */
package com.netease.nim.session.activity;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.MainSteps;
import com.dranerix.miyi.R;
import com.dranerix.miyi.login.LoginSteps;
import com.dranerix.miyi.mine.MineSteps;
import com.fentavo.commonlibrary.dialog.ContentDialog;
import com.fentavo.commonlibrary.dialog.ReportActivity;
import com.kyleduo.switchbutton.SwitchButton;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat settings for a user: remark, block (IM and server black lists), report. */
@RunWith(HostRunner.class)
public class InfoSettingActivityTest {

    @Test
    public void aRemarkNamesTheUserTheBlockSwitchChangesBothBlackListsAndReportOpens() {
        MainSteps.logInAsMan("13788000600");
        Store.User me = MainSteps.me("13788000600");
        Store.User her = LoginSteps.server().account("13900000002");
        String account = String.valueOf(her.id);
        MineSteps.openProfileFromHome(her);
        Activity settings = Host.tap("moreBtn");
        assertEquals(InfoSettingActivity.class, settings.getClass());

        Activity remark = Host.tap("rlAsia");
        ((EditText) remark.findViewById(R.id.et_alias)).setText("小红");
        // Saving returns to the settings screen, which shows the new remark.
        Host.tap("tv_save");
        assertEquals("小红", ((TextView) settings.findViewById(R.id.tvAlisaName)).getText().toString());

        SwitchButton block = settings.findViewById(R.id.blackSwitch);
        // The tap only raises a confirm dialog; cancelling it is checked next.
        block.performClick();
        Host.settle();
        MainSteps.shown(ContentDialog.class).getCancelView().performClick();
        // The main looper's clock is moved on 600 ms so delayed work from the switch or dialog
        // runs before the checks, and before the next tap at 571.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse("a cancelled block", block.isChecked() || NIMClient.getService(FriendService.class).isInBlackList(account));

        block.performClick();
        Host.settle();
        // The switch stays off while the dialog is open, so it changes only through the dialog's
        // answer.
        assertFalse("on only once confirmed", block.isChecked());
        MainSteps.shown(ContentDialog.class).getSureView().performClick();
        Host.settle();
        assertTrue(block.isChecked());
        assertTrue(NIMClient.getService(FriendService.class).isInBlackList(account));
        // The server account's black list now holds her id as well.
        assertTrue(me.blacks.contains(her.id));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Turning the block off raises no dialog: one tap clears the switch and both black lists.
        block.performClick();
        Host.settle();
        assertFalse(block.isChecked());
        assertFalse(NIMClient.getService(FriendService.class).isInBlackList(account));
        assertFalse(me.blacks.contains(her.id));

        settings.findViewById(R.id.tvReport).performClick();
        Activity report = Host.follow();
        assertEquals(ReportActivity.class, report.getClass());
        // The report screen receives her id as a string extra.
        assertEquals(account, report.getIntent().getStringExtra("userId"));
    }
}
