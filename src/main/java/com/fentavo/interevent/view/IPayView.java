package com.fentavo.interevent.view;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.PayBean;
import com.fentavo.commonlibrary.bean.WalletInfoBean;
import com.fentavo.commonlibrary.bean.WxPayBean;

/**
 * Results of WalletPresenter for the recharge pages.
 */
public interface IPayView extends BaseView {
    void onWalletInfo(WalletInfoBean bean);

    void onPayResult(PayBean payBean);

    void onWxPayPrepared(WxPayBean bean);

    /**
     * The server confirmed the order (pay/payCheck).
     */
    void queryBalance();
}
