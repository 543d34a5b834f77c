/*
 * Callbacks that ChargePresenter invokes on its view for order data, wallet info and payment
 * confirmation; errors arrive through onError instead.
 */
package com.fentavo.commonlibrary.charge.alipay;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.PayBean;
import com.fentavo.commonlibrary.bean.WalletInfoBean;
import com.fentavo.commonlibrary.bean.WxPayBean;

public interface ChargeView extends BaseView {
    void onAlipayOrder(PayBean payBean);
    void onWxPayOrder(WxPayBean wxPayBean);
    void showWalletInfo(WalletInfoBean wallet);

    void onPaymentConfirmed();
}
