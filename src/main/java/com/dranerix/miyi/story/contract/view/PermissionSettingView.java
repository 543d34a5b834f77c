package com.dranerix.miyi.story.contract.view;

import com.fentavo.commonlibrary.base.feature.LoginView;
import com.fentavo.commonlibrary.bean.PermissionStoryBean;

import java.util.List;

/**
 * Publishing a dynamic: the picture upload chain (LoginView), the visibility choices and the
 * created dynamic.
 */
public interface PermissionSettingView extends LoginView {

    void showPermissionStories(List<PermissionStoryBean> permissions, boolean isRefresh);

    void onCreateSuccess();
}
