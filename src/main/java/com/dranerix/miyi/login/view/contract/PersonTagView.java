/*
 * View callbacks for loading person tags: a non-empty list or a separate empty signal.
 */
package com.dranerix.miyi.login.view.contract;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.PersonTagBean;

import java.util.List;

public interface PersonTagView extends BaseView {
    void onPersonTagsLoaded(List<PersonTagBean> tags);

    void onPersonTagsEmpty();
}
