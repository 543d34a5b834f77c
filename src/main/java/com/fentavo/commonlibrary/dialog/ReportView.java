/*
 * Callbacks that ReportPresenter uses to hand results to the screen, one per request kind.
 * Failures go through onError, which is inherited from BaseView.
 */
package com.fentavo.commonlibrary.dialog;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.ReportBean;
import com.fentavo.commonlibrary.bean.UploadParamsBean;

import java.util.List;

public interface ReportView extends BaseView {
    void onUploadParams(UploadParamsBean params, boolean isFirst);

    void onReportList(List<ReportBean> reports);

    void onImageUploaded(boolean isLast);

    void onBlackListed(boolean flag, String type, String[] reasons);

    void onReportSuccess();
}
