/*
 * Binds BaseLoginView to BasePresenter and adds no requests or state.
 */
package com.dranerix.miyi.login.presenter;

import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.dranerix.miyi.login.view.contract.BaseLoginView;

public class LoginBasePresenter extends BasePresenter<BaseLoginView> {

}
