/*
 * Lets the user set a login password. onConfirmClicked checks the two inputs and passes the
 * password to SetPasswordPresenter. The VipView callbacks end the loading state, and showVipResult
 * records that a password is set and closes the screen.
 */
package com.dranerix.miyi.setting.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.util.SP;
import com.dranerix.miyi.R;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.setting.c.SetPasswordPresenter;
import com.dranerix.miyi.setting.view.contract.VipView;

/**
 * 设置登录密码 activity
 */
public class SetPwdActivity extends AbsBaseActivity implements VipView {

    @InjectView(value = R.id.etPwd)
    EditText newPwdInput; // 密码输入框
    @InjectView(value = R.id.etConfirmPwd)
    EditText confirmPwdInput; // 确认密码
    @InjectView(value = R.id.tvConfirm)
    TextView confirmButton; // 确认按钮

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setToolBarTitle("设置登录密码");
        ViewInjector.inject(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initClickListener() {
        confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    private void onConfirmClicked(View v) {
        String pwd = newPwdInput.getText().toString();
        String confirmPwd = confirmPwdInput.getText().toString();
        // Checks run in this order: empty field, mismatch, shorter than 6, longer than 15, and the
        // first one that fails shows its toast and stops. Example: two matching 5-character
        // entries fail the minimum-length check, while 6 to 15 characters pass all four.
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(confirmPwd)) {
            ToastUtils.s(getContext(), "请输入完整密码");
            return;
        }
        if (!pwd.equals(confirmPwd)) {
            ToastUtils.s(getContext(), "两次输入密码不一致");
            return;
        }
        if (pwd.length() < 6 || confirmPwd.length() < 6) {
            ToastUtils.s(getContext(), "密码最低6位");
            return;
        }
        if (pwd.length() > 15 || confirmPwd.length() > 15) {
            ToastUtils.s(getContext(), "密码不得高于15位");
            return;
        }
        showLoading();
        SetPasswordPresenter presenter = (SetPasswordPresenter) getPresenter();
        // Only pwd is sent, and by this point it equals confirmPwd.
        presenter.setPassword(pwd);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected SetPasswordPresenter newPresenter() {
        // Protected so a subclass can supply another SetPasswordPresenter. onConfirmClicked casts
        // to that type.
        return new SetPasswordPresenter();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showVipResult() {
        hideLoading();
        // SafeAccountActivity reads this flag to open FixPwdActivity instead of this screen next
        // time.
        SP.put("have_set_pwd",true);
        ToastUtils.s(getContext(), "密码已设置");
        finish();
    }

    @Override
    public void onError(String msg, int code) {
        hideLoading();
        // Errors leave the screen open with both inputs as typed, so the user can retry.
        ToastUtils.s(getContext(), msg + "");
    }
}
