/*
 * Runs the quick-match screen against the stub server. A signed-in man opens the screen through
 * its link and taps to start matching, and the test checks that the button label and his server
 * account's match type change together. Closing the match then puts both back.
 */
package com.fentavo.interevent;

import android.app.Activity;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.R;
import com.dranerix.miyi.login.LoginSteps;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;

/** Quick match (the r_video_match link): start matching, then stop it. */
@RunWith(HostRunner.class)
public class QuickMatchActivityTest {

    @Test
    public void matchingStartsForVideoAndStops() {
        ChargeSteps.signedInMan("13766600031");
        ChargeSteps.open("r_video_match");
        Activity match = LoginSteps.reach(QuickMatchActivity.class);
        Host.waitFor("the tips", () -> "匹配成功后即可开始聊天".equals(ChargeSteps.text(match, R.id.tvQuickText)));

        Host.tap("tvQuickMatch");
        assertEquals("速配中...", ChargeSteps.text(match, R.id.tvQuickMatch));
        // The label is asserted at once, but the server's match type is polled, so the start
        // request may still be in flight right after the tap.
        Host.waitFor("the server's match type", () -> ChargeSteps.account("13766600031").matchType == 201);

        Host.tap("tvCloseMatch");
        assertEquals("开启速配", ChargeSteps.text(match, R.id.tvQuickMatch));
        Host.waitFor("matching stopped", () -> ChargeSteps.account("13766600031").matchType == 0);
    }
}
