/*
 * View contract adding one account-info display callback to BaseView.
 */
package com.dranerix.miyi.setting.view.contract;

import com.fentavo.commonlibrary.base.view.BaseView;

public interface AccountView extends BaseView {
    void showAccountInfo();
}
