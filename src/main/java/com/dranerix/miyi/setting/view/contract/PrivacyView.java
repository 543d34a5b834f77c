/*
 * View contract with one callback for showing a privacy result.
 */
package com.dranerix.miyi.setting.view.contract;

import com.fentavo.commonlibrary.base.view.BaseView;

public interface PrivacyView extends BaseView {
    void showPrivacyResult();
}
