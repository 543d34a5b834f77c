/*
 * Callback a page implements to learn that an exchange request succeeded.
 */
package com.fentavo.interevent.view;

import com.fentavo.commonlibrary.base.view.BaseView;

/**
 * Result of ExchangePresenter.
 */
public interface IExchangeView extends BaseView {
    void onExchangeSuccess();
}
