package com.fentavo.interevent.view;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.BackPackListBean;

import java.util.List;

/**
 * Result of BackpackPresenter: the gifts in the backpack.
 */
public interface IGiftView extends BaseView {
    void onGiftsLoaded(List<BackPackListBean> gifts);
}
