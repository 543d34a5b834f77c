/*
 * View contract with one callback for showing a theme-setting result.
 */
package com.dranerix.miyi.setting.view.contract;

import com.fentavo.commonlibrary.base.view.BaseView;

public interface ThemeSettingView extends BaseView {
    void showThemeResult();
}
