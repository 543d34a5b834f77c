/*
 * Callbacks that MineInfoPresenter drives: showUserInfo answers loadMyInfo and showBanners answers
 * loadBanners, while a failure of either arrives through the inherited onError.
 */
package com.dranerix.miyi.mine.view;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.BannerBean;
import com.fentavo.commonlibrary.bean.UserInfoBean;

import java.util.List;

public interface UserInfoView extends BaseView {

    void showUserInfo(UserInfoBean userInfo);

    void showBanners(List<BannerBean> bannerList);
}
