/*
 * Callback for a successful exchange; failures come through BaseView's onError.
 */
package com.fentavo.commonlibrary.charge.exchange;

import com.fentavo.commonlibrary.base.view.BaseView;

public interface ExchangeView extends BaseView{
    void onExchangeSuccess();
}
