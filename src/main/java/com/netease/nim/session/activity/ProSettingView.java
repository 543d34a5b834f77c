/*
 * Callbacks through which ProSettingPresenter delivers successful follow, blacklist and
 * settings-fetch results to the screen.
 */
package com.netease.nim.session.activity;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.UserIMSettingBean;

public interface ProSettingView extends BaseView {
    void onAttentionCancelSuccess(boolean isCustomize);

    void onAddBlackCancelSuccess(boolean isCustomize);

    void onUserImSettingSuccess(UserIMSettingBean result);
}
