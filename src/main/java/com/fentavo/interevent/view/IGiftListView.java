package com.fentavo.interevent.view;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.GiftListBean;

/**
 * Result of GiftPresenter: the gift catalogue.
 */
public interface IGiftListView extends BaseView {
    void onGiftListLoaded(GiftListBean list);
}
