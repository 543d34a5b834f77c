/*
 * Adds two callbacks to BaseView: one shows a VersionBean, the other dismisses the update.
 */
package com.dranerix.miyi.home.view.callback;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.dranerix.miyi.bean.VersionBean;

public interface VersionView extends BaseView {
    void showVersion(VersionBean versionBean);

    void dismissUpdate();
}
