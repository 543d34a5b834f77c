/*
 * View contract with one callback for showing a block result.
 */
package com.dranerix.miyi.setting.view.contract;

import com.fentavo.commonlibrary.base.view.BaseView;

public interface BlockView extends BaseView {
    void showBlockResult();
}
