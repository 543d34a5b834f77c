/*
 * Callback through which a page receives the current user's profile data to display.
 */
package com.fentavo.interevent.view;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.UserInfoBean;

/**
 * Result of MyInfoPresenter.
 */
public interface IMyInfoView extends BaseView {
    void showUserInfo(UserInfoBean data);
}
