/*
 * Runs the settings screen, where each row opens its own target. Most rows log an analytics event
 * and then start another screen or a web page. The beauty row first asks for camera access and
 * checks that no call is running. Log-out checks for a running call, asks for confirmation and
 * then calls the LogoutPresenter. That presenter reports back through showThemeResult on success,
 * or onError on failure. showThemeResult ends the session and restarts at the login screen.
 */
package com.dranerix.miyi.setting.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.mob.secverify.SecVerify;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.auth.MyAuthorizeActivity;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.permission.PermissionCallback;
import com.fentavo.commonlibrary.permission.PermissionRequest;
import com.fentavo.commonlibrary.util.ActivityStack;
import com.fentavo.commonlibrary.util.ActivityStartUtil;
import com.fentavo.commonlibrary.util.DialogUtil;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.MeiQiaUtil;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.fentavo.interevent.WebViewActivity;
import com.netease.nim.uikit.preference.login.LogoutHelper;
import com.dranerix.miyi.R;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.login.view.OneClickLoginActivity;
import com.dranerix.miyi.setting.c.LogoutPresenter;
import com.dranerix.miyi.setting.view.contract.ThemeSettingView;
import com.dranerix.miyi.util.clickListener.ClickFilter;

import io.agora.openduo.activities.SettingBeautyActivity;

import java.util.List;

/**
 * 设置页面
 */
public class SettingActivity extends AbsBaseActivity implements ThemeSettingView {

    /**
     * The fields are package-private so that SettingActivity_ViewBinding, in the same package, can
     * assign them directly.
     */
    @BindView(R.id.rl_cert)
    RelativeLayout rlCert;
    @BindView(R.id.rl_message_notification)
    RelativeLayout rlMessageNotification;
    @BindView(R.id.rl_account_safety)
    RelativeLayout rlAccountSafety;
    @BindView(R.id.rl_teenager_mode)
    RelativeLayout rlTeenagerMode;
    @BindView(R.id.rl_prevent_harass)
    RelativeLayout rlPreventHarass;
    @BindView(R.id.rl_beauty_setting)
    RelativeLayout rlBeautySetting;
    @BindView(R.id.rl_privacy)
    RelativeLayout rlPrivacy;
    @BindView(R.id.rl_prevent_fraud)
    RelativeLayout rlPreventFraud;

    @BindView(R.id.rl_help_center)
    RelativeLayout rlHelpCenter;
    @BindView(R.id.rl_common)
    RelativeLayout rlCommon;
    @BindView(R.id.tvLoginOut)
    TextView tvLoginOut;//退出登录
    @BindView(R.id.ivKeFu)
    ImageView ivKeFu;//在线客服

