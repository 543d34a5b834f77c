/*
 * Exercises SMS-code login on the login screen: the send button's countdown and reset, acceptance
 * of the texted code, refusal of a wrong one, and checks made before any request. The last test
 * opens the two agreement links. The server's store supplies the code each phone was sent. An
 * absent account in the store shows that no registration reached it.
 */
package com.dranerix.miyi.login.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.R;
import com.dranerix.miyi.login.LoginSteps;
import com.dranerix.miyi.login.view.InputInfoActivity;
import com.dranerix.miyi.login.view.LoginNewActivity;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.interevent.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.dranerix.miyi.HostRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in with an SMS code, its refusals, and the agreement pages from the login screen. */
@RunWith(HostRunner.class)
public class LoginCodeFragmentTest {

    @Test
    public void theCodeIsSentResendWaitsAMinuteAndTheLoginOpensProfileInput() {
        Activity login = LoginSteps.openPhoneLogin(null);
        assertEquals(LoginNewActivity.class, login.getClass());
        LoginSteps.type(login, R.id.etPhone, "13755500011");
        Host.tap("tvGetCode");
        TextView getCode = login.findViewById(R.id.tvGetCode);
        // The label becomes a number of seconds plus the resend suffix while the countdown runs,
        // and the button is not clickable meanwhile.
        Host.waitFor("the countdown", () -> getCode.getText().toString().matches("\\d+s后重发"));
        assertFalse(getCode.isClickable());
        // Idling 61 simulated seconds runs the countdown of about a minute past its end, which
        // restores the label and clickability.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("发送验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        // The code texted before the countdown is still accepted; no second code is requested.
        LoginSteps.type(login, R.id.etCode, LoginSteps.server().smsCode("13755500011"));
        Host.tap("ivSelected");
        Host.tap("tvLogin");
        LoginSteps.reach(InputInfoActivity.class);
        assertFalse(TextUtils.isEmpty(UserPrefs.getTokenYx()));
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() {
        Activity login = LoginSteps.openPhoneLogin(null);
        LoginSteps.type(login, R.id.etPhone, "13755500012");
        Host.tap("tvGetCode");
        Host.waitFor("the SMS", () -> LoginSteps.server().smsCode("13755500012") != null);
        String code = LoginSteps.server().smsCode("13755500012");
        // Picks a code that surely differs from the one sent: 111111 if the sent code is 000000,
        // else 000000.
        LoginSteps.type(login, R.id.etCode, code.equals("000000") ? "111111" : "000000");
        Host.tap("ivSelected");
        Host.tap("tvLogin");
        Host.waitFor("the refusal", () -> "验证码错误".equals(LoginSteps.toast()));
        // After the refusal the login screen stays on top.
        assertEquals(LoginNewActivity.class, Host.top().getClass());
    }

    @Test
    public void emptyPhoneAndUnacceptedAgreementAreRefusedBeforeAnyRequest() {
        Activity login = LoginSteps.openPhoneLogin(null);
        // With no phone typed, the send tap is refused locally.
        Host.tap("tvGetCode");
        assertEquals("手机号为空", LoginSteps.toast());
        LoginSteps.type(login, R.id.etPhone, "13755500013");
        LoginSteps.type(login, R.id.etCode, "123456");
        // ivSelected was not tapped, so the agreement is unaccepted and the login is refused.
        Host.tap("tvLogin");
        assertEquals("同意用户协议及隐私政策后，才可以登录注册哦~", LoginSteps.toast());
        // No account for this number shows that no request reached the server.
        assertEquals(null, LoginSteps.server().account("13755500013"));
    }

    @Test
    public void theAgreementLinksOpenTheUserAgreementAndThePrivacyPolicy() {
        Activity login = LoginSteps.openPhoneLogin(null);
        TextView agreement = login.findViewById(R.id.tvColorClick);
        Spanned text = (Spanned) agreement.getText();
        // The span covering offset 8 is the user-agreement link and the one covering offset 15 is
        // the privacy link. These offsets follow the tvColorClick text and must move with it.
        text.getSpans(8, 9, ClickableSpan.class)[0].onClick(agreement);
        // getNextStartedActivity consumes the recorded intent, so the call after the second click
        // sees only the privacy page.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(H5RouterUtil.getUserAgreementUrl(), page.getStringExtra("web_url"));
        assertEquals("用户协议", page.getStringExtra("title"));

        text.getSpans(15, 16, ClickableSpan.class)[0].onClick(agreement);
        page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5RouterUtil.getUserPrivateUrl(), page.getStringExtra("web_url"));
        assertEquals("隐私政策", page.getStringExtra("title"));
    }
}
