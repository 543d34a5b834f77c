/*
 * Drives the wallet recharge screen through user taps against the stub server. A shared helper
 * signs a man in, registers the pay apps, opens the wallet from the mine tab and waits until both
 * pay types are listed. Two tests take a recharge order as far as the payment step, then check
 * that the server keeps the order unpaid and the coins unchanged. The third opens the balance
 * breakdown by its route and follows it on to recharge and to the history page. The teardown
 * resets the payment answer after each test.
 */
package com.fentavo.commonlibrary.charge.chargeNew;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.AlipayAnswer;
import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.R;
import com.dranerix.miyi.login.LoginSteps;
import com.fentavo.commonlibrary.charge.Web.WebViewActivity;
import com.fentavo.commonlibrary.charge.chargeNew.balance.BalanceActivity;
import com.fentavo.commonlibrary.dialog.TitleConfirmDialog;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.interevent.ChargeSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Recharge in the wallet (我的钱包), the balance breakdown and the wallet history. */
@RunWith(HostRunner.class)
public class ChargeNewActivityTest {

    /**
     * Runs after every test, passed or failed, so the payment answer that the pay-check test
     * switches on does not carry into the next test.
     */
    @After
    public void unpaid() {
        AlipayAnswer.set(false);
    }

    /** 我的 → 我的钱包, with the pay types and amounts loaded. */
    private static Activity wallet(String phone) {
        ChargeSteps.signedInMan(phone);
        // The pay apps are registered on the package manager before the wallet opens, ahead of the
        // wait below for both pay types.
        ChargeSteps.installPayApps();
        Host.tap("ll_mine");
        Host.tap("rl_min_wallet");
        Activity wallet = LoginSteps.reach(ChargeNewActivity.class);
        RecyclerView types = wallet.findViewById(R.id.recyclerChangeNewView);
        // Blocks until the pay-type list holds exactly two rows, so the later taps on type and
        // amount rows land on loaded data.
        Host.waitFor("the pay types", () -> types.getAdapter().getItemCount() == 2);
        return wallet;
    }

    @Test
    public void alipayRechargeMakesAnOrderThePaymentLeavesUnpaid() {
        Activity wallet = wallet("13766610001");
        // A new account starts at 100 coins; the same figure is checked on the server after the
        // attempt.
        assertEquals("100", ChargeSteps.text(wallet, R.id.currentMoneyText));
        // A child id of 0 makes tapRow tap the row itself, here the first pay type.
        ChargeSteps.tapRow(wallet.findViewById(R.id.recyclerChangeNewView), 0, 0);
        // Taps the recharge button inside the second amount row; the order below is expected at
        // 30, so that row's amount is 30.
        ChargeSteps.tapRow(wallet.findViewById(R.id.recyclerViewMoney), 1, R.id.chargeNewBtn);
        // With the payment answer not switched on, the attempt ends in this failure toast;
        // waitForToast keeps following started screens until it shows.
        ChargeSteps.waitForToast("糟糕，充值出现了问题");

        // The screen's private outTradeNo field, read by reflection, is the key under which the
        // stub server holds the order.
        Store.Order order = LoginSteps.server().order(ReflectionHelpers.getField(wallet, "outTradeNo"));
        assertEquals(30, order.money);
        assertFalse(order.paid);
        // Still 100: an unpaid order adds no coins.
        assertEquals(100, ChargeSteps.account("13766610001").cash);
    }

    @Test
    public void payCheckOfAnOrderTheServerHasNoPaymentForSaysUnpaid() {
        Activity wallet = wallet("13766610002");
        // With the payment answer switched on, the flow reaches a confirmation dialog instead of
        // the failure toast.
        AlipayAnswer.set(true);
        ChargeSteps.tapRow(wallet.findViewById(R.id.recyclerViewMoney), 0, R.id.chargeNewBtn);
        // Confirming makes the screen check the order, and the server holds no payment for it.
        ChargeSteps.waitForDialog(TitleConfirmDialog.class).getSureView().performClick();
        ChargeSteps.waitForToast("订单未支付");
        assertEquals(100, ChargeSteps.account("13766610002").cash);
    }

    @Test
    public void balanceBreakdownLeadsToRechargeAndTheHistory() {
        ChargeSteps.signedInMan("13766610003");
        // Opens the balance screen by its router path rather than through the mine tab.
        ARouter.getInstance().build("/commonlibrary/charge/chargeNew/balance/BalanceActivity").navigation();
        Activity balance = LoginSteps.reach(BalanceActivity.class);
        RecyclerView kinds = balance.findViewById(R.id.recyclerViewStar);
        RecyclerView income = balance.findViewById(R.id.recyclerViewMoney);
        assertEquals("积分", ChargeSteps.text(ChargeSteps.row(income, 0), R.id.balanceMoneyTitle));
        assertEquals("收益", ChargeSteps.text(ChargeSteps.row(income, 1), R.id.balanceMoneyTitle));
        assertEquals("金币", ChargeSteps.text(ChargeSteps.row(kinds, 0), R.id.balanceStarContent));
        assertEquals("100", ChargeSteps.text(ChargeSteps.row(kinds, 0), R.id.balanceStarTotal));
        // The cash button of the coin row leads back to the recharge screen.
        ChargeSteps.tapRow(kinds, 0, R.id.tv_cash);
        LoginSteps.reach(ChargeNewActivity.class);

        Host.tap("toolbar_right_title");
        Activity history = LoginSteps.reach(WebViewActivity.class);
        // The history is a web view whose web_url extra must equal the wallet-detail address from
        // H5RouterUtil.
        assertEquals(H5RouterUtil.getWalletDetailUrl(), history.getIntent().getStringExtra("web_url"));
    }
}
