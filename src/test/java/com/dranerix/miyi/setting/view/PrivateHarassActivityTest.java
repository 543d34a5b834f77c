/*
 * Checks that the anti-harassment and privacy switches show the server's stored values and that
 * each tap saves with exactly one POST /setting/set. Request recording starts after login and
 * before the screen opens, so the counts cover only that screen's traffic. After each tap the test
 * waits until the server record's matching flag changes.
 */
package com.dranerix.miyi.setting.view;

import android.app.Activity;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.R;
import com.dranerix.miyi.setting.SettingSteps;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The anti-harassment and privacy switches, read from and saved to the server. */
@RunWith(HostRunner.class)
public class PrivateHarassActivityTest {

    /**
     * Clicks the switch, lets the resulting work run, and returns the switch so its new state can
     * be checked.
     */
    private static SwitchButton tapSwitch(Activity screen, int id) {
        SwitchButton button = screen.findViewById(id);
        button.performClick();
        Host.follow();
        return button;
    }

    @Test
    public void antiHarassmentSwitchesShowTheServersValuesAndATapSavesOnce() {
        Store.User me = SettingSteps.logIn("13900100011");
        // Recording starts before the screen opens, so the zero asserted below shows that loading
        // the stored values sends no save.
        SettingSteps.recordRequests();
        Activity harass = SettingSteps.openMineItem("防打扰");
        assertEquals(PrivateHarassActivity.class, harass.getClass());
        assertFalse(((SwitchButton) harass.findViewById(R.id.switch_night_no_notify)).isChecked());
        assertTrue(((SwitchButton) harass.findViewById(R.id.switch_allow_video_by_strange)).isChecked());
        assertEquals("showing the values saves nothing", 0, SettingSteps.sent("POST /setting/set"));

        assertTrue(tapSwitch(harass, R.id.switch_night_no_notify).isChecked());
        Host.waitFor("the save", () -> me.priv("night"));
        // Only night was changed, so receive_video still being true shows the save left the other
        // settings as they were.
        assertTrue("the rest is kept", me.priv("receive_video"));
        assertEquals(1, SettingSteps.sent("POST /setting/set"));
    }

    @Test
    public void privacySwitchesSaveOnceEachAndLeadToTheBlackList() {
        Store.User me = SettingSteps.logIn("13900100012");
        SettingSteps.recordRequests();
        Activity privacy = SettingSteps.openMineItem("隐私");
        assertEquals(PrivateActivity.class, privacy.getClass());
        assertFalse(((SwitchButton) privacy.findViewById(R.id.switchLocation)).isChecked());

        tapSwitch(privacy, R.id.switchLocation);
        Host.waitFor("the location save", () -> me.priv("hide_location"));
        tapSwitch(privacy, R.id.switchInRank);
        Host.waitFor("the rank save", () -> me.priv("hide_rank"));
        // Two taps, two saves: one request per change.
        assertEquals(2, SettingSteps.sent("POST /setting/set"));

        assertEquals(BlackActivity.class, Host.tap("rlBlack").getClass());
    }
}
