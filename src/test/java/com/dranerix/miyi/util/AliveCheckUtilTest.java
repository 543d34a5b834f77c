/*
 * Tests the liveness gate AliveCheckUtil.checkAliveAndProceed for three users: a man with a
 * finished profile, a woman who has not given her real name, and a woman who has. gate calls the
 * gate on the top activity with the given flag and a callback that sets proceeded, then settles
 * the host. Each test then checks whether the callback ran, or which screen or dialog the gate
 * opened instead.
 */
package com.dranerix.miyi.util;

import android.app.Activity;
import android.content.Intent;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.MainActivity;
import com.dranerix.miyi.R;
import com.dranerix.miyi.aliveDetected.YiDunFailureActivity;
import com.dranerix.miyi.aliveDetected.YiDunMainActivity;
import com.dranerix.miyi.login.LoginSteps;
import com.dranerix.miyi.login.view.InputInfoActivity;
import com.dranerix.miyi.login.view.InputInfoNewActivity;
import com.fentavo.commonlibrary.dialog.YidunAliveDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.dranerix.miyi.HostRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The liveness gate other screens put before greeting and calling. */
@RunWith(HostRunner.class)
public class AliveCheckUtilTest {

    /**
     * Only the gate's callback sets this; JUnit makes a new test instance for each test, so it
     * starts false every time.
     */
    private final AtomicBoolean proceeded = new AtomicBoolean();

    private void gate(int fromFlag) {
        AliveCheckUtil.checkAliveAndProceed(Host.top(), fromFlag, null, false, () -> proceeded.set(true));
        Host.settle();
    }

    @Test
    public void aManGoesStraightOn() {
        LoginSteps.logInWithSms("13755500051", null);
        LoginSteps.reach(InputInfoActivity.class);
        LoginSteps.completeProfile(true);
        LoginSteps.reach(MainActivity.class);
        gate(2);
        // waitFor polls until the callback has run.
        Host.waitFor("the action", proceeded::get);
    }

    @Test
    public void aWomanWithoutRealNameIsSentToTheRealPersonCheck() {
        LoginSteps.logInWithSms("13755500052", null);
        LoginSteps.reach(InputInfoActivity.class);
        // Gated before the profile is completed, the user is sent to InputInfoNewActivity with 2
        // in yidun_input_new_error, and the action does not run.
        gate(2);
        Activity check = LoginSteps.reach(InputInfoNewActivity.class);
        assertEquals(2, check.getIntent().getIntExtra("yidun_input_new_error", 0));
        assertFalse(proceeded.get());
    }

    @Test
    public void aWomanWhoGaveHerNameIsOfferedTheLivenessCheck() {
        LoginSteps.logInWithSms("13755500053", null);
        LoginSteps.reach(InputInfoActivity.class);
        // completeProfile(false) leads to the real-name form, whereas completeProfile(true) in the
        // first test leads to the main screen.
        LoginSteps.completeProfile(false);
        Activity check = LoginSteps.reach(InputInfoNewActivity.class);
        Host.waitFor("the form", () -> check.findViewById(R.id.inputNewLL).isShown());
        LoginSteps.type(check, R.id.etAliveName, "张小美");
        LoginSteps.type(check, R.id.etAliveCardId, "110105199003071239");
        Host.tap("tvAliveAuthorize");
        // without the camera the first detection fails; the gate is met again later
        LoginSteps.reach(YiDunFailureActivity.class);

        gate(2);
        // Gating again now shows the liveness dialog instead of the real-name form.
        Host.waitFor("the liveness dialog", () -> Host.dialog() instanceof YidunAliveDialog);
        ((YidunAliveDialog) Host.dialog()).getButtonLayout().performClick();
        Intent liveness = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YiDunMainActivity.class.getName(), liveness.getComponent().getClassName());
        // The dialog's button starts YiDunMainActivity with alive_type_flag 1, and the caller's
        // flag 2 is passed through as activity_from_to_flag.
        assertEquals(1, liveness.getIntExtra("alive_type_flag", 0));
        assertEquals(2, liveness.getIntExtra("activity_from_to_flag", 0));
        assertFalse(proceeded.get());
    }
}
