/*
 * Password reset screen that takes a phone number, requests an SMS code through
 * ForgetPwdPresenter, and then submits the code and a new password. After a successful code send,
 * a 60-second countdown locks the code button. The reset fields are copied into one reused data
 * model before they are submitted. Each presenter callback hides the loading indicator, and a
 * successful reset closes the screen.
 */
package com.dranerix.miyi.login.view.forgetPwd;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.dranerix.miyi.R;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.login.model.LoginForgetPwdDataEditModel;
import com.dranerix.miyi.login.presenter.ForgetPwdPresenter;
import com.dranerix.miyi.login.view.contract.ForgetPwdView;

public class LoginForgetPwdActivity extends AbsBaseActivity implements ForgetPwdView {

    @InjectView(R.id.tvGetCode)
    TextView getCodeText;
    @InjectView(R.id.tvGetBack)
    TextView backToLoginText;
    @InjectView(R.id.etPhone)
    EditText phoneEdit;
    @InjectView(R.id.etCode)
    EditText codeEdit;
    @InjectView(R.id.etNewPassword)
    EditText newPasswordEdit;

    
    /**
     * Created anew on each successful code send; cancelled in onDestroy so no tick writes to the
     * views after destruction.
     */
    private CodeCountDownTimer countDownTimer;
    /**
     * Created in initView and reused: each submit overwrites all three fields before passing the
     * model on.
     */
    private LoginForgetPwdDataEditModel dataModel;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setHasToolBar(true);
        setStatusBarFlag(false,0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_forget_pwd;
    }

    @Override
    protected void initView() {
        setToolBarTitle("忘记密码");
        // Fields annotated with InjectView stay null until this runs, and initClickListener
        // dereferences them.
        ViewInjector.inject(this);
        dataModel = new LoginForgetPwdDataEditModel();
    }

    @Override
    protected void initClickListener() {
        getCodeText.setOnClickListener(this::onGetCodeClick);
        // The tvGetBack view submits the reset rather than navigating back.
        backToLoginText.setOnClickListener(this::onResetClick);

    }


    private void onGetCodeClick(View view) {
        // Checks the raw text, so a phone of spaces passes here and is sent as an empty string
        // after trim.
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            ToastUtils.s( getContext(), "手机号为空");
            return;
        }
        String phone = phoneEdit.getText().toString().trim();
        // The phone is trimmed here and when resetting.
        setDialogSetting(false, false);
        showLoading();
        ((ForgetPwdPresenter) getPresenter()).sendForgetPwdSmsCode(phone, "RESET_PSSWD");
    }


    private void onResetClick(View view) {
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            ToastUtils.s( getContext(), "手机号为空");
            return;
        }
        if (TextUtils.isEmpty(codeEdit.getText())) {
            ToastUtils.s( getContext(), "验证码为空");
            return;
        }
        if (TextUtils.isEmpty(newPasswordEdit.getText())) {
            ToastUtils.s( getContext(), "密码为空");
            return;
        }
        // Length is counted on the untrimmed text, and 6 to 15 characters inclusive is accepted: 5
        // is rejected, 6 and 15 pass, 16 is rejected.
        if (newPasswordEdit.getText().length() < 6) {
            ToastUtils.s( getContext(), "设置密码少于6位");
            return;
        }
        if (newPasswordEdit.getText().length() > 15) {
            ToastUtils.s( getContext(), "设置密码多于15位");
            return;
        }

        String phone = phoneEdit.getText().toString().trim();
        // Only the phone is trimmed; the code and password are sent exactly as typed.
        String checkcode = codeEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        
        dataModel.phone = phone;
        dataModel.checkcode = checkcode;
        dataModel.newPassword = newPassword;
        
        showLoading();
        ((ForgetPwdPresenter) getPresenter()).submitForgetPwd(dataModel);
    }


    @Override
    protected void loadData() {

    }


    protected ForgetPwdPresenter newPresenter() {
        return new ForgetPwdPresenter();
    }


    @Override
    public void onForgetPwdCodeSent() {
        // 60000 ms with the 1000 ms interval set in the timer's constructor, so the label counts
        // down about once per second.
        countDownTimer = new CodeCountDownTimer(60000);
        countDownTimer.start();
        hideLoading();
    }

    
    @Override
    public void onPasswordResetSuccess() {
        ToastUtils.s( getContext(), "重设密码成功！");
        finish();
        hideLoading();
    }

    @Override
    public void onError(String errorMessage, int errorResId) {
        // No timer is started on failure, so the code button stays clickable for a retry.
        hideLoading();
        ToastUtils.s(this, errorMessage);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Non-static inner class that writes to the activity's getCodeText on each tick and at the
     * end.
     */
    class CodeCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         */
        public CodeCountDownTimer(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public void onFinish() {
            getCodeText.setText("获取验证码");
            // Clickability is restored only here, when the countdown ends.
            getCodeText.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Set on every tick so the button cannot start a second request while counting down.
            getCodeText.setClickable(false);
            // Integer division drops the fraction: 59999 ms left shows 59, and 1500 ms shows 1.
            getCodeText.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
