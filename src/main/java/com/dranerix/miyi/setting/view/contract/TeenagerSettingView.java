/*
 * View contract telling whether saving the teenager settings succeeded or failed.
 */
package com.dranerix.miyi.setting.view.contract;

import com.fentavo.commonlibrary.base.view.BaseView;

public interface TeenagerSettingView extends BaseView {
    void showSaveSuccess();
    void showSaveFailure();
}
