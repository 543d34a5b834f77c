/*
 * Replays the refusals a call screen would report by posting a balance event on the default
 * EventBus, then checks which prompt the main screen opens for each code. The helper settles,
 * advances the main looper one second for the main screen's delayed answer, and returns the screen
 * that was started. One test walks both paths: the first code leads to the first-charge offer and
 * on to recharge, and the second to the real-name prompt.
 */
package com.fentavo.commonlibrary.dialog;

import android.app.Activity;
import android.os.Looper;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.R;
import com.dranerix.miyi.login.LoginSteps;
import com.fentavo.commonlibrary.bean.RtcBalanceBean;
import com.fentavo.commonlibrary.charge.chargeNew.ChargeNewActivity;
import com.fentavo.interevent.ChargeSteps;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's prompts when a call is refused: the first-charge offer and the identity check. */
@RunWith(HostRunner.class)
public class BalanceDialogNewActivityTest {

    /** A call screen reports the server's refusal; the main screen answers a second later. */
    private static Activity refusal(int code) {
        EventBus.getDefault().post(new RtcBalanceBean(code, "refused"));
        Host.settle();
        // Idling the main looper for a full second runs the main screen's delayed answer; the
        // settle before it lets the posted event be handled first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return Host.follow();
    }

    @Test
    public void lowBalanceOffersTheFirstChargeAndAMissingRealNameAsksForIt() {
        ChargeSteps.signedInMan("13766600051");
        // Code 44002 yields the balance offer, which shows the 100 coins of a new account.
        Activity offer = refusal(44002);
        assertEquals(BalanceDialogNewActivity.class, offer.getClass());
        assertEquals("余额不足", ChargeSteps.text(offer, R.id.balanceNewTitle));
        assertEquals("100", ChargeSteps.text(offer, R.id.balanceNewCloudNum));
        assertEquals("去充值", ChargeSteps.text(offer, R.id.balanceNewBtnText));
        Host.tap("btnChargell");
        LoginSteps.reach(ChargeNewActivity.class);

        // Back from the recharge screen, code 44001 yields the real-name prompt instead.
        Activity cert = refusal(44001);
        assertEquals(CertDialogActivity.class, cert.getClass());
        assertEquals("实名认证", ChargeSteps.text(cert, R.id.tvTitle));
        assertEquals("完成实名认证才可以和小哥哥聊天哦~", ChargeSteps.text(cert, R.id.tvDesc));
    }
}
