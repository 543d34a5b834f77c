/*
 * Password login screen. It checks that the protocol box is ticked and that a phone and password
 * were entered, asks for storage permissions, and then hands the credentials to the presenter.
 * When the server answers through onSmsLoginResult, it logs into the IM SDK with the returned id
 * and token, saves the user's details to preferences, and sends the user to the main screen, the
 * info input screen, or a liveness check. The protocol checkbox state is mirrored into UserPrefs
 * and passed between screens as LoginProtocalSelected events on EventBus: one is posted when
 * leaving by the toolbar back button, and one is received by the subscriber at the end of the
 * class.
 */
package com.dranerix.miyi.login.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.tools.ToastUtils;
import com.mob.secverify.SecVerify;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.model.BaseModel;
import com.fentavo.commonlibrary.bean.ColorClickTypeBean;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.LivingCertState;
import com.fentavo.commonlibrary.bean.RandMarryBean;
import com.fentavo.commonlibrary.bean.SmsLoginBean;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.permission.PermissionCallback;
import com.fentavo.commonlibrary.permission.PermissionRequest;
import com.fentavo.commonlibrary.remote.ImApiRepository;
import com.fentavo.commonlibrary.util.ActivityStartUtil;
import com.fentavo.commonlibrary.util.DialogUtil;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastHelper;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.fentavo.interevent.WebViewActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.preference.DemoCache;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.dranerix.miyi.MainActivity;
import com.dranerix.miyi.R;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.bean.LoginProtocalSelected;
import com.dranerix.miyi.login.presenter.PwdLoginPresenter;
import com.dranerix.miyi.login.view.contract.LoginResultView;
import com.dranerix.miyi.login.view.forgetPwd.LoginForgetPwdActivity;
import com.dranerix.miyi.util.AliveCheckUtil;
import com.dranerix.miyi.util.NotificationConfigHelper;
import com.dranerix.miyi.widget.ColorClickTextView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements LoginResultView so the presenter can call back into onSmsLoginResult, onError and
 * onRandMarryResult.
 */
public class LoginActivity extends AbsBaseActivity implements LoginResultView {

