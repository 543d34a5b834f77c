/*
 * Binds a TeenagerPasswordView to the base presenter and adds no requests of its own.
 */
package com.dranerix.miyi.setting.c;

import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.dranerix.miyi.setting.view.contract.TeenagerPasswordView;

public class SettingPresenter extends BasePresenter<TeenagerPasswordView> {
}
