/*
 * Runs the account-security screen. initClickListener fills in the masked phone number from SP and
 * routes three rows. The password row opens SetPwdActivity or FixPwdActivity depending on the
 * stored have_set_pwd flag. Account cancellation asks for confirmation and calls
 * AccountPresenter.cancelAccount, and logout asks for confirmation and calls logout. Results come
 * back through showSaveSuccess, showSaveFailure or onError, and both save callbacks clear the
 * login state, empty the activity stack and open OneClickLoginActivity.
 */
package com.dranerix.miyi.setting.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mob.secverify.SecVerify;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.dialog.TitleConfirmDialog;
import com.fentavo.commonlibrary.util.ActivityStack;
import com.fentavo.commonlibrary.util.ActivityStartUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.netease.nim.uikit.preference.login.LogoutHelper;
import com.dranerix.miyi.R;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.login.view.OneClickLoginActivity;
import com.dranerix.miyi.setting.c.AccountPresenter;
import com.dranerix.miyi.setting.view.contract.TeenagerSettingView;

/**
 * 账户安全 activity
 */
public class SafeAccountActivity extends AbsBaseActivity implements TeenagerSettingView {

    @InjectView(value = R.id.tvPhone)
    TextView phoneText; // 手机号
    @InjectView(value = R.id.rlFixPwd)
    RelativeLayout fixPwdLayout; // 修改登录密码
    @InjectView(value = R.id.rlCancelAccount)
    RelativeLayout cancelAccountLayout; // 注销账号
    @InjectView(value = R.id.tvLoginOut)
    TextView logoutText; // 退出登录


    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setToolBarTitle("账户安全");
        ViewInjector.inject(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initClickListener() {
        // SP.get returns the default empty string when no phone is stored, and maskPhone turns
        // that into empty text.
        phoneText.setText(maskPhone((String) SP.get("phone", "")));
        fixPwdLayout.setOnClickListener(this::onFixPwdClicked);
        cancelAccountLayout.setOnClickListener(this::onCancelAccountClicked);
        logoutText.setOnClickListener(this::onLogoutClicked);
    }

    private void onFixPwdClicked(View v) {
        // SetPwdActivity writes true under this same key once a password is set, so from then on
        // this row opens FixPwdActivity.
        boolean havePwd = (Boolean) SP.get("have_set_pwd", false);
        if (havePwd) {
            startActivity(new Intent(this, FixPwdActivity.class));
        } else {
            startActivity(new Intent(this, SetPwdActivity.class));
        }
    }

    private void onCancelAccountClicked(View v) {
        if (isDestroyed()) return;
        TitleConfirmDialog dialog = new TitleConfirmDialog(getContext());
        dialog.show();
        dialog.setTitle("注销后，原账户信息余额自动清空～ （15个工作日内再次登录，将自动中断注销流程)");
        dialog.getSureView().setOnClickListener(v1 -> {
            confirmCancelAccount(dialog, v1);
        });
    }

    private void confirmCancelAccount(TitleConfirmDialog dialog, View v) {
        showLoading();
        // The analytics event is logged before the request, so it counts confirmations, not
        // successful cancellations.
        UmengEventUtil.onEvent(BaseApp.getInstance(),"zhanghao_zhuxiao");
        ((AccountPresenter) getPresenter()).cancelAccount();
        // The dialog closes right away, and the loading state stays until one of the result
        // callbacks runs.
        dialog.dismiss();
    }

    private void onLogoutClicked(View v) {
        try {
            Activity activity = ActivityStack.getCurrentActivity();
            // While a call is running, logout is refused with a toast, before the analytics event
            // or the dialog.
            boolean running = ActivityStack.rtcIsRunning();
            if (running) {
                Toast.makeText(activity, "正在通话中", Toast.LENGTH_SHORT).show();
                return;
            }
            UmengEventUtil.onEvent(BaseApp.getInstance(),"my_tuichulogin");
            new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setMessage("确定退出吗?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // 退出登录
                            showLoading();
                            ((AccountPresenter) getPresenter()).logout();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            }).create().show();
        } catch (Exception e) {
            // Any exception from the stack lookup or the dialog is only printed, and the user
            // stays on this screen.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String msg, int code) {
        hideLoading();
        ToastUtil.s(getContext(), msg + "");
    }

    @Override
    public void showSaveSuccess() {
        hideLoading();
        // 清除信息
        LogoutHelper.logout();
        // Every tracked activity is popped before the login page starts, so the old screens do not
        // remain under it.
        ActivityStack.popAll();
        // 退到登录页
        ActivityStartUtil.startMain(this, OneClickLoginActivity.class);

    }

    @Override
    public void showSaveFailure() {
        hideLoading();
        // Unlike showSaveSuccess, this path also closes the SecVerify authorization page and logs
        // a separate event. It still logs out and returns to the login page.
        SecVerify.finishOAuthPage();
        // 清除信息
        LogoutHelper.logout();
        ActivityStack.popAll();
        // 退到登录页面
        UmengEventUtil.onEvent(BaseApp.getInstance(),"setting_logout");
        ActivityStartUtil.startMain(this, OneClickLoginActivity.class);
    }

    public static String maskPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            // Numbers of 11 or more characters keep their first three characters and everything
            // from index 7, so 12345678901 becomes 123****8901. Shorter non-empty input is
            // returned unchanged, and null or empty input gives an empty string.
            if (phone.length() >= 11) {
                return phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
            } else {
                return phone;
            }
        }
        return "";
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Protected so a subclass can supply another AccountPresenter. The casts in the click handlers
     * expect that type.
     */
    protected AccountPresenter newPresenter() {
        return new AccountPresenter();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
