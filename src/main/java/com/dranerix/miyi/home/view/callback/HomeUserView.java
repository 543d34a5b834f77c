/*
 * Callback interface that adds two methods to BaseView: one delivers a page of the home user list,
 * the other asks for an image view to be sized from source dimensions.
 */
package com.dranerix.miyi.home.view.callback;

import android.widget.ImageView;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.HomeUserListBean;

public interface HomeUserView extends BaseView {

    void showUserList(HomeUserListBean homeUserListBean, boolean isLoadMore);

    void adjustImage(ImageView userHead, int srcWidth, int srcHeight);
}
