package com.dranerix.miyi.story.contract.view;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.RecDynamicBean;

/**
 * Pages of the dynamics the current user liked.
 */
public interface MyLikeView extends BaseView {

    void showMyLikes(RecDynamicBean myLikes, boolean isRefresh);
}
