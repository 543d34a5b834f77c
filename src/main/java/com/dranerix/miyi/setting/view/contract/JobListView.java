/*
 * View contract that shows a list of JobBean entries or hides the list.
 */
package com.dranerix.miyi.setting.view.contract;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.JobBean;

import java.util.List;

public interface JobListView extends BaseView {
    void showJobList(List<JobBean> obj);

    void hideJobList();
}
