/*
 * View contract that receives a list of HobitBean items and a refresh signal.
 */
package com.dranerix.miyi.mine.view;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.HobitBean;

import java.util.List;

public interface HobbyView extends BaseView {

    void showHobbies(List<HobitBean> hobbies);

    void onRefresh();
}
