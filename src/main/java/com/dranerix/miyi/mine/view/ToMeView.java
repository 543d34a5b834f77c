/*
 * View contract that receives the list of ToMeBean records to display.
 */
package com.dranerix.miyi.mine.view;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.ToMeBean;

import java.util.List;

public interface ToMeView extends BaseView {

    void showToMeList(List<ToMeBean> records);
}
