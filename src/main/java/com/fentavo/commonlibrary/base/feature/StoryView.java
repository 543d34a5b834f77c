/*
 * Callbacks the story screen implements. One takes a page of recommended dynamics with the echoed
 * refresh flag; the other takes the theme data, which has no flag.
 */
package com.fentavo.commonlibrary.base.feature;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.RecDynamicBean;
import com.fentavo.commonlibrary.bean.ThemeBean;

public interface StoryView extends BaseView {

    void showRecDynamics(RecDynamicBean recDynamics,boolean refresh);
    void showThemes(ThemeBean themes);

}
