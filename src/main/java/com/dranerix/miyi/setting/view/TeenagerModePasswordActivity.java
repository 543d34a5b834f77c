/*
 * Collects a teenager-mode password through two code-entry views and switches teenager mode when
 * the second entry matches the stored first one. start() packs three extras into an Intent, and
 * initView reads them back to pick the title, the description and which code view to show. When
 * teenager mode is stored as open, the setting view is shown first: completing it saves the entry
 * to UserPrefs and swaps to the confirm view. Otherwise the confirm view is shown at once. The
 * confirm view checks its entry against the first password read back from UserPrefs, so UserPrefs
 * is the shared state between the two steps.
 */
package com.dranerix.miyi.setting.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.dranerix.miyi.R;
import com.dranerix.miyi.setting.bean.TeenagerModeEvent;
import com.dranerix.miyi.setting.c.SettingPresenter;
import com.dranerix.miyi.setting.view.contract.TeenagerPasswordView;
import com.dranerix.miyi.util.verificationCodeView.VerificationCodeView;
import com.dranerix.miyi.util.verificationCodeView.WiseEditText;

import org.greenrobot.eventbus.EventBus;

public class TeenagerModePasswordActivity extends AbsBaseActivity implements TeenagerPasswordView {
    private VerificationCodeView settingCodeView;
    private VerificationCodeView sureCodeView;
    private TextView descView;
    private TextView titleView;
    private boolean passwordFlag;//false:开启密码 true:关闭密码
    private String firstPassword;
    private String secondPassword;
    private int fromFlag;//来自哪里
    /**
     * Chooses the title and description texts, and which mismatch toast is shown.
     */
    private boolean isOpenMode;
    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter, which builds a SettingPresenter.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setHasToolBar(true);
        setStatusBarFlag(false,0);
        super.onCreate(savedInstanceState);
    }
    /**
     * The extra keys must match those read in initView. CLEAR_TOP together with SINGLE_TOP reuses
     * an existing instance of this screen in the task instead of stacking a new one.
     */
    public static void start(Context mContext,boolean passwordFlag,int fromFlag,boolean isOpenMode){
        Intent intent = new Intent();
        intent.putExtra("extra_teenager_mode_password_flag",passwordFlag);
        intent.putExtra("extra_teenager_mode_password_from_flag",fromFlag);
        intent.putExtra("extra_teenager_mode_isopen_flag",isOpenMode);
        intent.setClass(mContext, TeenagerModePasswordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }

    @Override
    protected void initView() {
        setToolBarTitle(getResources().getString(R.string.teenager_mode_password_title));
        titleView = findView(R.id.teenager_password_title);
        descView = findView(R.id.teenager_password_dec);
        settingCodeView  = findView(R.id.view_password_setting);
        sureCodeView = findView(R.id.view_password_sure);
        // Without extras the method stops here: the flags keep their false/0 defaults, and neither
        // the description nor the visibility of the code views is set.
        Bundle bundle = getIntent().getExtras();
        if (null == bundle){
            return;
        }
        passwordFlag = bundle.getBoolean("extra_teenager_mode_password_flag");
        fromFlag = bundle.getInt("extra_teenager_mode_password_from_flag");
        isOpenMode = bundle.getBoolean("extra_teenager_mode_isopen_flag");
        UserPrefs.getTeenagerModeFirstPassword();
        // In open mode the texts depend on the stored open flag; otherwise the fixed
        // title2/content2 strings are used.
        if (isOpenMode){
            setToolBarTitle(UserPrefs.isTeenagerModeOpen() ? getResources().getString(R.string.teenager_mode_password_title):getResources().getString(R.string.teenager_mode_password_title1));
            descView.setText(UserPrefs.isTeenagerModeOpen() ? getResources().getString(R.string.teenager_mode_password_content):getResources().getString(R.string.teenager_mode_password_content1));
        }else {
            setToolBarTitle(getResources().getString(R.string.teenager_mode_password_title2));
            descView.setText(getResources().getString(R.string.teenager_mode_password_content2));
        }
        titleView.setText(getResources().getString(R.string.teenager_mode_password_subtitle));
        // Exactly one code view is visible. If the mode is not stored as open, the user goes
        // straight to confirmation against a first password stored earlier.
        settingCodeView.setVisibility(UserPrefs.isTeenagerModeOpen() ? View.VISIBLE:View.GONE);
        sureCodeView.setVisibility(UserPrefs.isTeenagerModeOpen() ? View.GONE:View.VISIBLE);
    }

    @Override
    protected void initClickListener() {
        if (settingCodeView != null){
            settingCodeView.setVerificationCodeListener(new VerificationCodeView.OnCodeListener() {
                @Override
                public void onCodeComplete(WiseEditText wd) {
                    // The first entry is written to UserPrefs, not only to the field, because the
                    // confirm listener reads it back from there.
                    firstPassword = settingCodeView.getContent();
                    UserPrefs.setTeenagerModeFirstPassword(firstPassword);
                    titleView.setText(getResources().getString(R.string.teenager_mode_password_surePassword));
                    // Focus moves to the confirm view so that further typing goes into the second
                    // code view.
                    settingCodeView.setFocusable(false);
                    settingCodeView.setFocusableInTouchMode(false);
                    sureCodeView.setFocusable(true);
                    sureCodeView.setFocusableInTouchMode(true);
                    settingCodeView.setVisibility(View.GONE);
                    sureCodeView.setVisibility(View.VISIBLE);
                    if (isOpenMode){
                        setToolBarTitle(getResources().getString(R.string.teenager_mode_password_title1));
                        descView.setText(getResources().getString(R.string.teenager_mode_password_content1));
                    }else {
                        setToolBarTitle(getResources().getString(R.string.teenager_mode_password_title2));
                        descView.setText(getResources().getString(R.string.teenager_mode_password_content2));
                    }
                }
            });
        }

        if (sureCodeView != null){
            sureCodeView.setVerificationCodeListener(new VerificationCodeView.OnCodeListener() {
                @Override
                public void onCodeComplete(WiseEditText wd) {
                    secondPassword = sureCodeView.getContent();
                    // Reloading from UserPrefs also covers the case where the setting step was
                    // skipped and the password came from an earlier session.
                    firstPassword = UserPrefs.getTeenagerModeFirstPassword();
                    if (TextUtils.equals(firstPassword,secondPassword)){
                        // On a match the open flag becomes !passwordFlag: false (set password)
                        // turns the mode on and true turns it off. A return value of 2 is then
                        // stored and an event with code 3 is posted before the screen closes.
                        UserPrefs.setTeenagerModeOpen(!passwordFlag);
                        UserPrefs.setTeenagerModeReturn(2);
                        EventBus.getDefault().post(new TeenagerModeEvent(3));
                        finish();
                    }else {
                        // A mismatch clears nothing. The toast reports differing entries in open
                        // mode, and a wrong teenager password otherwise.
                        if (isOpenMode){
                            ToastUtil.s(getContext(),"输入2次密码不一致！");
                        }else {
                            ToastUtil.s(getContext(),"青少年密码不正确！");
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void loadData() {

    }
    protected SettingPresenter newPresenter() {
        return new SettingPresenter();
    }

    @Override
    public void onError(String message, int errorCode) {
        // Appending "" makes a null message show as the text "null" rather than passing null.
        ToastUtils.s(getContext(),message+"");
        hideLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teenager_mode_password;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from being called when this activity was never
        // registered.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the context for toasts.
        return this;
    }
}
