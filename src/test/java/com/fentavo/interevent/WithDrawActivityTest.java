/*
 * Withdraws earnings through the withdraw fragment. The server balance is set first, and the test
 * waits until the page shows it. A valid amount is submitted, then an amount larger than what is
 * left, and the toast text and the server balance show the outcome of each.
 */
package com.fentavo.interevent;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.R;
import com.dranerix.miyi.login.LoginSteps;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.Store;

import static org.junit.Assert.assertEquals;

/** Withdraw earnings (the r_withdrawal link of the H5 pages). */
@RunWith(HostRunner.class)
public class WithDrawActivityTest {

    @Test
    public void withdrawIsSubmittedAndMoreThanTheBalanceIsRefused() {
        ChargeSteps.signedInMan("13766600021");
        Store.User man = ChargeSteps.account("13766600021");
        man.balance = 200;
        man.realCert = 1;
        ChargeSteps.open("r_withdrawal");
        LoginSteps.reach(WithDrawActivity.class);
        View page = ChargeSteps.page(WithdrawFragment2.class).getView();
        Host.waitFor("the balance", () -> "200".equals(ChargeSteps.text(page, R.id.tvStartNum)));
        // A balance of 200 shows 20.00 withdrawable, ten units of balance to each unit of money.
        assertEquals("20.00", ChargeSteps.text(page, R.id.tvCanDraw));

        EditText money = page.findViewById(R.id.etMoney);
        money.setText("15");
        page.findViewById(R.id.tvCommit).performClick();
        ChargeSteps.waitForToast("提现已提交审核");
        // At that rate, withdrawing 15 takes 150 from 200, which leaves 50.
        Host.waitFor("the new balance", () -> "50".equals(ChargeSteps.text(page, R.id.tvStartNum)));

        money.setText("100");
        page.findViewById(R.id.tvCommit).performClick();
        ChargeSteps.waitForToast("可提现金额不足");
        // A request for 100 would need 1000 out of 50, so it is refused and the server balance
        // stays at 50.
        assertEquals(50, ChargeSteps.account("13766600021").balance);
    }
}
