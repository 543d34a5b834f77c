/*
 * View contract that adds a single empty-state callback to BaseView.
 */
package com.dranerix.miyi.mine.view;

import com.fentavo.commonlibrary.base.view.BaseView;

public interface EmptyView extends BaseView {

    void showEmpty();
}
