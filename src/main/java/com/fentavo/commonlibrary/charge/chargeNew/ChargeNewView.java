/*
 * Callbacks ChargeNewPresenter calls after successful requests, each receiving the parsed data.
 * Failures arrive through BaseView's onError.
 */
package com.fentavo.commonlibrary.charge.chargeNew;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.PayBean;
import com.fentavo.commonlibrary.bean.WalletInfoBean;
import com.fentavo.commonlibrary.bean.WxPayBean;

import java.util.List;

public interface ChargeNewView extends BaseView{
    void showPay(PayBean payBean);
    void showWxPay(WxPayBean payBean);
    void showWalletInfo(WalletInfoBean info);
    void showPayTypes(List<String> types);
    void onOrderChecked();
}
