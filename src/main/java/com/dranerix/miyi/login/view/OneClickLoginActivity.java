/*
 * Runs the one-tap phone-number login screen. It checks whether SecVerify one-click verification
 * is supported and, when a stored flag allows it, starts verification as soon as the view is
 * built; otherwise the user taps the one-click button, switches to LoginNewActivity or opens
 * customer service. A successful verification sends the token to the server through
 * ImApiRepository.oneClickLogin. The returned SmsLoginBean feeds the NIM login in loginNim, which
 * stores profile values in SP and routes to the main screen, an info-input screen or a liveness
 * check. The isOneClickLogin flag is shared by the button handler, onResume and onVerifyResult,
 * and decides whether an authorization-page result redirects to LoginNewActivity.
 */
package com.dranerix.miyi.login.view;

import statusbar.helper.ActivityHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.luck.picture.lib.tools.ToastUtils;
import com.mob.secverify.GetTokenCallback;
import com.mob.secverify.OAuthPageEventCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.datatype.VerifyResult;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.CallState;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BaseModel;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.ColorClickTypeBean;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.LivingCertState;
import com.fentavo.commonlibrary.bean.SmsLoginBean;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.remote.ImApiRepository;
import com.fentavo.commonlibrary.util.ActivityStartUtil;
import com.fentavo.commonlibrary.util.ColorUtils;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.MeiQiaUtil;
import com.fentavo.commonlibrary.util.ResourcesUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.preference.DemoCache;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.dranerix.miyi.MainActivity;
import com.dranerix.miyi.R;
import com.dranerix.miyi.app.AppContext;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.bean.LoginProtocalSelected;
import com.dranerix.miyi.login.presenter.LoginBasePresenter;
import com.dranerix.miyi.login.view.contract.BaseLoginView;
import com.dranerix.miyi.util.AliveCheckUtil;
import com.dranerix.miyi.util.InviteClipboardReader;
import com.dranerix.miyi.util.NotificationConfigHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OneClickLoginActivity extends AbsBaseActivity implements BaseLoginView {
    private List<ColorClickTypeBean> colorClickTypes = new ArrayList<>();
    /**
     * Set once in initView from SecVerify.isVerifySupport(). When it is false, the one-click
     * button goes straight to LoginNewActivity instead of starting verification.
     */
    private boolean isVerifySuppor = false;
    /**
     * True only after an explicit tap on the one-click button. startVerifyIfNeeded and onResume
     * clear it, so only a user-started attempt can trigger the fallback redirect in
     * onVerifyResult.
     */
    private boolean isOneClickLogin = false;
    @InjectView(value = R.id.rlOtherPhone)
    RelativeLayout rlOtherPhone;
    @InjectView(value = R.id.rlOneCLick)
    RelativeLayout rlOneCLick;

    @InjectView(value = R.id.llKeFu)
    LinearLayout llKeFu;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Toolbar and status-bar options are set before super.onCreate so they are in place when
        // the base activity's creation runs.
        setHasToolBar(false);
        setStatusBarFlag(true,0);
        super.onCreate(savedInstanceState);
        // Removes the "expire_toast" key each time this screen is created.
        SP.remove("expire_toast");//清理
    }

    @Override
    protected void initView() {
        ActivityHelper.setStatusBarColor(this, ColorUtils.setColor(R.color.transparent));
        ActivityHelper.setStatusBarMode(this, true,true);
        ViewInjector.inject(this);
        isVerifySuppor = SecVerify.isVerifySupport();
        Log.e(TAG, "isVerifySuppor：" + isVerifySuppor);
        // Auto-start needs two things: the "one_only_first" flag must be stored as true, and
        // CallState must not report mirroring. If either fails, verification starts only from a
        // button tap.
        if (!shouldSkipVerify() && !CallState.getInstance().isMirrored()) {
            startVerifyIfNeeded();
        }
    }

    @Override
    protected void initClickListener() {
        // These settings use a translate animation. startVerify installs its own settings with a
        // fade animation right before calling verify.
        SecVerify.setUiSettings(new UiSettings.Builder()
                .setTranslateAnim(true)      //一键登录按钮平移动画
                .setImmersiveTheme(true)
                .setLoginBtnHeight(50)
                .setLoginBtnImgId(ResourcesUtil.setResourceId(R.drawable.code_login_bg))

                //点击跳转协议H5页面
                .setCusAgreementNameId1("用户协议")
                .setCusAgreementUrl1(H5RouterUtil.getUserAgreementUrl())
                .setCusAgreementNameId2("隐私政策")
                .setCusAgreementUrl2(H5RouterUtil.getUserPrivateUrl())
                .setImmersiveStatusTextColorBlack(true)
                .build());
        //手机号登录
        rlOtherPhone.setOnClickListener(this::onOtherPhoneClick);
        //快速登录
        rlOneCLick.setOnClickListener(this::onOneClickLogin);
        Log.i(TAG, "initListenner: ++++" + AppContext.lastTag);
        llKeFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeiQiaUtil.start(getContext(), true);
            }
        });
    }

    private void onOtherPhoneClick(View view) {
        startActivity(new Intent(this, LoginNewActivity.class));
        UmengEventUtil.onEvent(AppContext.getInstance(), "qthm_yjdl");
    }

    private void onOneClickLogin(View view) {
        // Reads the invite from the clipboard before login, then marks this attempt as
        // user-started so a failed authorization page falls back to phone login.
        InviteClipboardReader.readInviteFromClipboard();
        isOneClickLogin = true;
        UmengEventUtil.onEvent(AppContext.getInstance(), "Oneclick.login");
        if (isVerifySuppor) {
            startVerify();
        } else {
            hideLoading();
            startActivity(new Intent(getContext(), LoginNewActivity.class));
            UmengEventUtil.onEvent(AppContext.getInstance(), "phone.login");
        }

    }

    private boolean shouldSkipVerify() {
        // The default is false, so a missing flag makes this return true and skips
        // auto-verification. Example: the key was never written, so get gives false, !false is
        // true, and initView does not call startVerifyIfNeeded.
        return !(boolean) SP.get("one_only_first", false);
    }

    private void startVerifyIfNeeded() {
        if (isVerifySuppor) {
            // An auto-started attempt clears the flag, so any page result from it is logged but
            // never pushes the user to LoginNewActivity.
            isOneClickLogin = false;
            startVerify();
        }
    }

    private void startVerify() {
        //创建一个MOB一键登录界面的监听事件
        SecVerify.OtherOAuthPageCallBack(new OAuthPageEventCallback() {
            @Override
            public void initCallback(final OAuthPageEventCallback.OAuthPageEventResultCallback cb) {
            }
        });
        //设置授权页面适配器
        SecVerify.setAdapterClass(OneKeyLoginAdapter.class);
        SecVerify.setUiSettings(new UiSettings.Builder()
                .setFadeAnim(true)
                .setImmersiveTheme(true)
                .setLoginBtnHeight(50)
                .setLoginBtnImgId(ResourcesUtil.setResourceId(R.drawable.code_login_bg))
                .setCusAgreementNameId1("用户协议")
                .setCusAgreementUrl1(H5RouterUtil.getUserAgreementUrl())
                .setCusAgreementNameId2("隐私政策")
                .setCusAgreementUrl2(H5RouterUtil.getUserPrivateUrl())
                .setImmersiveStatusTextColorBlack(true)
                .build());
        //设置超时时间
        SecVerify.setTimeOut(5000);
        //开启一键登录服务
        SecVerify.verify(this::onVerifyResult, new GetTokenCallback() {
            @Override
            public void onComplete(Object data) {
                // The cast assumes the SDK delivers a VerifyResult. Any other type would throw
                // ClassCastException here.
                VerifyResult verifyResult = (VerifyResult) data;
                handleVerifyResult(verifyResult);
            }

            public void handleVerifyResult(VerifyResult verifyResult) {
                // The clipboard is read again here so the invite is also captured when
                // verification was auto-started and the button was never tapped.
                InviteClipboardReader.readInviteFromClipboard();
                Log.d("SecVerifyActivity", "operator: " + verifyResult.getOperator());
                // The loading state shown here is cleared on every path: a non-success result, a
                // request failure, or the NIM login callbacks in loginNim.
                showLoading();
                ImApiRepository<BaseResult<SmsLoginBean>> repository = new ImApiRepository<>();
                // Sends the token, the operator token, the operator and AppContext.lastTag. Only a
                // result with isSuccess() continues to the NIM login; otherwise its desc is shown,
                // and the "" + prefix turns a null desc into the text "null".
                repository.oneClickLogin(verifyResult.getToken(), verifyResult.getOpToken(), verifyResult.getOperator(), AppContext.lastTag, new BaseModel.ResultCallback2<BaseResult<SmsLoginBean>>() {

                    @Override
                    public void successCallback(BaseResult<SmsLoginBean> result) {
                        if (result.isSuccess()) {
                            loginNim(result.data);
                        } else {
                            hideLoading();
                            ToastUtils.s(getContext(), "" + result.desc);
                        }
                    }

                    @Override
                    public void failureCallback(String msg, int code) {
                        hideLoading();
                        ToastUtils.s(getContext(), "" + msg);
                    }
                });
            }

            @Override
            public void onFailure(VerifyException e) {
                // The exception may have no cause, so an empty string is logged in that case.
                Throwable cause = e.getCause();
                Log.d("SecVerifyActivity", "处理失败的结果" + (cause != null ? cause.getMessage() : ""));
                // 打开其他登录方式
                hideLoading();
                // Any token failure sends the user to the phone-number login screen, whatever
                // started the attempt.
                startActivity(new Intent(getContext(), LoginNewActivity.class));
                UmengEventUtil.onEvent(AppContext.getInstance(), "phone.login");
            }
        });
    }

    /****************一键登录回调******************/
    private void onVerifyResult(int code, String result) {
        // Every page event hides loading. Codes 6119147 to 6119149 only log an analytics event and
        // then fall through. 6119150 and 6119140 end handling without a redirect. Any other code
        // redirects only when isOneClickLogin is set. Example: an auto-started attempt reporting
        // 6119147 logs "yjdl_zgyd", then returns at the flag check.
        Log.d("SecVerifyActivity", "授权页面相关回调及错误码     :" + code + "   " + result);
        hideLoading();
        if (code == 6119147) {
            UmengEventUtil.onEvent(AppContext.getInstance(), "yjdl_zgyd");
        }
        if (code == 6119148) {
            UmengEventUtil.onEvent(AppContext.getInstance(), "yjdl_zglt");
        }
        if (code == 6119149) {
            UmengEventUtil.onEvent(AppContext.getInstance(), "yjdl_zgdx");
        }
        if (code == 6119150){
        return;
        }

        if (code == 6119140) return;
        if (!isOneClickLogin) return;
        startActivity(new Intent(getContext(), LoginNewActivity.class));
        UmengEventUtil.onEvent(AppContext.getInstance(), "phone.login");
    }

    protected LoginBasePresenter newPresenter() {
        return new LoginBasePresenter();
    }

    private AbortableFuture<LoginInfo> loginFuture;

    public void loginNim(final SmsLoginBean bean) {
        // Logs into NIM with the server-issued id and token turned into strings. loginFuture holds
        // the pending request and is reset to null in each of the three callbacks.
        loginFuture = NimUIKit.login(new LoginInfo("" + bean.getId(), "" + bean.getToken(), null, 0), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                loginFuture = null;
                hideLoading();
                // The NIM account and token are cached, the notification config is synced, and the
                // SecVerify authorization page is closed before routing.
                DemoCache.saveUserInfoAndAccount(param.getAccount(), param.getToken());
                NotificationConfigHelper.syncNotificationConfig();
                SecVerify.finishOAuthPage();
                UmengEventUtil.onEvent(AppContext.getInstance(), "sjhm_yjdl");

                UserPrefs.setGender(bean.getGender());
                SP.put("phone", "" + bean.getPhone());
                // "have_set_pwd" is stored as the inverse of getNoPassword().
                SP.put("have_set_pwd", !bean.getNoPassword());
                SP.put("shareUrl", bean.getShareUrl());
                // When isIsMan is true, a finished registration sets first_info to true and opens
                // MainActivity without finishing this screen. An unfinished registration sets it
                // to false, opens InputInfoActivity for the user's gender and finishes.
                if (BaseApp.isIsMan()) {
                    if (bean.getRegisterFinish()) {
                        SP.put("first_info", true);
                        ActivityStartUtil.startMain(getContext(), MainActivity.class);
                    } else {
                        SP.put("first_info", false);
                        InputInfoActivity.start(getContext(), GenderEnum.valueOf(bean.getGender()));
                        finish();
                    }
                } else {
                    // When isIsMan is false, a finished registration must still pass a
                    // living-certification check before MainActivity opens. The stored name and
                    // card id are bundled for AliveCheckUtil.
                    if (bean.getRegisterFinish()) {
                        SP.put("first_info", true);
                        Bundle bundle = new Bundle();
                        bundle.putString("yidun_alive_name", UserPrefs.getString("yidun_alive_name"));
                        bundle.putString("yidun_alive_cardid", UserPrefs.getString("yidun_alive_cardid"));
                        ImApiRepository repository2 = new ImApiRepository();
                        repository2.getLivingCertState(new BaseModel.ResultCallback2<LivingCertState>() {
                            @Override
                            public void successCallback(LivingCertState data) {
                                hideLoading();
                                // State 2 opens InputInfoNewActivity with extra
                                // "yidun_input_new_error" set to 2. Any other state goes through
                                // AliveCheckUtil.checkAliveForInput, and only its proceed callback
                                // opens MainActivity and finishes this screen.
                                if (2 == data.getState()) {
                                    Intent intent = new Intent(getContext(), InputInfoNewActivity.class);
                                    intent.putExtra("yidun_input_new_error", 2);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    AliveCheckUtil.checkAliveForInput(OneClickLoginActivity.this,1, bundle, false, new AliveCheckUtil.AliveCallback() {
                                        @Override
                                        public void proceed() {
                                            ActivityStartUtil.startMain(getContext(), MainActivity.class);
                                            finish();
                                        }
                                    });
                                }

                            }

                            @Override
                            public void failureCallback(String msg, int code) {
                                // A failed state query leaves the user on this screen with the
                                // message shown as a toast.
                                hideLoading();
                                Log.e("TAG", "failureCallback: code:" + code + ",msg:" + msg);
                                ToastUtil.s(getContext(), "" + msg);

                            }
                        });
                    } else {
                        SP.put("first_info", false);
                        InputInfoActivity.start(getContext(), GenderEnum.valueOf(bean.getGender()));
                        finish();
                    }
                }
            }

            @Override
            public void onFailed(int code) {
                // A NIM login failure logs an analytics event and hides loading, but shows no
                // message.
                hideLoading();
                UmengEventUtil.onEvent(BaseApp.getInstance(),"yunxindenglu");

                loginFuture = null;

            }

            @Override
            public void onException(Throwable exception) {
                hideLoading();
                loginFuture = null;

            }
        });
    }

//region 协议选中的事件类型

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginProtocalSelected(LoginProtocalSelected loginProtocalSelected) {

    }

    //endregion

    @Override
    public void onError(String msg, int code) {
        // Error hook from BaseLoginView. It hides loading and shows the message, with a null
        // message shown as the text "null".
        hideLoading();
        ToastUtils.s(getContext(), "" + msg);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_one_click_login;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen, for example back from LoginNewActivity, clears the flag so a
        // later page result redirects only after a fresh tap.
        isOneClickLogin = false;
    }

}
