/*
 * Checks the message-notification screen. Its preview switch starts on, and turning it off must
 * set hideContent in the local status config and the no-detail flag of the NIM push service. The
 * notification row leads to a screen whose button opens the system's per-app notification settings
 * for this package.
 */
package com.dranerix.miyi.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.R;
import com.dranerix.miyi.setting.SettingSteps;
import com.kyleduo.switchbutton.SwitchButton;
import com.netease.nim.preference.UserPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.mixpush.MixPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message-notification settings and the way to the system's notification page. */
@RunWith(HostRunner.class)
public class NoticeMsgActivityTest {

    @Test
    public void thePreviewSwitchHidesMessageDetailsAndTheRowLeadsToTheSystemPage() {
        SettingSteps.logIn("13900100001");
        Activity notice = SettingSteps.openMineItem("消息通知");
        assertEquals(NoticeMsgActivity.class, notice.getClass());
        SwitchButton preview = notice.findViewById(R.id.switchPreview);
        assertTrue("details show by default", preview.isChecked());

        // Settling lets the switch's change handling run before both flags are read.
        preview.performClick();
        Host.settle();
        assertFalse(preview.isChecked());
        assertTrue(UserPreferences.getStatusConfig().hideContent);
        assertTrue(NIMClient.getService(MixPushService.class).isPushShowNoDetail());

        assertEquals(MsgNotifyActivity.class, Host.tap("rlOpenNotify").getClass());
        Host.top().findViewById(R.id.btnGoTo).performClick();
        // The system page is not one of the app's activities, so its intent is taken from the
        // application's queue of started activities.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, page.getAction());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), page.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}
