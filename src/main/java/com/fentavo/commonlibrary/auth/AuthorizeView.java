/*
 * View contract for the name and video verification states, each delivered as an AuthoBean, on top
 * of the BaseView callbacks.
 */
package com.fentavo.commonlibrary.auth;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.AuthoBean;

public interface AuthorizeView extends BaseView {

    void showNameState(AuthoBean bean);

    void showVideoState(AuthoBean bean);
}
