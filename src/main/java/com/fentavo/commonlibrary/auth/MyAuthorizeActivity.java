/*
 * Shows the user's name and video verification states as two rows, and opens the matching upload
 * screen when an enabled row is tapped. Every onResume asks the AuthorizePresenter to reload both
 * states, so returning from an upload screen refreshes the rows. The presenter answers through
 * showNameState, showVideoState or onError. Both rows start disabled and are enabled only for
 * statuses that allow a new submission.
 */
package com.fentavo.commonlibrary.auth;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.AuthoBean;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.util.ToastUtil;

/**
 * 我的认证信息页面
 */
public class MyAuthorizeActivity extends AbsBaseActivity implements AuthorizeView {
    TextView nameStatusView;
    TextView videoStatusView;

    /**
     * Read from the launching intent in initView, and 0 when the extra is absent.
     */
    private int authorType; // 默认0

    @Override
    protected BasePresenter createPresenter() {
        return createAuthorizePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authorize;
    }

    @Override
    protected void initView() {
        setToolBarTitle("实名认证");
        nameStatusView = (TextView) findView(R.id.tvNameAuthorize);
        videoStatusView = (TextView) findView(R.id.tvSPAuthorize);
        authorType = this.getIntent().getIntExtra("key_input_info_author_type", 0);
    }

    @Override
    protected void initClickListener() {
        // Both rows stay disabled until a status arrives, so a tap before the load completes opens
        // nothing.
        nameStatusView.setEnabled(false);
        videoStatusView.setEnabled(false);
        nameStatusView.setOnClickListener(this::openNameAuthorize);
        videoStatusView.setOnClickListener(this::openVideoAuthorize);
    }

    private void openNameAuthorize(View view) {
        startActivity(new Intent(getContext(), MyAuthorizeNameActivity.class));
    }

    private void openVideoAuthorize(View view) {
        startActivity(new Intent(getContext(), VideoAuthorizeActivity.class));
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        // super.onResume runs first. Both states then reload on every resume, not only the first,
        // so the rows reflect a submission just made on a pushed screen.
        super.onResume();
        ((AuthorizePresenter) getPresenter()).loadNameAuthoState();
        ((AuthorizePresenter) getPresenter()).loadVideoAuthoState();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////// Presenter
    ////////////////////////////////////////////////////////////////////////////////////////////////

    protected AuthorizePresenter createAuthorizePresenter() {
        // createPresenter returns whatever this factory gives, and onResume casts it to
        // AuthorizePresenter, so an override must return that type or a subclass.
        return new AuthorizePresenter();
    }

    @Override
    public void showNameState(AuthoBean bean) {
        hideLoading();
        // Status mapping: 0 (under review) and 1 (verified) keep the row disabled, while 2
        // (rejected) and -1 (not started) enable it. Any other value leaves the text and enabled
        // state as they were.
        if (bean.getStatus() == 0) {
            nameStatusView.setText("审核中");
            nameStatusView.setEnabled(false);
        } else if (bean.getStatus() == 1) {
            nameStatusView.setText("已认证");
            nameStatusView.setEnabled(false);
        } else if (bean.getStatus() == 2) {
            nameStatusView.setText("已驳回，重新上传");
            nameStatusView.setEnabled(true);
        } else if (bean.getStatus() == -1) {
            nameStatusView.setText("去认证");
            nameStatusView.setEnabled(true);
        }
    }

    @Override
    public void showVideoState(AuthoBean bean) {
        hideLoading();
        // Same mapping as showNameState, applied to the video row.
        if (bean.getStatus() == 0) {
            videoStatusView.setText("审核中");
            videoStatusView.setEnabled(false);
        } else if (bean.getStatus() == 1) {
            videoStatusView.setText("已认证");
            videoStatusView.setEnabled(false);
        } else if (bean.getStatus() == 2) {
            videoStatusView.setText("已驳回，重新上传");
            videoStatusView.setEnabled(true);
        } else if (bean.getStatus() == -1) {
            videoStatusView.setText("去认证");
            videoStatusView.setEnabled(true);
        }
    }

    @Override
    public void onError(String message, int code) {
        hideLoading();
        // The empty-string prefix turns a null message into the text "null" instead of passing
        // null to the toast.
        ToastUtil.s(getContext(), "" + message);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