    /**
     * Delegates to createSettingPresenter, so the returned object is always a LogoutPresenter.
     * logoutClick depends on this when it casts getPresenter().
     */
    @Override
    protected BasePresenter createPresenter() {
        return createSettingPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstanceState);
    }

    protected LogoutPresenter createSettingPresenter() {
        return new LogoutPresenter();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        setToolBarTitle("设置");
        // Views must be injected before rlCert is read on the next line, or the field would still
        // be null.
        ViewInjector.inject(this);
        // The certification row is shown only when BaseApp.isIsMan() is true; otherwise it is
        // removed from layout with GONE.
        rlCert.setVisibility(BaseApp.isIsMan() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initClickListener() {
        // Every handler takes a single View, so each can be passed as a method reference to
        // setOnClickListener.
        rlCert.setOnClickListener(this::openCert);
        rlMessageNotification.setOnClickListener(this::openMessageNotification);//消息通知
        rlPreventHarass.setOnClickListener(this::openPreventHarass);//防骚扰
        rlAccountSafety.setOnClickListener(this::openAccountSafety);//账号安全

        rlTeenagerMode.setOnClickListener(this::openTeenagerMode);
        rlPrivacy.setOnClickListener(this::openPrivacy);//隐私设置
        rlBeautySetting.setOnClickListener(this::openBeautySetting);//美颜设置
        rlPreventFraud.setOnClickListener(this::openPreventFraud);//防欺诈指南
        rlHelpCenter.setOnClickListener(this::openHelpCenter);

        rlCommon.setOnClickListener(this::openCommon);
        tvLoginOut.setOnClickListener(this::logoutClick);
        ivKeFu.setOnClickListener(this::openCustomerService);//在线客服
    }

    private void openCert(View view) {
        UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_cert");
        Intent intent = new Intent(getContext(), MyAuthorizeActivity.class);
        // Passes the fixed value 2 under this key for MyAuthorizeActivity to read.
        intent.putExtra("key_input_info_author_type", 2);
        startActivity(intent);
    }

    private void openMessageNotification(View view) {
        UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_message_notification");
        startActivity(new Intent(getContext(), NoticeMsgActivity.class));
    }

    private void openPreventHarass(View view) {
        UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_prevent_harass");
        startActivity(new Intent(getContext(), PrivateHarassActivity.class));
    }

    private void openAccountSafety(View view) {
        UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_account_safety");
        startActivity(new Intent(getContext(), SafeAccountActivity.class));
    }

    private void openTeenagerMode(View view) {
        UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_teenager_mode");
        // The entry source 2 means TeenagerModeActivity's toolbar back takes its plain finish
        // branch, not the flag == 1 branch that opens MainActivity.
        TeenagerModeActivity.start(getContext(), 2);
    }

    private void openPrivacy(View view) {
        UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_privacy");
        startActivity(new Intent(getContext(), PrivateActivity.class));
    }

    /**
     * 美颜设置
     */
    private void openBeautySetting(View view) {
        UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_beauty");
        // The callback runs after the system answers the CAMERA request. The screen opens only
        // when isAll is true.
        PermissionRequest.with(getContext())
                .permission(Manifest.permission.CAMERA)
                .request(new PermissionCallback() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            // The rapid-click filter is checked after the permission answer and is
                            // keyed by this row's id. A repeated tap in quick succession is
                            // dropped there.
                            if (ClickFilter.isRapidClick(R.id.rl_beauty_setting)) {
                                return;
                            }
                            // The toast uses whichever activity is on top of ActivityStack, which
                            // need not be this screen.
                            Activity mActivity = ActivityStack.getCurrentActivity();
                            //正在通话中
                            if (ActivityStack.rtcIsRunning()) {
                                Toast.makeText(mActivity, "正在通话中", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            Intent intent = new Intent(SettingActivity.this.getContext(), SettingBeautyActivity.class);
                            // Passes the fixed value 111 under this key for SettingBeautyActivity
                            // to read.
                            intent.putExtra("key_setting_beauty", 111);
                            SettingActivity.this.startActivity(intent);
                        }

                    }

                    @Override
                    public void noPermission(List<String> denied, boolean isAll) {
                        // The no-permission dialog appears only when isAll is true. A partial
                        // denial shows nothing.
                        if (isAll) {
                            DialogUtil.showNoPermissionDialog(SettingActivity.this.getContext(), denied);
                        }
                    }
                });

    }

    private void openPreventFraud(View view) {
        UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_prevent_fraud");
        // Both web entries open WebViewActivity with a URL from H5RouterUtil and a fixed Chinese
        // title.
        String url = H5RouterUtil.getFpCenterUrl();
        WebViewActivity.start(getContext(), url, "防骗指南");
    }

    //帮助中心
    private void openHelpCenter(View view) {
        UmengEventUtil.onEvent(BaseApp.getInstance(), "my_help");
        WebViewActivity.start(getContext(), H5RouterUtil.getHelpCenterUrl(), "帮助中心");
    }

    private void openCommon(View view) {
        UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_common");
        startActivity(new Intent(getContext(), CommonUseActivity.class));
    }

    private void logoutClick(View view) {
        // Any exception thrown while building or showing the dialog is printed and swallowed. The
        // user then stays on this screen with no prompt.
        try {
            Activity mActivity = ActivityStack.getCurrentActivity();
            //正在通话中
            if (ActivityStack.rtcIsRunning()) {
                Toast.makeText(mActivity, "正在通话中", Toast.LENGTH_SHORT).show();
                return;
            }
            UmengEventUtil.onEvent(BaseApp.getInstance(), "my_tuichulogin");
            new AlertDialog.Builder(this)
                    .setMessage("确定退出吗?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The loading indicator stays up until showThemeResult or onError
                            // hides it. The cast holds because createPresenter always returns a
                            // LogoutPresenter.
                            showLoading();
                            ((LogoutPresenter) getPresenter()).logout();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                // The negative button only closes the dialog.
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showThemeResult() {
        // This is the success callback for the logout request. Steps run in order: the loading
        // indicator is hidden, any one-click-login auth page is closed, the chat session is logged
        // out, and every activity in ActivityStack is popped.
        hideLoading();

        SecVerify.finishOAuthPage();
        LogoutHelper.logout();

        ActivityStack.popAll();

        UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_logout");

        // The login screen is started only after popAll. It therefore opens on an emptied stack
        // rather than on top of the old screens.
        ActivityStartUtil.startMain(this, OneClickLoginActivity.class);
    }

    @Override
    public void onError(String message, int code) {
        hideLoading();
        // Prefixing "" means a null message is shown as the text "null" instead of throwing.
        ToastUtil.s(getContext(), "" + message);
    }

    @Override
    public Context getContext() {
        // Returns the activity itself, which serves as the context for intents, toasts and
        // permission dialogs.
        return this;
    }

    /**
     * 在线客服
     */
    private void openCustomerService(View view) {
        // Unlike the other rows, this opens customer service without logging an analytics event.
        MeiQiaUtil.start(this);
    }
}
