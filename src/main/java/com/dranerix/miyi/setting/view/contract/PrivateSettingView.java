/*
 * View contract that shows a PrivateSettingBean or hides the private-setting display.
 */
package com.dranerix.miyi.setting.view.contract;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.dranerix.miyi.setting.bean.PrivateSettingBean;

public interface PrivateSettingView extends BaseView {
    void hidePrivateSetting();
    void showPrivateSetting(PrivateSettingBean bean);
}
