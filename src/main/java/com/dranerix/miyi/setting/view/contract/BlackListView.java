/*
 * View contract for a block list: it reports a toggled switch by list position and receives an
 * updated BlackBean with a save flag.
 */
package com.dranerix.miyi.setting.view.contract;

import android.widget.CompoundButton;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.BlackBean;

public interface BlackListView extends BaseView {

    void onSwitchChanged(CompoundButton buttonView, int position);

    void updateBlackItem(BlackBean res, boolean isSave);
}
