/*
 * Checks the exit dialog of the profile-input step that follows an SMS login. The helper sends a
 * back key-down straight to the activity, settles, and returns the dialog found showing. The test
 * presses back twice: first it chooses to stay, then to leave, which returns to the one-click
 * login.
 */
package com.fentavo.commonlibrary.dialog;

import android.app.Activity;
import android.view.KeyEvent;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.MainSteps;
import com.dranerix.miyi.R;
import com.dranerix.miyi.login.LoginSteps;
import com.dranerix.miyi.login.view.InputInfoActivity;
import com.dranerix.miyi.login.view.OneClickLoginActivity;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.interevent.ChargeSteps;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The input-info exit dialog, shown when back is pressed on the profile input. */
@RunWith(HostRunner.class)
public class InputInfoDialogTest {

    private static InputInfoDialog back(Activity info) {
        // Calls onKeyDown directly with a back key-down event, so the activity's own back handling
        // runs.
        info.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.settle();
        return MainSteps.shown(InputInfoDialog.class);
    }

    @Test
    public void backOnTheProfileInputOffersToStay_orToLeaveForTheLogin() {
        MainSteps.freshEventBus();
        LoginSteps.logInWithSms("13766610101", null);
        Activity info = LoginSteps.reach(InputInfoActivity.class);

        InputInfoDialog stay = back(info);
        // The expected count is built from the stored rand_marry_count value (0 when absent), so
        // the text check holds whatever value is stored.
        String matches = String.valueOf(SP.get("rand_marry_count", 0));
        assertEquals("系统为您匹配" + matches + "位异性，完善个人信息后就可见哦~",
                ChargeSteps.text(stay.getWindow().getDecorView(), R.id.inputInfoContent));
        Host.tap("btnInputInfoll");
        // Staying closes the dialog and keeps the profile input on top.
        assertFalse(stay.isShowing());
        assertEquals(InputInfoActivity.class, Host.top().getClass());

        // A second back press opens the dialog again, this time for the leave path.
        back(info);
        Host.tap("tvExitInputInfo");
        LoginSteps.reach(OneClickLoginActivity.class);
    }
}
