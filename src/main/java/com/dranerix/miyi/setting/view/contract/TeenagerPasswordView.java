/*
 * Marker contract adding nothing to BaseView; TeenagerModePasswordActivity implements it.
 */
package com.dranerix.miyi.setting.view.contract;

import com.fentavo.commonlibrary.base.view.BaseView;

public interface TeenagerPasswordView extends BaseView {
}
