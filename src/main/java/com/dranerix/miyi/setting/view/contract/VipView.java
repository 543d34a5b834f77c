/*
 * View contract with one callback for showing a VIP result.
 */
package com.dranerix.miyi.setting.view.contract;

import com.fentavo.commonlibrary.base.view.BaseView;

public interface VipView extends BaseView {
    void showVipResult();
}
