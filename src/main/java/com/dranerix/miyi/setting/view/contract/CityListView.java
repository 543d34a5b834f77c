/*
 * View contract for city selection: it shows a list of CityListBean entries or hides the list.
 */
package com.dranerix.miyi.setting.view.contract;

import com.fentavo.commonlibrary.bean.CityListBean;
import com.fentavo.commonlibrary.base.view.BaseView;

import java.util.List;

public interface CityListView extends BaseView {
    void showCityList(List<CityListBean> obj);

    void hideCityList();
}