    @InjectView(R.id.tvRegister)
    TextView registerText;
    @InjectView(R.id.etPhone)
    EditText phoneEdit;
    @InjectView(R.id.etPwd)
    EditText pwdEdit;
    @InjectView(R.id.tvLogin)
    TextView loginText;
    @InjectView(R.id.ivOpend)
    ImageView pwdToggleIcon;//密码显示和隐藏
    @InjectView(R.id.tvForgetPwd)
    TextView forgetPwdText;
    @InjectView(R.id.ivSelected)
    ImageView protocolCheck;
    @InjectView(R.id.tvColorClick)
    ColorClickTextView colorClickText;
    /**
     * Clickable ranges for the protocol text. initProtocolText appends to this list and nothing
     * clears it. Each bean's type is the pos value that onTextClick later receives.
     */
    private List<ColorClickTypeBean> index = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to buildPresenter. The cast in onLoginClick assumes the presenter is a
        // PwdLoginPresenter, so any override of buildPresenter must still return one.
        return buildPresenter();
    }


    @Override
    protected void initView() {
        setToolBarTitle("登录");
        // Injection must happen before any @InjectView field is read, including protocolCheck
        // inside the toolbar callback below.
        ViewInjector.inject(this);
        // Overwritten by every new LoginActivity, so the static always points at the one created
        // most recently.
        instance = this;
        setToolBarLeft(new Consumer <Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
                LoginActivity.this.overridePendingTransition(0, R.anim.activity_close);
                //重新赋值
                EventBus.getDefault().post(new LoginProtocalSelected(protocolCheck.isSelected()));
            }
        });
    }


    @Override
    protected void initClickListener() {
        registerText.setOnClickListener(this::onRegisterClick);
        forgetPwdText.setOnClickListener(this::onForgetPwdClick);
        protocolCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is written with the negated state before the view flips, so both
                // end with the same value. For example, if the box is unselected, the preference
                // becomes true and then the view becomes selected.
                UserPrefs.setLoginProtocol(!protocolCheck.isSelected());
                protocolCheck.setSelected(!protocolCheck.isSelected());
            }
        });
        // A tap on the protocol text outside its links toggles the checkbox in the same way; taps
        // on the links are handled in onTextClick.
        colorClickText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPrefs.setLoginProtocol(!protocolCheck.isSelected());
                protocolCheck.setSelected(!protocolCheck.isSelected());
            }
        });
        loginText.setOnClickListener(this::onLoginClick);
        pwdToggleIcon.setOnClickListener(this::onPwdToggleClick);
    }

    private void onRegisterClick(View view) {
        startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
    }

    private void onForgetPwdClick(View view) {
        startActivity(new Intent(LoginActivity.this, LoginForgetPwdActivity.class));
    }

    private void onLoginClick(View view) {
        // The phone number is trimmed but the password is not, so spaces inside the password are
        // kept.
        String phone = phoneEdit.getText().toString().trim();
        String pwd = pwdEdit.getText().toString();
        // Checks run in this order: protocol, empty phone, empty password, phone length. The first
        // one that fails shows a toast and stops the login.
        if(!protocolCheck.isSelected()){
            ToastHelper.showToast(getContext(), "同意用户协议及隐私政策后，才可以登录注册哦~");
            return;
        }
        if(TextUtils.isEmpty(phone)){
            ToastUtils.s(getContext(), "手机号为空");
            return;
        }
        if(TextUtils.isEmpty(pwd)){
            ToastUtils.s(getContext(), "密码未输入");
            return;
        }
        // Only a lower bound is checked: "1380013800" (10 digits) is rejected, while 11 or more
        // characters pass.
        if(phone.length()<11){
            ToastUtils.s(getContext(), "手机号为11位");
            return;
        }
        // Every check above has passed here, so this always stores true.
        UserPrefs.setLoginProtocol(protocolCheck.isSelected());
        // The login request goes out only when both storage permissions are granted (isAll). A
        // partial grant does nothing, and a refusal shows the dialog only when quick is true.
        PermissionRequest.with(getContext())
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new PermissionCallback() {
                    @Override
                    public void hasPermission(List<String> grantList, boolean isAll) {
                        if(isAll){
                            // The loading indicator is hidden later by onError, resetLoginState or
                            // the living-cert callbacks.
                            showLoading();
                            ((PwdLoginPresenter) getPresenter()).loginByPassword(phone + "", pwd + "");
                        }
                    }

                    @Override
                    public void noPermission(List<String> refusedList, boolean quick) {
                        if(quick){
                            DialogUtil.showNoPermissionDialog(getContext());
                        }
                    }
                });
    }

    private void onPwdToggleClick(View view) {
        togglePwdVisibility(pwdEdit);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void loadData() {
        initProtocolText();
    }


    /**
     * Compares the exact input type with TEXT plus PASSWORD. Any other value, visible or not,
     * switches the field to hidden, and only that exact value switches it to visible. The cursor
     * position is read first and restored after setInputType, so the caret stays where it was.
     */
    private void togglePwdVisibility(EditText passwordEdit) {
        int curPosition = passwordEdit.getSelectionStart();
        if(passwordEdit.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            pwdToggleIcon.setImageResource(R.mipmap.login_password_close);
        } else {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            pwdToggleIcon.setImageResource(R.mipmap.login_password_open);
        }
        passwordEdit.setSelection(curPosition);

    }

    protected PwdLoginPresenter buildPresenter() {
        return new PwdLoginPresenter();
    }

    //登录协议使用
    private void initProtocolText() {
        // The start and end values are character offsets into R.string.login_protocal. Type 0
        // opens the user agreement and type 1 opens the privacy policy in onTextClick.
        ColorClickTypeBean mColorClickTypeBean = new ColorClickTypeBean();
        mColorClickTypeBean.type = 0;
        mColorClickTypeBean.start = 7;
        mColorClickTypeBean.end = 13;
        ColorClickTypeBean mColorClickTypeBean1 = new ColorClickTypeBean();
        mColorClickTypeBean1.type = 1;
        mColorClickTypeBean1.start = 14;
        mColorClickTypeBean1.end = 20;
        index.add(mColorClickTypeBean);
        index.add(mColorClickTypeBean1);
        colorClickText.setColorClickString(getResources().getString(R.string.login_protocal))
                .setIndex(index).build().setOnTextClickListenner(new ColorClickTextView.OnTextClickListenner() {
            @Override
            public void onTextClick(int pos) {
                // pos equals the type of the tapped range; any other value is ignored.
                if(pos == 0) {
                    WebViewActivity.start(getContext(), H5RouterUtil.getUserAgreementUrl(), "用户协议");
                }
                if(pos == 1) {
                    WebViewActivity.start(getContext(), H5RouterUtil.getUserPrivateUrl(), "隐私政策");
                }
            }
        });
    }

    @Override
    public void onRandMarryResult(RandMarryBean resultBean) {

    }

    @Override
    public void onError(String msg, int code) {
        // Concatenating with "" shows the text "null" when msg is null.
        ToastUtils.s(getContext(), "" + msg);
        hideLoading();
    }

    @Override
    public void onSmsLoginResult(SmsLoginBean smsLoginBean) {//密码（短信）登录后，获取云信的token等信息
        //云信登录
        String account = String.valueOf(smsLoginBean.getId());
        // The IM account is the server user id turned into a string. The token comes straight from
        // the login response.
        String token = smsLoginBean.getToken();

        /**
         * 登录
         */
        loginFuture = NimUIKit.login(new LoginInfo(account, token), new RequestCallback <LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LogUtil.i(TAG, "login success");
                // Clears the pending future and hides loading before any navigation below.
                resetLoginState();
                DemoCache.saveUserInfoAndAccount(param.getAccount(), param.getToken());
                NotificationConfigHelper.syncNotificationConfig();
                SecVerify.finishOAuthPage();
                Map <String, String> params = new HashMap <>();
                // Any gender string that does not equal MALE's string is recorded with the second
                // label.
                String yhxb = smsLoginBean.getGender().equals(GenderEnum.MALE.toString()) ? "男" : "女";
                String account = param.getAccount();
                params.put("yhxb", "" + yhxb);
                params.put("yhid", "" + account);
                UmengEventUtil.onEvent(BaseApp.getInstance(), "yhsx", params);
                //保存用户信息
                UserPrefs.setGender(smsLoginBean.getGender());
                SP.put("phone", "" + smsLoginBean.getPhone());
                // Stored as the inverse of noPassword, so true means a login password is already
                // set.
                SP.put("have_set_pwd", !smsLoginBean.getNoPassword());//登录接口返回当前字段标记是否已经设置登录密码
                SP.put("shareUrl", smsLoginBean.getShareUrl());
                // Both branches send a user whose registration is unfinished to InputInfoActivity.
                // GenderEnum.valueOf throws IllegalArgumentException if the gender string is not
                // exactly a constant name.
                if(BaseApp.isIsMan()) {
                    if(smsLoginBean.getRegisterFinish()) {
                        SP.put("first_info", true);
                        ActivityStartUtil.startMain(LoginActivity.this, MainActivity.class);
                    } else {
                        SP.put("first_info", false);
                        InputInfoActivity.start(LoginActivity.this, GenderEnum.valueOf(smsLoginBean.getGender()));
                        finish();
                    }
                } else {
                    if(smsLoginBean.getRegisterFinish()) {
                        SP.put("first_info", true);
                        Bundle bundle = new Bundle();
                        // Carries the stored name and card id into the liveness check.
                        bundle.putString("yidun_alive_name", UserPrefs.getString("yidun_alive_name"));
                        bundle.putString("yidun_alive_cardid", UserPrefs.getString("yidun_alive_cardid"));
                        // Asynchronous query. Navigation in this branch waits for its result, and
                        // a failure only shows a toast, so the user stays on this screen.
                        new ImApiRepository <>().getLivingCertState(new BaseModel.ResultCallback2(){
                            @Override
                            public void successCallback(Object result) {
                                onLivingCertResult((LivingCertState) result);
                            }

                            public void onLivingCertResult(LivingCertState state) {
                                hideLoading();
                                // State 2 opens InputInfoNewActivity with error extra 2. Any other
                                // state runs the liveness check and opens the main screen only
                                // when proceed is called.
                                if(2 == state.getState()) {
                                    Intent intent1 = new Intent(LoginActivity.this, InputInfoNewActivity.class);
                                    intent1.putExtra("yidun_input_new_error", 2);
                                    startActivity(intent1);
                                    finish();
                                }else {
                                    AliveCheckUtil.checkAliveForInput(LoginActivity.this, 1, bundle, false, new AliveCheckUtil.AliveCallback(){
                                        @Override
                                        public void proceed() {
                                            ActivityStartUtil.startMain(LoginActivity.this, MainActivity.class);
                                            finish();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void failureCallback(String msg, int code) {
                                hideLoading();
                                Log.e("TAG", "failureCallback: " + "code:" + code + ",msg:" + msg);
                                ToastUtil.s(getContext(), msg + "");
                            }
                        });
                    } else {
                        SP.put("first_info", false);
                        InputInfoActivity.start(LoginActivity.this, GenderEnum.valueOf(smsLoginBean.getGender()));
                        finish();
                    }
                }
            }

            @Override
            public void onFailed(int code) {
                resetLoginState();
                // No toast on this path, only an analytics event. loginFuture was already cleared
                // by resetLoginState.
                UmengEventUtil.onEvent(BaseApp.getInstance(), "yunxindenglu");
                loginFuture = null;
            }

            @Override
            public void onException(Throwable exception) {
                resetLoginState();
                // getMessage can be null, which shows as "null".
                ToastUtils.s(getContext(), "" + exception.getMessage());
            }
        });

    }

    /**
     * Shared by all three IM callbacks so the future is always released and loading always hidden.
     */
    private void resetLoginState() {
        loginFuture = null;
        hideLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flags are set before super.onCreate, so they already hold when the base onCreate
        // runs.
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // Clears the static only if it still points at this activity, so destroying an older
        // instance does not erase a newer one.
        if(instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }


    /**
     * Set in initView to the latest created LoginActivity and cleared when that activity is destroyed.
     */
    public static LoginActivity instance;
    /**
     * Holds the IM login that is still pending. It is set in onSmsLoginResult and set back to null
     * in every callback.
     */
    private AbortableFuture <LoginInfo> loginFuture;


    /**
     * Runs on the main thread because it touches a view. It updates only the checkbox, not
     * UserPrefs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginProtocalSelected(LoginProtocalSelected event) {
        protocolCheck.setSelected(event.isSelected);
    }
}
