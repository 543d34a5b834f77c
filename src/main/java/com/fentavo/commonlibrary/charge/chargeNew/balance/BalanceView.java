/*
 * Contract BalancePresenter drives: showBalance receives loaded data; errors arrive through
 * BaseView.
 */
package com.fentavo.commonlibrary.charge.chargeNew.balance;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.BalanceBean;

public interface BalanceView extends BaseView {

    void showBalance(BalanceBean balanceBean);
}
