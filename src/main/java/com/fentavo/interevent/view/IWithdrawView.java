package com.fentavo.interevent.view;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.WithDrawBean;

/**
 * Results of WithdrawPresenter for the withdraw pages.
 */
public interface IWithdrawView extends BaseView {
    void onWithdrawSuccess(WithDrawBean bean);

    void onBalanceLoaded(WithDrawBean bean);
}
