/*
 * Lets the user change the password. The three inputs are checked locally, then
 * PasswordPresenter.changePassword is called with the old and new password. On success,
 * showReportResult records that a password is set, shows a toast and closes the screen. onError
 * only hides loading and shows the message.
 */
package com.dranerix.miyi.setting.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.util.SP;
import com.dranerix.miyi.R;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.setting.c.PasswordPresenter;
import com.dranerix.miyi.setting.view.contract.ReportView;

/**
 * 修改密码
 */
public class FixPwdActivity extends AbsBaseActivity implements ReportView {

    @InjectView(value = R.id.etOldPwd)
    EditText oldPwdInput;
    @InjectView(value = R.id.etPwd)
    EditText newPwdInput;
    @InjectView(value = R.id.etConfirmPwd)
    EditText confirmPwdInput;
    @InjectView(value = R.id.tvConfirm)
    TextView confirmButton;
    /**
     * Holds the confirmation input from the last submit; the local newPwd in onConfirmClick
     * shadows it.
     */
    private String newPwd;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstance);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fix_pwd;
    }

    @Override
    protected void initView() {
        setToolBarTitle("修改密码");
        ViewInjector.inject(this);
    }

    @Override
    protected void initClickListener() {
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    @Override
    protected void loadData() {

    }

    private void onConfirmClick(View view) {
        String oldPwd = oldPwdInput.getText().toString();
        String newPwd = newPwdInput.getText().toString();
        this.newPwd = confirmPwdInput.getText().toString();
        // Checks run in order: all three filled, new equals confirm, each at least 6 characters,
        // each at most 15. Example: old "abc123" with new and confirm "abcdef1" passes, while a
        // 5-character old password stops at the minimum check even when the others match.
        if (!TextUtils.isEmpty(oldPwd) && !TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(this.newPwd)) {
            if (!newPwd.equals(this.newPwd)) {
                ToastUtils.s(getContext(), "两次输入密码不一致");
                return;
            }
            if (oldPwd.length() < 6 || newPwd.length() < 6 || this.newPwd.length() < 6) {
                ToastUtils.s(getContext(), "密码最低6位");
                return;
            }
            if (oldPwd.length() > 15 || newPwd.length() > 15 || this.newPwd.length() > 15) {
                ToastUtils.s(getContext(), "密码不得高于15位");
                return;
            }
            // Only the old and new values are sent; the confirmation is used for the equality
            // check alone.
            showLoading();
            ((PasswordPresenter) getPresenter()).changePassword(oldPwd, newPwd);
        } else {
            ToastUtils.s(getContext(), "请输入完整密码");
        }
    }

    protected PasswordPresenter newPresenter() {
        return new PasswordPresenter();
    }

    @Override
    public void showReportResult() {
        hideLoading();
        // Marks in SP that a password has been set, before the toast and finish.
        SP.put("have_set_pwd", true);
        ToastUtils.s(getContext(), "密码修改成功");
        finish();
    }

    @Override
    public void onError(String msg, int code) {
        hideLoading();
        ToastUtils.s(getContext(), "" + msg);
    }

    @Override
    public Context getContext(){
        return this;
    }
}
