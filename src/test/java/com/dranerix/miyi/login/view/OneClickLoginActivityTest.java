/*
 * Covers the one-tap login path that the launcher takes when a SIM number is readable, and the
 * fallback when it is not. The first test fakes a ready SIM with a number through Robolectric's
 * telephony shadow before launch. It checks the masked number on the auth page and the agreement
 * refusal. After the checkbox is ticked, it checks the registration and the stored session. The
 * second test sets up no SIM, so tapping one-click opens the SMS login screen.
 */
package com.dranerix.miyi.login.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.R;
import com.dranerix.miyi.login.LoginSteps;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.mob.secverify.ui.component.AuthPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.dranerix.miyi.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** One-tap login with the carrier's check of the SIM's number, and its fall-back to SMS login. */
@RunWith(HostRunner.class)
public class OneClickLoginActivityTest {

    @Test
    public void oneTapLoginRegistersTheSimNumberAndKeepsTheSession() {
        Context app = RuntimeEnvironment.getApplication();
        // The phone-state permission and the SIM values must be in place before Host.start, since
        // the first run reads them to decide whether to open the auth page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowTelephonyManager sim = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        sim.setSimState(TelephonyManager.SIM_STATE_READY);
        sim.setSimOperator("46000");
        sim.setLine1Number("13755500001");
        Host.start();
        Host.tap("tvAgreeUseful");
        // the first run opens the auth page by itself; the user taps on that page
        Activity page = LoginSteps.reach(AuthPageActivity.class);
        // The number shows with its middle four digits masked: 13755500001 becomes 137****0001.
        assertEquals("137****0001", LoginSteps.text(page, R.id.tv_mobile));

        // Without the checkbox ticked, the login tap is refused with the agreement toast.
        tap(page, R.id.btn_login);
        assertEquals("同意用户协议及隐私政策后，才可以登录注册哦~", LoginSteps.toast());

        tap(page, R.id.sec_verify_page_one_key_login_checkbox);
        tap(page, R.id.btn_login);
        LoginSteps.reach(InputInfoActivity.class);
        // The stored session account is the server's numeric account id, kept as a string.
        assertEquals(String.valueOf(LoginSteps.server().account("13755500001").id), UserPrefs.getAccountYx());
        assertFalse(TextUtils.isEmpty(UserPrefs.getTokenYx()));
    }

    /**
     * Clicks the view, then follows the app so that later lookups see whichever screen ends up on
     * top.
     */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Host.follow();
    }

    @Test
    public void withoutACarrierNumberTheTapLeadsToSmsLogin() {
        Host.start();
        Host.tap("tvAgreeUseful");
        // With no SIM set up, the launcher stays on the one-click screen instead of opening the
        // auth page.
        assertEquals(OneClickLoginActivity.class, Host.top().getClass());
        assertEquals(LoginNewActivity.class, Host.tap("rlOneCLick").getClass());
    }
}
