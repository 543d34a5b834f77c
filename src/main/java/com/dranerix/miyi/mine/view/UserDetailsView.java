/*
 * View contract that receives user details, or is told that there are none to show.
 */
package com.dranerix.miyi.mine.view;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.UserDetailsBean;

public interface UserDetailsView extends BaseView {

    void showUserDetails(UserDetailsBean userDetails);

    void showDetailsEmpty();
}
