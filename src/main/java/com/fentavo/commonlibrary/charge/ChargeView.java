/*
 * View contract for the recharge screen, adding the user-info callback to BaseView.
 */
package com.fentavo.commonlibrary.charge;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.UserInfoBean;

public interface ChargeView extends BaseView {

    void showUserInfo(UserInfoBean data);

}
