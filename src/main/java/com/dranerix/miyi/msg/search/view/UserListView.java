/*
 * Contract through which a user search hands its result list to a screen.
 */
package com.dranerix.miyi.msg.search.view;

import com.fentavo.commonlibrary.bean.HomeUserListBean;
import com.fentavo.commonlibrary.base.view.BaseView;

public interface UserListView extends BaseView
{

    void showUserList(HomeUserListBean result);

}
