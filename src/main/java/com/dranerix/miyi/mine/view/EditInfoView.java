/*
 * Callbacks for editing user info, adding fix data, save, loading and submit results to the login
 * callbacks.
 */
package com.dranerix.miyi.mine.view;

import com.fentavo.commonlibrary.base.feature.LoginView;
import com.fentavo.commonlibrary.bean.UserFixBean;

public interface EditInfoView extends LoginView {

    void showUserFix(UserFixBean userFix);

    void onSaveSuccess();

    void showLoading3();

    void hideLoading2();

    void onSubmitFinish();
}
