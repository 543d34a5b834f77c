/*
 * View contract with one callback for showing a notify result.
 */
package com.dranerix.miyi.setting.view.contract;

import com.fentavo.commonlibrary.base.view.BaseView;

public interface NotifyView extends BaseView {
    void showNotifyResult();
}
