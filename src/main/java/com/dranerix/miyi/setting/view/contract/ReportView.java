/*
 * View contract with one callback for showing a report result.
 */
package com.dranerix.miyi.setting.view.contract;

import com.fentavo.commonlibrary.base.view.BaseView;

public interface ReportView extends BaseView {
    void showReportResult();
}
