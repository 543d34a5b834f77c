/*
 * Marker view contract for login screens; it adds no methods to BaseView.
 */
package com.dranerix.miyi.login.view.contract;

import com.fentavo.commonlibrary.base.view.BaseView;

public interface BaseLoginView extends BaseView {
}
