/*
 * Shows the report example screen: a toolbar titled 平台举报示例 over a fixed layout, with no click
 * handling or data loading.
 */
package com.fentavo.commonlibrary.dialog;

import android.content.Context;
import android.os.Bundle;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.ReportBean;
import com.fentavo.commonlibrary.bean.UploadParamsBean;

import java.util.List;

public class ReportExampleActivity extends AbsBaseActivity implements ReportView {
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 调用父类onCreate之前操作！！！！
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_example;
    }

    @Override
    protected void initView() {
        setToolBarTitle("平台举报示例");
    }

    @Override
    protected void initClickListener() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * Creates the same presenter type as the report screen, returned through createPresenter.
     */
    protected ReportPresenter newPresenter() {
        return new ReportPresenter();
    }

    /**
     * The report view callbacks are empty here, so results delivered to this screen change
     * nothing.
     */
    @Override
    public void onReportList(List<ReportBean> list) {

    }

    @Override
    public void onUploadParams(UploadParamsBean response, boolean videoType) {

    }

    @Override
    public void onImageUploaded(boolean videoType) {

    }

    @Override
    public void onBlackListed(boolean addBlack, String desc, String[] images) {

    }

    @Override
    public void onReportSuccess() {

    }

    @Override
    public void onError(String msg, int requestCode) {

    }

    /**
     * The activity itself serves as the view's context.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
