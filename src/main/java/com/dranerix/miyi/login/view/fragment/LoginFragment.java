/*
 * Drives the password login screen and the login steps that follow it. initData shows a count
 * cached in SP under "rand_marry_count", or asks PwdLoginPresenter for it, and binds the login
 * button to the two input fields. lazyLoad wires the clicks. onLoginClick checks the agreement
 * checkbox and the inputs, then hands phone and password to the presenter. The presenter answers
 * through onSmsLoginResult, which logs into NimUIKit with the returned id and token, saves profile
 * flags and opens the next screen by gender and registration state. The pending login future lives
 * in loginRequest, which the callbacks clear and onDestroy aborts.
 */
package com.dranerix.miyi.login.view.fragment;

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

import butterknife.BindView;

import com.luck.picture.lib.tools.ToastUtils;
import com.mob.secverify.SecVerify;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.bean.ColorClickTypeBean;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.LivingCertState;
import com.fentavo.commonlibrary.bean.RandMarryBean;
import com.fentavo.commonlibrary.bean.SmsLoginBean;
import com.fentavo.commonlibrary.base.model.BaseModel;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.LazyMvpFragment;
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
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.dranerix.miyi.MainActivity;
import com.dranerix.miyi.R;
import com.dranerix.miyi.bean.LoginProtocalSelected;
import com.dranerix.miyi.login.presenter.PwdLoginPresenter;
import com.dranerix.miyi.login.view.InputInfoActivity;
import com.dranerix.miyi.login.view.InputInfoNewActivity;
import com.dranerix.miyi.login.view.RegisterActivity;
import com.dranerix.miyi.login.view.contract.LoginResultView;
import com.dranerix.miyi.login.view.forgetPwd.LoginForgetPwdActivity;
import com.dranerix.miyi.util.AliveCheckUtil;
import com.dranerix.miyi.util.InviteClipboardReader;
import com.dranerix.miyi.util.LoginButtonBinder;
import com.dranerix.miyi.util.NotificationConfigHelper;
import com.dranerix.miyi.widget.ColorClickTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginFragment extends LazyMvpFragment implements LoginResultView {

    @BindView(R.id.tvColorClick)
    ColorClickTextView tvColorClick;
    @BindView(R.id.tvRegister)
    TextView tvRegister;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.ivOpend)
    ImageView ivOpend;
    @BindView(R.id.tvForgetPwd)
    TextView tvForgetPwd;
    @BindView(R.id.loginPwdMathText)
    TextView loginPwdMathText;
    @BindView(R.id.loginPwdDecs)
    TextView loginPwdDecs;
    @BindView(R.id.loginPwdImg)
    ImageView loginPwdImg;
    @BindView(R.id.ivSelected)
    ImageView ivSelected;//协议选中状态

    /**
     * Pending NimUIKit login, or null when none is running; set in onSmsLoginResult and cleared by
     * each callback and by onDestroy.
     */
    private AbortableFuture<LoginInfo> loginRequest;
    /**
     * Clickable ranges of the protocol text; initProtocolText fills it once, so calling that
     * method again would add duplicate ranges.
     */
    private List<ColorClickTypeBean> colorClickTypes = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return createLoginPresenter();
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_login_new_password;
    }

    /**
     * The bankId argument is not stored; the fragment always gets an empty arguments Bundle.
     */
    public static LoginFragment newInstance(String bankId) {

        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter newPresenter() {
        return newLoginPresenter();
    }

    /**
     * Each call builds a new presenter; subclasses can override this to supply another
     * PwdLoginPresenter.
     */
    protected PwdLoginPresenter newLoginPresenter() {
        return new PwdLoginPresenter();
    }

    @Override
    protected void initData() {
        String sex = UserPrefs.getGender();
        if (GenderEnum.MALE.toString().equals(sex)) {

        } else {

        }
        // The cached count is read with a default of 0 and parsed through its string form, so a
        // stored 5 shows "5" without a network call; 0 or a missing key falls through to
        // requestRandMarry, whose answer arrives in onRandMarryResult.
        Object object = SP.get("rand_marry_count",0);
        if (object!=null&&Integer.valueOf(String.valueOf(object))>0){
            loginPwdImg.setSelected(false);
            loginPwdMathText.setText(object+"");
            loginPwdDecs.setText("位异性，登录后可见～");
        }else {
            ((PwdLoginPresenter) getPresenter()).requestRandMarry();
        }
        LoginButtonBinder binder = new LoginButtonBinder();
        binder.bind(tvLogin, etPhone, etPwd);
    }

    @Override
    protected void lazyLoad() {
        tvRegister.setOnClickListener(this::onRegisterClick);
        tvForgetPwd.setOnClickListener(this::onForgetPwdClick);
        ivSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new value is written before the view is flipped, so the stored preference
                // matches the state the checkbox is about to show.
                UserPrefs.setLoginProtocol(!ivSelected.isSelected());
                ivSelected.setSelected(!ivSelected.isSelected());
            }
        });
        // Tapping the protocol text toggles agreement the same way the checkbox image does. A tap
        // on a link phrase leaves a selection on it and only opens the page.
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
        tvLogin.setOnClickListener(this::onLoginClick);
        ivOpend.setOnClickListener(this::onPasswordToggleClick);
    }

    private void onRegisterClick(View v) {
        startActivity(new Intent(getActivity(), RegisterActivity.class));
    }

    private void onForgetPwdClick(View v) {
        startActivity(new Intent(getActivity(), LoginForgetPwdActivity.class));
    }

    /**
     * Checks run in a fixed order and stop at the first failure: agreement, empty phone, empty
     * password, then phone length. The phone is trimmed and the password is not.
     */
    private void onLoginClick(View v) {
        String phone = etPhone.getText().toString().trim();
        String pwd = etPwd.getText().toString();
        if(!ivSelected.isSelected()){
            ToastHelper.showToast(getContext(),"同意用户协议及隐私政策后，才可以登录注册哦~");
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.s(getContext(), "手机号为空");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.s(getContext(), "密码未输入");
            return;
        }
        //先判断手机号位数
        if (phone.length() < 11) {
            ToastUtils.s(getContext(), "手机号为11位");
            return;
        }
        // The checkbox must be selected to reach this point, so true is always stored here.
        UserPrefs.setLoginProtocol(ivSelected.isSelected());
        InviteClipboardReader.readInviteFromClipboard();
        //密码登录接口
        showLoading();
        ((PwdLoginPresenter) getPresenter()).loginByPassword(phone+"", pwd + "");
    }

    private void onPasswordToggleClick(View v) {
        togglePasswordVisibility(etPwd);
    }

    /**
     * Like newLoginPresenter, this returns a fresh PwdLoginPresenter on each call and can be
     * overridden.
     */
    protected PwdLoginPresenter createLoginPresenter() {
        return new PwdLoginPresenter();
    }

    @Override
    protected void initView() {
        initProtocolText();
    }

    /**
     * 切换密码可见性
     */
    private void togglePasswordVisibility(EditText editText) {
        // The caret position is taken before the input type changes and restored at the end.
        int selectionStart = editText.getSelectionStart();
        // Any type other than exactly hidden password text, such as visible password, is switched
        // to hidden with the closed-eye icon; only the exact hidden type is switched to visible.
        if (editText.getInputType() != (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            ivOpend.setImageResource(R.mipmap.login_password_close);
        } else {
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            ivOpend.setImageResource(R.mipmap.login_password_open);
        }
        editText.setSelection(selectionStart);
    }

    //登陆协议
    private void initProtocolText() {
        //可点击文字区间设置
        ColorClickTypeBean colorClickTypeBean = new ColorClickTypeBean();
        // Types 0 and 1 are returned to onTextClick to pick the page to open; the start and end
        // values are character positions in R.string.login_protocal, each range 6 characters wide.
        colorClickTypeBean.type = 0;
        colorClickTypeBean.start = 7;
        colorClickTypeBean.end = 13;
        ColorClickTypeBean colorClickTypeBean1 = new ColorClickTypeBean();
        colorClickTypeBean1.type = 1;
        colorClickTypeBean1.start = 14;
        colorClickTypeBean1.end = 20;
        colorClickTypes.add(colorClickTypeBean);
        colorClickTypes.add(colorClickTypeBean1);

        tvColorClick.setColorClickString(getResources().getString(R.string.login_protocal))
                .setIndex(colorClickTypes).build()
                .setOnTextClickListenner(new ColorClickTextView.OnTextClickListenner() {
                    @Override
                    public void onTextClick(int type) {
                        if (type == 0) {
                            WebViewActivity.start(getContext(), H5RouterUtil.getUserAgreementUrl(), "用户协议");
                        }
                        if (type == 1) {
                            WebViewActivity.start(getContext(), H5RouterUtil.getUserPrivateUrl(), "隐私政策");
                        }
                    }
                });
    }

    @Override
    public void onRandMarryResult(RandMarryBean bean) {
           // Only positive counts are cached, so a zero count is still shown but the next initData
           // requests it again.
           if (bean!=null&&bean.getMarryCount()>0){
               SP.put("rand_marry_count",bean.getMarryCount());
           }
           // A null result leaves the header views as they were.
           if (bean == null) {
               return;
           }
            loginPwdImg.setSelected(false);
            loginPwdMathText.setText(bean.getMarryCount()+"");
            loginPwdDecs.setText("位异性，登录后可见～");
    }

    @Override
    public void onSmsLoginResult(SmsLoginBean bean) {
        // The IM account is the server user id as a string, and the token comes from the same
        // response.
        final String account = String.valueOf(bean.getId());//用户yunxin的account就是用户的userId
        final String token = bean.getToken();
        // 登录
        loginRequest = NimUIKit.login(new LoginInfo(account, token), new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                handleLoginSuccess((LoginInfo) param);
            }

            @Override
            public void onFailed(int code) {
                // Loading is hidden and the future cleared; failure codes are reported as an
                // analytics event, while exceptions only reset state.
                resetLoginState();
                UmengEventUtil.onEvent(BaseApp.getInstance(), "yunxindenglu");
                loginRequest = null;
            }

            @Override
            public void onException(Throwable exception) {
                resetLoginState();
            }

            public void handleLoginSuccess(LoginInfo param) {
                LogUtil.i(logTag, "login success");
                // The future is cleared and loading hidden first; the female branch later calls
                // hideLoading again after the certification request.
                resetLoginState();
                DemoCache.saveUserInfoAndAccount(param.getAccount(), param.getToken());  //用户账号和token需要保存
                NotificationConfigHelper.syncNotificationConfig();
                SecVerify.finishOAuthPage(); //关闭一键登录页面
                Map<String, String> maps = new HashMap<>();
                // Any gender value other than MALE's string is reported as female.
                maps.put("yhxb", bean.getGender().equals(GenderEnum.MALE.toString()) ? "男" : "女");
                maps.put("yhid", param.getAccount() + "");
                UmengEventUtil.onEvent(BaseApp.getInstance(), "yhsx", maps);
                // 保存用户信息
                UserPrefs.setGender(bean.getGender());
                SP.put("phone", bean.getPhone() + "");
                // Stored as the inverse of noPassword, so true means a password already exists.
                SP.put("have_set_pwd", !bean.getNoPassword());//是否已经设置过密码
                SP.put("shareUrl", bean.getShareUrl());
                // The gender flag from BaseApp chooses the branch. In both branches an unfinished
                // registration goes to InputInfoActivity with first_info false; a finished one
                // sets first_info true.
                if (BaseApp.isIsMan()) {
                    if (bean.getRegisterFinish()) {
                        SP.put("first_info", true);
                        //直接进入首页
                        ActivityStartUtil.startMain(getActivity(), MainActivity.class);
                    } else {
                        //进入完善资料页面
                        SP.put("first_info", false);
                        InputInfoActivity.start(getActivity(),
                                GenderEnum.valueOf(bean.getGender()));
                        // GenderEnum.valueOf above needs the server gender to match a constant
                        // name exactly, or it throws IllegalArgumentException.
                        getActivity().finish();
                    }
                } else {
                    if (bean.getRegisterFinish()) {
                        SP.put("first_info", true);
                        // The saved name and card id are read from UserPrefs and passed to the
                        // liveness check below.
                        Bundle yidunBundle = new Bundle();
                        yidunBundle.putString("yidun_alive_name", UserPrefs.getString("yidun_alive_name"));
                        yidunBundle.putString("yidun_alive_cardid", UserPrefs.getString("yidun_alive_cardid"));
                        //女性请求实名认证状态
                        new ImApiRepository<>().getLivingCertState(new BaseModel.ResultCallback2() {
                            @Override
                            public void successCallback(Object resData) {
                                handleLivingCertState((LivingCertState) resData);
                            }

                            public void handleLivingCertState(LivingCertState certState) {
                                hideLoading();
                                // State 2 sends the user back to InputInfoNewActivity with error
                                // extra 2. Every other state runs the liveness check and opens
                                // MainActivity only when it calls proceed.
                                if (2 == certState.getState()) {
                                    Intent intent = new Intent(getActivity(), InputInfoNewActivity.class);
                                    intent.putExtra("yidun_input_new_error", 2);
                                    startActivity(intent);
                                    getActivity().finish();
                                } else {
                                    //验证活体
                                    AliveCheckUtil.checkAliveForInput(getActivity(), 1, yidunBundle, false, new AliveCheckUtil.AliveCallback() {
                                        @Override
                                        public void proceed() {
                                            ActivityStartUtil.startMain(getActivity(), MainActivity.class);
                                            getActivity().finish();
                                        }
                                    });
                                }

                            }

                            @Override
                            public void failureCallback(String msg, int errCode) {
                                // A failed certification query leaves the user on this screen with
                                // a toast.
                                hideLoading();
                                Log.e("TAG", "failureCallback: code:" + errCode + ",msg:" + msg);
                                ToastUtil.s(getContext(), msg + "");
                            }
                        });

                    } else {
                        //进入完善资料页面
                        SP.put("first_info", false);
                        InputInfoActivity.start(getActivity(),
                                GenderEnum.valueOf(bean.getGender()));
                        getActivity().finish();
                    }
                }
            }
        });
    }

    /**
     * Used by every IM login callback so the loading dialog never outlives the request.
     */
    private void resetLoginState() {
        loginRequest = null;
        hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels an IM login still in flight when the fragment is destroyed.
        if (loginRequest != null) {
            loginRequest.abort();
            loginRequest = null;
        }
    }

    /**
     * Runs on the main thread through EventBus; it updates only the checkbox, not the stored
     * protocol preference.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginProtocalSelected(LoginProtocalSelected event) {
        ivSelected.setSelected(event.isSelected);
    }

    /**
     * Returns the host activity, which is null once the fragment is detached; toasts and launches
     * in this class use this value.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Presenter failures for either request end here: show the message and drop the loading state.
     */
    @Override
    public void onError(String errorMsg, int errorCode) {
        ToastUtils.s(getContext(), errorMsg + "");
        hideLoading();
    }
}
