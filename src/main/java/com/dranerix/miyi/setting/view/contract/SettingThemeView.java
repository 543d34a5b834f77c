/*
 * View contract with three callbacks: show a ThemeBean, show a RandMarryBean, and show a second
 * loading state.
 */
package com.dranerix.miyi.setting.view.contract;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.RandMarryBean;
import com.fentavo.commonlibrary.bean.ThemeBean;

public interface SettingThemeView extends BaseView {
    void showTheme(ThemeBean res);

    void showLoading2();

    void showRandMarry(RandMarryBean res);
}
