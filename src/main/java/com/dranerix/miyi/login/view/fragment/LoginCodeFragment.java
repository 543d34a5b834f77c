/*
 * Drives a phone-number and SMS-code login screen through an MVP presenter. Clicks validate the
 * input and call SmsLoginPresenter, which reports back through the SmsLoginView callbacks: code
 * sent, match count, login success and error. A successful SMS login starts an IM login through
 * NimUIKit, whose future is kept so onDestroy can abort it. On success it stores account details
 * and sends the user to the main screen, to profile input or to a liveness check. The agreement
 * checkbox must be selected before login and is mirrored into UserPrefs, and a countdown locks the
 * send-code button for 60 seconds after a code is sent.
 */
package com.dranerix.miyi.login.view.fragment;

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

import butterknife.BindView;

import com.luck.picture.lib.tools.ToastUtils;
import com.mob.secverify.SecVerify;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.base.mvp.LazyMvpFragment;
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
import com.dranerix.miyi.login.presenter.SmsLoginPresenter;
import com.dranerix.miyi.login.view.InputInfoActivity;
import com.dranerix.miyi.login.view.InputInfoNewActivity;
import com.dranerix.miyi.login.view.contract.SmsLoginView;
import com.dranerix.miyi.util.AliveCheckUtil;
import com.dranerix.miyi.util.InviteClipboardReader;
import com.dranerix.miyi.util.LoginButtonBinder;
import com.dranerix.miyi.util.NotificationConfigHelper;
import com.dranerix.miyi.widget.ColorClickTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginCodeFragment extends LazyMvpFragment implements SmsLoginView {

    @BindView(R.id.tvColorClick)
    ColorClickTextView tvColorClick;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.loginCodeMathText)
    TextView loginCodeMathText;
    @BindView(R.id.loginCodeDecs)
    TextView loginCodeDecs;
    @BindView(R.id.loginCodeImg)
    ImageView loginCodeImg;


    /**
     * Clickable link ranges for the agreement text, filled by setupProtocolText and handed to
     * ColorClickTextView.
     */
    private List<ColorClickTypeBean> colorClickTypes = new ArrayList<>();


    @BindView(R.id.ivSelected)
    ImageView ivSelected;


    /**
     * The pending IM login, set in onSmsLoginSuccess and cleared by each of its callbacks;
     * onDestroy aborts it if it is still set.
     */
    private AbortableFuture<LoginInfo> loginFuture;
    /**
     * The current resend countdown; each successful send replaces it, and onDestroy cancels it.
     */
    private CodeCountDownTimer countDownTimer;

    /**
     * Creation is delegated to the protected createLoginPresenter, which a subclass can override;
     * every getPresenter() cast in this class assumes the result is a SmsLoginPresenter.
     */
    @Override
    protected BasePresenter newPresenter() {
        return createLoginPresenter();
    }

    /**
     * Returns a fragment whose arguments bundle is empty.
     */
    public static LoginCodeFragment newInstance(String str) {
        Bundle bundle = new Bundle();
        LoginCodeFragment loginCodeFragment = new LoginCodeFragment();
        loginCodeFragment.setArguments(bundle);
        return loginCodeFragment;
    }


    protected SmsLoginPresenter createLoginPresenter() {
        return new SmsLoginPresenter();
    }


    @Override
    protected void initView() {
        // The cached count is parsed through its string form, so a stored 25 shows "25". When the
        // key is absent, the default 0 fails the check and the count is requested instead; it
        // arrives later in onRandMarrySuccess.
        Object mathCount = SP.get("rand_marry_count", 0);
        if (mathCount == null || Integer.valueOf(String.valueOf(mathCount)) <= 0) {
            ((SmsLoginPresenter) getPresenter()).requestRandMarry();
        } else {
            loginCodeImg.setSelected(false);
            loginCodeMathText.setText("" + mathCount);
            loginCodeDecs.setText("位异性，登录后可见～");
        }
        LoginButtonBinder binder = new LoginButtonBinder();
        binder.bind(tvLogin, etPhone, etCode);
    }

    @Override
    protected void initData() {

        // The new agreement state is written to UserPrefs before the view is toggled, and both are
        // computed from the same current selection, so they stay equal.
        ivSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPrefs.setLoginProtocol(!ivSelected.isSelected());
                ivSelected.setSelected(!ivSelected.isSelected());
            }
        });
        // Tapping the protocol text toggles agreement exactly like the checkbox does. A tap on a
        // link phrase leaves a selection on it and only opens the page.
        tvColorClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvColorClick.getSelectionStart() != -1 || tvColorClick.getSelectionEnd() != -1) {
                    return;
                }
                UserPrefs.setLoginProtocol(!ivSelected.isSelected());
                ivSelected.setSelected(!ivSelected.isSelected());
            }
        });

        tvGetCode.setOnClickListener(this::onGetCodeClick);
        tvLogin.setOnClickListener(this::onLoginClick);

    }

    /**
     * Sending a code needs only a trimmed phone that is non-empty and at least 11 characters long;
     * a 10-digit entry stops at the length toast.
     */
    private void onGetCodeClick(View view) {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.s(getContext(), "手机号为空");
            return;
        }
        if (phone.length() < 11) {
            ToastUtils.s(getContext(), "手机号为11位");
            return;
        }
        // The loading indicator stays up until onSmsCodeSent or onError hides it.
        showLoading();
        ((SmsLoginPresenter) getPresenter()).sendSmsCode(phone, "LOGIN");
    }

    /**
     * Checks run in a fixed order and stop at the first failure: agreement, empty phone, empty
     * code, then phone length. The phone is trimmed but the code is not, so a code made of spaces
     * passes the empty check.
     */
    private void onLoginClick(View view) {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString();
        if (!ivSelected.isSelected()) {
            ToastHelper.showToast(getContext(), "同意用户协议及隐私政策后，才可以登录注册哦~");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.s(getContext(), "手机号为空");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.s(getContext(), "验证码为空");
            return;
        }
        if (phone.length() < 11) {
            ToastUtils.s(getContext(), "手机号为11位");
            return;
        }
        // This line is only reached with the box selected, so it always stores true.
        UserPrefs.setLoginProtocol(ivSelected.isSelected());
        // The invite is read from the clipboard before the login request is sent.
        InviteClipboardReader.readInviteFromClipboard();
        // Loading is hidden by onError, or after the IM login finishes in its callbacks.
        showLoading();
        ((SmsLoginPresenter) getPresenter()).smsLogin(phone, code, AppContext.lastTag);

    }


    @Override
    protected int provideLayoutId() {
        return R.layout.activity_code_login_new;
    }

    /**
     * The agreement text is built on lazy load, not in initView.
     */
    @Override
    protected void lazyLoad() {
        setupProtocolText();
    }

    /**
     * The offsets are character positions in R.string.login_protocal and must change together with
     * that string. Index 0 (7 to 13) opens the user agreement page and index 1 (14 to 20) opens
     * the privacy policy page. Each call appends two more entries to colorClickTypes.
     */
    private void setupProtocolText() {
        ColorClickTypeBean type = new ColorClickTypeBean();
        type.type = 0;
        type.start = 7;
        type.end = 13;
        ColorClickTypeBean type1 = new ColorClickTypeBean();
        type1.type = 1;
        type1.start = 14;
        type1.end = 20;
        colorClickTypes.add(type);
        colorClickTypes.add(type1);
        tvColorClick.setColorClickString(getResources().getString(R.string.login_protocal))
                .setIndex(colorClickTypes)
                .build()
                .setOnTextClickListenner(new ColorClickTextView.OnTextClickListenner() {
                    @Override
                    public void onTextClick(int index) {
                        if (index == 0) {
                            WebViewActivity.start(getContext(), H5RouterUtil.getUserAgreementUrl(), "用户协议");
                        }
                        if (index == 1) {
                            WebViewActivity.start(getContext(), H5RouterUtil.getUserPrivateUrl(), "隐私政策");
                        }
                    }
                });
    }

    @Override
    public void onSmsCodeSent() {
        // Counts 60 seconds with a one-second tick; CodeCountDownTimer shows the remaining time on
        // the button.
        countDownTimer = new CodeCountDownTimer(60000);
        countDownTimer.start();
        hideLoading();
    }

    @Override
    public void onRandMarrySuccess(RandMarryBean bean) {
        // A null result leaves the match views as they are.
        if (bean == null) {
            return;
        }
        // Only a positive count is cached, so a zero reply is shown but the next initView asks for
        // the count again.
        if (bean != null && bean.getMarryCount() > 0) {
            SP.put("rand_marry_count", bean.getMarryCount());
        }
        loginCodeImg.setSelected(false);
        loginCodeMathText.setText("" + bean.getMarryCount());
        loginCodeDecs.setText("位异性，登录后可见～");
    }

    @Override
    public void onSmsLoginSuccess(SmsLoginBean loginBean) {
        // The id and token are turned into strings by concatenation, so a null becomes the text
        // "null". The callback below runs the rest of the login once the IM login answers.
        loginFuture = NimUIKit.login(new LoginInfo(loginBean.getId() + "", loginBean.getToken() + "", null, 0),
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onLoginSuccess((LoginInfo) o);
                    }

                    // Saves the IM account, gender, phone, password flag and share URL, then
                    // routes by BaseApp.isIsMan() and by whether registration is finished.
                    public void onLoginSuccess(LoginInfo loginInfo) {
                        loginFuture = null;
                        hideLoading();
                        DemoCache.saveUserInfoAndAccount(loginInfo.getAccount(), loginInfo.getToken());
                        NotificationConfigHelper.syncNotificationConfig();
                        SecVerify.finishOAuthPage();
                        UserPrefs.setGender(loginBean.getGender());
                        SP.put("phone", loginBean.getPhone() + "");
                        // The flag is stored inverted: have_set_pwd is true when noPassword is
                        // false.
                        SP.put("have_set_pwd", !loginBean.getNoPassword());
                        SP.put("shareUrl", loginBean.getShareUrl());
                        // A finished registration goes straight to main. Otherwise the user goes
                        // to profile input with the account gender, and the host activity is
                        // finished.
                        if (BaseApp.isIsMan()) {
                            if (loginBean.getRegisterFinish()) {
                                // first_info is true after a finished registration and false in
                                // both input-info branches.
                                SP.put("first_info", true);
                                ActivityStartUtil.startMain(getActivity(), MainActivity.class);
                            } else {
                                SP.put("first_info", false);
                                InputInfoActivity.start(getActivity(), GenderEnum.valueOf(loginBean.getGender()));
                                getActivity().finish();
                            }

                        } else {
                            if (loginBean.getRegisterFinish()) {
                                SP.put("first_info", true);

                                // The name and card id saved earlier under the yidun_alive keys go
                                // to the liveness check below.
                                Bundle bundle = new Bundle();
                                bundle.putString("yidun_alive_name", UserPrefs.getString("yidun_alive_name"));
                                bundle.putString("yidun_alive_cardid", UserPrefs.getString("yidun_alive_cardid"));
                                new ImApiRepository<LivingCertState>().getLivingCertState(new BaseModel.ResultCallback2<LivingCertState>() {
                                    @Override
                                    public void successCallback(LivingCertState livingCertState) {
                                        onLivingCertSuccess(livingCertState);
                                    }

                                    public void onLivingCertSuccess(LivingCertState bean) {
                                        hideLoading();
                                        // State 2 opens InputInfoNewActivity with error code 2.
                                        // Any other state goes through AliveCheckUtil and reaches
                                        // main only when the check calls proceed.
                                        if (2 == bean.getState()) {
                                            Intent intent = new Intent(getActivity(), InputInfoNewActivity.class);
                                            intent.putExtra("yidun_input_new_error", 2);
                                            startActivity(intent);
                                            getActivity().finish();
                                        } else {
                                            AliveCheckUtil.checkAliveForInput(getActivity(), 1, bundle, false, new AliveCheckUtil.AliveCallback() {
                                                @Override
                                                public void proceed() {
                                                    ActivityStartUtil.startMain(getActivity(), MainActivity.class);
                                                    getActivity().finish();
                                                }
                                            });
                                        }

                                    }

                                    @Override
                                    public void failureCallback(String msg, int code) {
                                        hideLoading();
                                        Log.e("TAG", "failureCallback: code:" + code + ",msg:" + msg);
                                        ToastUtil.s(getContext(), "" + msg);
                                    }

                                });


                            } else {
                                SP.put("first_info", false);
                                InputInfoActivity.start(getActivity(), GenderEnum.valueOf(loginBean.getGender()));
                                getActivity().finish();
                            }

                        }

                    }

                    @Override
                    public void onFailed(int i) {
                        hideLoading();
                        UmengEventUtil.onEvent(BaseApp.getInstance(), "yunxindenglu");
                        loginFuture = null;

                    }

                    @Override
                    public void onException(Throwable throwable) {
                        hideLoading();
                        loginFuture = null;
                    }
                });

    }

    /**
     * Returns the host activity, so every toast and page start here that uses getContext() gets
     * the activity.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Runs on the main thread and updates only the checkbox view, not UserPrefs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginProtocalSelected(LoginProtocalSelected selected) {
        ivSelected.setSelected(selected.isSelected);
    }

    @Override
    public void onError(String msg, int code) {
        hideLoading();
        ToastUtils.s(getActivity(), msg);
    }

    /**
     * Cancelling the timer keeps onTick and onFinish from touching views after destroy, and
     * aborting the future drops an IM login that is still pending.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        hideLoading();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (loginFuture != null) {
            loginFuture.abort();
            loginFuture = null;
        }
    }

    /**
     * An inner, non-static class, so it can update tvGetCode and read the fragment's resources.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public void onFinish() {
            tvGetCode.setText("发送验证码");
            tvGetCode.setTextColor(getResources().getColor(R.color.color_000000));
            tvGetCode.setClickable(true);
            tvGetCode.setSelected(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setClickable(false);
            tvGetCode.setSelected(true);
            tvGetCode.setTextColor(getResources().getColor(R.color.color_grey_999999));
            tvGetCode.setText(millisUntilFinished / 1000 + "s后重发");
        }
    }
}
