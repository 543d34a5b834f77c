/*
 * Runs the phone-number and SMS-code login screen. The user requests a code, which the presenter
 * confirms through onSmsCodeSent to start a 60-second countdown on the button. Submitting checks
 * agreement, phone and code, then asks the presenter to log in. onSmsLoginSuccess then signs into
 * the NIM IM service, stores the returned profile values, and routes to main, profile input or an
 * alive check. Agreement state is kept in two places, the checkbox's selected flag and UserPrefs,
 * and the checkbox click, the protocol-text tap and submission keep them equal. The static
 * instance field points at the live screen and is cleared on destroy.
 */
package com.dranerix.miyi.login.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.fentavo.commonlibrary.base.model.BaseModel;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.ColorClickTypeBean;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.LivingCertState;
import com.fentavo.commonlibrary.bean.RandMarryBean;
import com.fentavo.commonlibrary.bean.SmsLoginBean;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.remote.ImApiRepository;
import com.fentavo.commonlibrary.util.ActivityStartUtil;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastHelper;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.fentavo.interevent.WebViewActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.preference.DemoCache;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.dranerix.miyi.MainActivity;
import com.dranerix.miyi.R;
import com.dranerix.miyi.app.AppContext;
import com.dranerix.miyi.bean.LoginProtocalSelected;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.login.presenter.SmsLoginPresenter;
import com.dranerix.miyi.login.view.contract.SmsLoginView;
import com.dranerix.miyi.util.AliveCheckUtil;
import com.dranerix.miyi.util.InviteClipboardReader;
import com.dranerix.miyi.util.NotificationConfigHelper;
import com.dranerix.miyi.widget.ColorClickTextView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginCodeActivity extends AbsBaseActivity implements SmsLoginView {

    //协议
    private List<ColorClickTypeBean> colorClickTypes = new ArrayList<>();
    /**
     * Created each time a code is sent and cancelled in onDestroy, so no tick touches views after
     * the screen is gone.
     */
    private CodeCountDownTimer countDownTimer;
    /**
     * Holds the pending NIM login; each of the three callbacks sets it back to null.
     */
    private AbortableFuture<LoginInfo> loginFuture;
    /**
     * The view fields are filled by ViewInjector.inject(this) in initView and stay null until that
     * has run.
     */
    @InjectView(value = R.id.tvColorClick) ColorClickTextView protocolTextView;
    @InjectView(value = R.id.tvLogin) TextView loginButton;
    @InjectView(value = R.id.etPhone) EditText phoneInput;
    @InjectView(value = R.id.etCode) EditText codeInput;
    @InjectView(value = R.id.tvGetCode) TextView getCodeButton;
    @InjectView(value = R.id.ivSelected) ImageView protocolCheckBox;

    /**
     * Delegates to createLoginPresenter so a subclass can swap the presenter; the casts in
     * requestSmsCode and submitLogin need it to be a SmsLoginPresenter.
     */
    @Override protected BasePresenter createPresenter() {
        return createLoginPresenter();
    }

    protected SmsLoginPresenter createLoginPresenter() {
        return new SmsLoginPresenter();
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_code_login;
    }

    /**
     * The toolbar and status-bar flags are set before super.onCreate so they are already in place
     * when the base activity's onCreate runs.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstanceState);
    }

    @Override protected void initView() {
        setToolBarTitle("登录");
        ViewInjector.inject(this);
        // Publishes this screen through the static field; onDestroy clears it only while it still
        // points here, so a newer screen is not cleared by an older one.
        instance = this;
        // The right toolbar action opens the password login screen and records an analytics event
        // without closing this one.
        setToolBarRight("密码登录", new Consumer() {
            @Override public void accept(Object o) throws Exception {
                // 密码登录
                startActivity(new Intent(getContext(), LoginActivity.class));
                UmengEventUtil.onEvent(AppContext.getInstance(), "password.login");
            }
        });
        setToolBarLeft(new Consumer() {
            @Override public void accept(Object o) throws Exception {
                LoginCodeActivity.this.finish();
                // Zero for the enter animation and activity_close for the exit animation, played
                // as this screen closes.
                overridePendingTransition(0, R.anim.activity_close);
            }
        });
    }

    @Override protected void initClickListener() {
        protocolCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The negated state is written to UserPrefs and then applied to the view, so both
                // end equal: unselected becomes selected with the preference true.
                UserPrefs.setLoginProtocol(!protocolCheckBox.isSelected());
                protocolCheckBox.setSelected(!protocolCheckBox.isSelected());
            }
        });
        protocolTextView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Tapping the protocol text toggles agreement exactly like the checkbox. A tap on
                // a link phrase leaves a selection on it and only opens the page.
                if (protocolTextView.getSelectionStart() != -1 || protocolTextView.getSelectionEnd() != -1) {
                    return;
                }
                UserPrefs.setLoginProtocol(!protocolCheckBox.isSelected());
                protocolCheckBox.setSelected(!protocolCheckBox.isSelected());
            }
        });
        getCodeButton.setOnClickListener(this::requestSmsCode);
        loginButton.setOnClickListener(this::submitLogin);
    }

    /**
     * Only checks that the field is non-empty before trimming; the loading dialog stays up until
     * onSmsCodeSent or onError hides it.
     */
    private void requestSmsCode(View view) {
        if (TextUtils.isEmpty(phoneInput.getText())) {
            ToastUtils.s(getContext(), "手机号为空");
            return;
        }
        String phone = phoneInput.getText().toString().trim();
        setDialogSetting(false, false);
        showLoading();
        ((SmsLoginPresenter) getPresenter()).sendSmsCode(phone, "LOGIN");
    }

    /**
     * Checks run in a fixed order, agreement first, then phone, then code, and only the first
     * failing check shows a toast. The phone is trimmed and the code is sent as typed. The
     * clipboard invite is read before the request, and loading stays on until the NIM login
     * callback or onError.
     */
    private void submitLogin(View view) {
        if (!protocolCheckBox.isSelected()) {
            ToastHelper.showToast(getContext(), "同意用户协议及隐私政策后，才可以登录注册哦~");
            return;
        }
        if (TextUtils.isEmpty(phoneInput.getText())) {
            ToastUtils.s(getContext(), "手机号为空");
            return;
        }
        if (TextUtils.isEmpty(codeInput.getText())) {
            ToastUtils.s(getContext(), "验证码为空");
            return;
        }
        // The checkbox is known to be selected here, so this stores true.
        UserPrefs.setLoginProtocol(protocolCheckBox.isSelected());
        InviteClipboardReader.readInviteFromClipboard();
        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString();
        showLoading();
        ((SmsLoginPresenter) getPresenter()).smsLogin(phone, code, AppContext.lastTag);
    }

    @Override protected void loadData() {
        initProtocolText();
    }

    /**
     * The ranges are character offsets into R.string.login_protocal, 7 to 13 for type 0 and 14 to
     * 20 for type 1, so they must be moved if that string's text changes. Type 0 opens the user
     * agreement page and type 1 the privacy page.
     */
    private void initProtocolText() {
        ColorClickTypeBean bean = new ColorClickTypeBean();
        bean.type = 0;
        bean.start = 7;
        bean.end = 13;
        ColorClickTypeBean bean1 = new ColorClickTypeBean();
        bean1.type = 1;
        bean1.start = 14;
        bean1.end = 20;
        colorClickTypes.add(bean);
        colorClickTypes.add(bean1);
        protocolTextView.setColorClickString(getResources().getString(R.string.login_protocal))
                .setIndex(colorClickTypes)
                .build()
                .setOnTextClickListenner(new ColorClickTextView.OnTextClickListenner() {
                    @Override public void onTextClick(int type) {
                        if (type == 0) {
                            WebViewActivity.start(getContext(), H5RouterUtil.getUserAgreementUrl(), "用户协议");
                        }
                        if (type == 1) {
                            WebViewActivity.start(getContext(), H5RouterUtil.getUserPrivateUrl(), "隐私政策");
                        }
                    }
                });
    }

    /**
     * 60 * 1000 gives 60000 ms with a tick every 1000 ms. The button shows whole seconds left, for
     * example 45500 ms / 1000 = 45.
     */
    @Override public void onSmsCodeSent() {
        countDownTimer = new CodeCountDownTimer(60 * 1000);
        countDownTimer.start();
        hideLoading();
    }

    @Override public void onSmsLoginSuccess(SmsLoginBean bean) {

        // 云信登录
        loginFuture = NimUIKit.login(new LoginInfo("" + bean.getId(), "" + bean.getToken(), null, 0), new RequestCallback() {
            @Override public void onSuccess(Object o) {
                handleLoginInfo((LoginInfo) o);
            }

            // The NIM login has succeeded: the account and token are cached, notification settings
            // are synced, the one-click login page is closed, and the profile values from the SMS
            // response are stored. The route then depends on BaseApp.isIsMan() and on whether
            // registration is finished.
            private void handleLoginInfo(LoginInfo info) {
                loginFuture = null;
                hideLoading();
                DemoCache.saveUserInfoAndAccount(info.getAccount(), info.getToken());
                NotificationConfigHelper.syncNotificationConfig();
                SecVerify.finishOAuthPage();


                UserPrefs.setGender(bean.getGender());
                SP.put("phone", "" + bean.getPhone());
                // Stored as the negation of getNoPassword, so a value of true means a password
                // exists.
                SP.put("have_set_pwd", !bean.getNoPassword());

                SP.put("shareUrl", bean.getShareUrl());

                if (BaseApp.isIsMan()) {
                    // A finished registration opens main without finishing this screen here; an
                    // unfinished one opens InputInfoActivity with the gender and closes this
                    // screen.
                    if (bean.getRegisterFinish()) {
                        SP.put("first_info", true);
                        ActivityStartUtil.startMain(LoginCodeActivity.this, MainActivity.class);

                    } else {
                        SP.put("first_info", false);
                        InputInfoActivity.start(LoginCodeActivity.this, GenderEnum.valueOf(bean.getGender()));
                        LoginCodeActivity.this.finish();
                    }
                } else {
                    if (bean.getRegisterFinish()) {
                        SP.put("first_info", true);
                        // The name and card id already stored in UserPrefs are handed on to the
                        // alive check.
                        Bundle bundle = new Bundle();
                        bundle.putString("yidun_alive_name", UserPrefs.getString("yidun_alive_name"));
                        bundle.putString("yidun_alive_cardid", UserPrefs.getString("yidun_alive_cardid"));


                        // A second request follows, so the screen waits on the
                        // living-certification state before it leaves.
                        new ImApiRepository<LivingCertState>().getLivingCertState(new BaseModel.ResultCallback2<LivingCertState>() {
                            @Override public void successCallback(LivingCertState livingCertState) {
                                hideLoading();
                                // A state of 2 opens InputInfoNewActivity with extra
                                // yidun_input_new_error = 2 and closes this screen. Any other
                                // value goes to the alive check, which opens main and closes this
                                // screen only when its proceed callback fires.
                                if (2 == livingCertState.getState()) {
                                    Intent intent = new Intent(LoginCodeActivity.this, InputInfoNewActivity.class);
                                    intent.putExtra("yidun_input_new_error", 2);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    AliveCheckUtil.checkAliveForInput(LoginCodeActivity.this, 1, bundle, false, new AliveCheckUtil.AliveCallback() {
                                        @Override public void proceed() {
                                            ActivityStartUtil.startMain(LoginCodeActivity.this, MainActivity.class);
                                            LoginCodeActivity.this.finish();
                                        }
                                    });
                                }
                            }

                            @Override public void failureCallback(String msg, int code) {
                                hideLoading();
                                Log.e("TAG", "failureCallback: code:" + code + ",msg:" + msg);
                                ToastUtil.s(getContext(), msg + "");
                            }
                        });

                    } else {
                        SP.put("first_info", false);
                        InputInfoActivity.start(LoginCodeActivity.this, GenderEnum.valueOf(bean.getGender()));
                        LoginCodeActivity.this.finish();
                    }
                }
            }

            // Hides loading, records an analytics event and clears the future. Unlike onException
            // it shows no toast, so the user stays on the filled form.
            @Override public void onFailed(int i) {
                hideLoading();
                UmengEventUtil.onEvent(BaseApp.getInstance(), "yunxindenglu");
                loginFuture = null;
            }

            @Override public void onException(Throwable throwable) {
                hideLoading();
                loginFuture = null;
                Log.e("TAG", "onException: NIM login", throwable);
                ToastUtil.s(getContext(), "登录失败，请重试");

            }
        });


    }

    /**
     * Required by SmsLoginView; this screen does nothing with the result.
     */
    @Override public void onRandMarrySuccess(RandMarryBean bean) {

    }

    /**
     * Shared by both presenter requests, so a failed code request or a failed SMS login both end
     * the loading dialog here.
     */
    @Override public void onError(String msg, int code) {
        hideLoading();
        ToastUtils.s(this, msg);
    }

    /**
     * Runs on the main thread as the annotation requests. It updates only the checkbox, not
     * UserPrefs, and UserPrefs catches up on the next toggle or at submission.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginProtocalSelected(LoginProtocalSelected event) {
        protocolCheckBox.setSelected(event.isSelected);
    }

    @Override public Context getContext() {
        return this;
    }


    public static LoginCodeActivity instance;

    /**
     * An inner class, so it can reach getCodeButton. Every tick keeps the button unclickable and
     * selected while showing the seconds left, and onFinish restores the label, clickability and
     * unselected look.
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override public void onFinish() {
            getCodeButton.setText("获取验证码");
            getCodeButton.setClickable(true);
            getCodeButton.setSelected(false);
        }

        @Override public void onTick(long millisUntilFinished) {
            getCodeButton.setClickable(false);
            getCodeButton.setSelected(true);
            getCodeButton.setText((millisUntilFinished / 1000) + "秒");
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        hideLoading();
        if (instance == this) {
            instance = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
