/*
 * Drives the charge screen in wallet style 0 for a signed-in man who has both pay apps installed.
 * The helper rewrites the cached theme before opening the r_charge link and waits for the starting
 * cash of 100. One test picks the first recharge amount, confirms it, and finds the order reported
 * unpaid with the cash unchanged. The other exchanges points for coins at two points per coin,
 * then tries to spend more points than remain.
 */
package com.fentavo.interevent.charge;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.R;
import com.dranerix.miyi.login.LoginSteps;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.dialog.TitleConfirmDialog;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.interevent.ChargeSteps;
import com.fentavo.interevent.ExchangeFragment;
import com.fentavo.interevent.RechargeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The original charge screen (wallet style 0): a WeChat recharge, and points exchanged for coins. */
@RunWith(HostRunner.class)
public class ChargeActivityTest {

    /** A signed-in man whose theme has the original wallet, on its charge screen (the r_charge link). */
    private static Activity chargeScreen(String phone) {
        ChargeSteps.signedInMan(phone);
        // Both pay apps are installed so that both pay tabs are on; settle lets that register
        // before the theme is rewritten.
        ChargeSteps.installPayApps();
        Host.settle();
        // The cached theme is overwritten before the link is opened, so the screen reads wallet
        // style 0 when it starts.
        originalWallet();
        ChargeSteps.open("r_charge");
        Activity screen = LoginSteps.reach(ChargeActivity.class);
        // 100 is the account's starting cash, which the recharge test later checks is unchanged.
        Host.waitFor("the wallet", () -> "100".equals(ChargeSteps.text(screen, R.id.tvCash)));
        return screen;
    }

    /** The theme the server gives when it keeps the original wallet. */
    private static void originalWallet() {
        // The theme is read from the cache, changed and written back as JSON under the same key,
        // so its other fields keep their values.
        ThemeBean theme = SP.getTheme();
        theme.setWalletStyle(0);
        SP.put("theme", JSON.toJSONString(theme));
    }

    @Test
    public void weChatRechargeIsAnsweredUnpaidAndThePayCheckSaysSo() {
        Activity screen = chargeScreen("13766600011");
        // both ways to pay are on: the screen opens on Alipay, the second page
        Host.settle();
        assertEquals(1, ((ViewPager2) screen.findViewById(R.id.viewPager)).getCurrentItem());
        // The selected tab is told apart by its text colour, checked against the exact colour
        // value.
        assertEquals(Color.parseColor("#F9233B"), ((TextView) screen.findViewById(R.id.tvAliPay)).getCurrentTextColor());
        RecyclerView amounts = ChargeSteps.page(RechargeFragment.class).getView().findViewById(R.id.recyclerView);
        ChargeSteps.tapRow(amounts, 0, 0);
        // Confirming the dialog places the order; the stub answers it unpaid, so the toast appears
        // and the cash stays at 100.
        ChargeSteps.waitForDialog(TitleConfirmDialog.class).getSureView().performClick();
        ChargeSteps.waitForToast("订单未支付");
        assertEquals(100, ChargeSteps.account("13766600011").cash);
    }

    @Test
    public void pointsAreExchangedAtTheRateAndMoreThanHeldIsRefused() {
        Activity screen = chargeScreen("13766600012");
        // Points are set on the server after the screen opened, so the exchange is checked against
        // the server's figure.
        ChargeSteps.account("13766600012").gift = 100;
        Host.tap("llChange");
        View page = ChargeSteps.page(ExchangeFragment.class).getView();
        EditText points = page.findViewById(R.id.etBalance);
        originalWallet();
        points.setText("40");
        // 40 points shown as 20.0 coins means two points per coin.
        assertTrue(ChargeSteps.text(page, R.id.tvTip), ChargeSteps.text(page, R.id.tvTip).contains("20.0"));
        Host.tap("tvExchange");
        // After the exchange, cash is 100 + 20 = 120 and points are 100 - 40 = 60.
        Host.waitFor("the new figures", () -> "120".equals(ChargeSteps.text(screen, R.id.tvCash)));
        assertEquals("60", ChargeSteps.text(screen, R.id.tvGift));

        points.setText("100");
        Host.tap("tvExchange");
        // 100 points are more than the 60 left, so the exchange is refused and the server still
        // holds 60.
        ChargeSteps.waitForToast("积分不足");
        assertEquals(60, ChargeSteps.account("13766600012").gift);
    }
}
