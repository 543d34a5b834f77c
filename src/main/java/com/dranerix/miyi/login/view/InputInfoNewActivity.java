/*
 * Runs the real-person verification screen in the login flow. Each time the screen resumes it asks
 * ImApiRepository for the cert state and, if needed, the living-check result. It then shows either
 * the input form (inputLayout) or the refresh panel (refreshLayout), or jumps straight to
 * MainActivity. Submitting the form checks the name and ID number, stores them in UserPrefs and
 * calls UserInfoPresenter.submitRealNameCert; the presenter answers through onArgsReceived, which
 * starts AliveCheckUtil.startAliveDetect. Which of the two layouts is visible is the state that
 * the toolbar back button and the hardware back key both read to choose between finishLoginFlow
 * and the logout dialog.
 */
package com.dranerix.miyi.login.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.CallState;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.model.BaseModel;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.AliveCheckBean;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.LivingCertState;
import com.fentavo.commonlibrary.bean.UploadParamsBean;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.dialog.KnowDialog;
import com.fentavo.commonlibrary.dialog.YidunAliveDialog;
import com.fentavo.commonlibrary.remote.ImApiRepository;
import com.fentavo.commonlibrary.util.ActivityStack;
import com.fentavo.commonlibrary.util.ActivityStartUtil;
import com.fentavo.commonlibrary.util.ClipboardUtil;
import com.fentavo.commonlibrary.util.MeiQiaUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastHelper;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.netease.nim.uikit.preference.login.LogoutHelper;
import com.dranerix.miyi.MainActivity;
import com.dranerix.miyi.R;
import com.dranerix.miyi.SplashActivity;
import com.dranerix.miyi.app.AppContext;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.login.presenter.UserInfoPresenter;
import com.dranerix.miyi.login.view.contract.LoginParamsView;
import com.dranerix.miyi.util.AliveCheckUtil;

import io.reactivex.functions.Consumer;

/**
 * Implements LoginParamsView so UserInfoPresenter can report back; only onArgsReceived and onError
 * act, and the upload callbacks are left empty.
 */
public class InputInfoNewActivity extends AbsBaseActivity implements LoginParamsView {

    @InjectView(R.id.etAlivePhone)
    EditText phoneInput;

    @InjectView(R.id.etAliveName)
    EditText nameInput;

    @InjectView(R.id.etAliveCardId)
    EditText cardIdInput;

    @InjectView(R.id.tv_account_copy)
    TextView copyIdText;

    @InjectView(R.id.tvAliveAuthorize)
    TextView authorizeText;

    @InjectView(R.id.tvKeFu)
    TextView kefuText;

    @InjectView(R.id.ivKeFu)
    ImageView kefuIcon;

    /**
     * inputLayout and refreshLayout are shown one at a time, and back handling tests exactly
     * "refresh visible and input gone", so any new visibility change must keep that pair
     * consistent.
     */
    @InjectView(R.id.inputNewLL)
    LinearLayout inputLayout;

    @InjectView(R.id.refreshLL)
    LinearLayout refreshLayout;

    @InjectView(R.id.refreshBtn)
    TextView refreshButton;

    /**
     * Static reference set in initView; it is cleared in onDestroy.
     */
    public static InputInfoNewActivity currentInstance;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter; onNextClick casts getPresenter() to UserInfoPresenter, so an
        // override of newPresenter must still return that type or the cast fails.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These flags are set before super.onCreate so they are already in place when the base
        // class runs its own onCreate.
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取前一个页面传过来的错误原因
        try {
            Intent intent = getIntent();
            // Defaults to 0 when the extra is missing; only the value 2 later opens the tips
            // dialog. The variable is captured by the nested callback, so it must stay effectively
            // final.
            int errorCode = intent.getIntExtra("yidun_input_new_error",0);
            //确保拿到登录验证状态
            new ImApiRepository().getLivingCertState(new BaseModel.ResultCallback2() {

                @Override
                public void successCallback(Object data) {
                    LivingCertState bean = (LivingCertState) data;
                    handleCertState(bean);
                }

                // State 2 shows the user ID and the refresh panel without a second request; any
                // other state triggers checkLiving(false, ...) to decide between leaving for
                // MainActivity and showing the form.
                public void handleCertState(LivingCertState bean) {
                    //如果是正式用户，显示刷新页面，让用户刷新一下
                    if(2==bean.getState()){
                        // The "ID: " prefix written here is stripped again in copyUserId, so both
                        // strings must change together; for example "ID: 12345" copies as "12345".
                        copyIdText.setText("ID: "+bean.getUserId());
                        // The method reference binds to this anonymous callback's own copyUserId,
                        // not to a method of the activity.
                        copyIdText.setOnClickListener(this::copyUserId);
                        //显示刷新页面
                        inputLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }else{
                        //判断登录人员真人认证状态
                        new ImApiRepository().checkLiving(false, new BaseModel.ResultCallback2() {
                                    @Override
                                    public void successCallback(Object data) {
                                        AliveCheckBean bean = (AliveCheckBean) data;
                                        handleAliveCheck(bean);
                                    }

                                    public void handleAliveCheck(AliveCheckBean data) {
                                        AliveCheckBean bean = data;
                                        hideLoading();
                                        // A livingType of -1 stores FEMALE as gender, opens
                                        // MainActivity and finishes this screen; any other value
                                        // shows the form instead.
                                        if(-1==bean.getLivingType()){
                                            UserPrefs.setGender(GenderEnum.FEMALE.toString());
                                            //跳转到首页
                                            Intent intent = new Intent(InputInfoNewActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }else{
                                            //显示真人认证的画面
                                            inputLayout.setVisibility(View.VISIBLE);
                                            refreshLayout.setVisibility(View.GONE);
                                            //显示弹窗
                                            if(2==errorCode){
                                                KnowDialog knowDialog=new KnowDialog(getContext());
                                                knowDialog.show();
                                                knowDialog.setTitleVisibility(View.GONE);
                                                knowDialog.setSureText("我知道了");
                                                knowDialog.setContent(bean.getTips()+"");
                                                knowDialog.getSureText().setOnClickListener(v -> {
                                                    knowDialog.dismiss();
                                                });
                                            }

                                        }
                                    }

                                    @Override
                                    public void failureCallback(String errorMsg, int errorType) {
                                        hideLoading();
                                        // Shared failure path: it hides loading, logs the code and
                                        // message, and toasts the message.
                                        Log.e("TAG", "failureCallback: code:" + errorType + ",msg:" + errorMsg);
                                        ToastUtil.s(getContext(), errorMsg + "");
                                    }
                                }
                        );
                    }

                }

                private void copyUserId(View v) {
                    //复制用户ID
                    String userId = copyIdText.getText().toString().replace("ID: ", "");
                    ClipboardUtil.copy(userId);
                    ToastHelper.showToast(getContext(), "复制成功");
                }

                @Override
                public void failureCallback(String errorMsg, int errorType) {
                    hideLoading();
                    Log.e("TAG", "failureCallback: code:" + errorType + ",msg:" + errorMsg);
                    ToastUtil.s(getContext(), errorMsg + "");
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building and sending the request reach this catch; they
            // are printed and the screen keeps its current layout.
            e.printStackTrace();
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView() {
        try {
           // Published before injection; onDestroy clears it only if it still points to this
           // instance.
           currentInstance=this;
            setToolBarTitle("真人认证");
            ViewInjector.inject(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initClickListener() {
        try {
            setToolBarLeft(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    // With the refresh panel up, back ends the login flow straight away; while the
                    // form is up it asks first via showExitDialog. onKeyDown repeats this same
                    // rule.
                    if(refreshLayout.getVisibility()==View.VISIBLE&&inputLayout.getVisibility()==View.GONE){
                        finishLoginFlow();
                    }else{
                        showExitDialog();
                    }
                }
            });
            kefuText.setOnClickListener(this::onKefuIconClick);
            kefuIcon.setOnClickListener(this::onKefuTextClick);
            authorizeText.setOnClickListener(this::onNextClick);
            refreshButton.setOnClickListener(this::onRefreshClick);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void onKefuIconClick(View v) {
        MeiQiaUtil.start(this);
    }

    private void onKefuTextClick(View v) {
        MeiQiaUtil.start(this);
    }

    /**
     * The phone field is read but never checked; name and ID number must be non-empty, and a value
     * of only spaces passes TextUtils.isEmpty.
     */
    private void onNextClick(View v) {
        String phone = phoneInput.getText().toString();
        String name = nameInput.getText().toString();
        String cardId = cardIdInput.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.s(getContext(), "请填写您的姓名");
            return;
        }
        if (TextUtils.isEmpty(cardId)) {
            ToastUtil.s(getContext(), "请填写您的身份证号");
            return;
        }
        //开启真人认证
        //准备好数据
        Bundle args = new Bundle();
        args.putString("yidun_alive_name", nameInput.getText().toString());
        args.putString("yidun_alive_cardid", cardIdInput.getText().toString());
        UserPrefs.putString("yidun_alive_name",nameInput.getText().toString().trim());
        // Trimmed copies go to UserPrefs so the retry button in onRefreshClick can rebuild the
        // bundle after the form is hidden; the bundle sent now holds the untrimmed text.
        UserPrefs.putString("yidun_alive_cardid",cardIdInput.getText().toString().trim());
        //启动人头验证
        showLoading();
        ((UserInfoPresenter) getPresenter()).submitRealNameCert(nameInput.getText().toString(), cardIdInput.getText().toString(), args);
        //友盟统计
        UmengEventUtil.onEvent(AppContext.getInstance(), "xinxi.next");
    }

    /**
     * Rechecks status on demand from the refresh panel. It always leaves the refresh panel visible
     * and then branches on livingType: 0 starts a new copy of this activity, greater than 0 offers
     * a retry dialog, and less than 0 finishes onboarding.
     */
    private void onRefreshClick(View v) {
        try {
            showLoading();
            //确保拿到登录验证状态
            new ImApiRepository().getLivingCertState(new BaseModel.ResultCallback2() {
                @Override
                public void successCallback(Object data) {
                    LivingCertState bean = (LivingCertState) data;
                    handleCertState(bean);
                }

                public void handleCertState(LivingCertState bean) {
                    // Loading is hidden here and again in the nested callback; the second call
                    // covers the checkLiving request that starts below.
                    hideLoading();
                    //如果是正式用户，显示刷新页面，让用户刷新一下
                    if(2==bean.getState()){
                        //显示刷新页面
                        inputLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);

                    }else{
                        //显示刷新页面
                        inputLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        //判断登录人员真人认证状态
                        new ImApiRepository().checkLiving(false, new BaseModel.ResultCallback2() {
                                    @Override
                                    public void successCallback(Object data) {
                                        AliveCheckBean bean = (AliveCheckBean) data;
                                        handleAliveCheck(bean);
                                    }

                                    public void handleAliveCheck(AliveCheckBean data) {
                                        AliveCheckBean bean = data;
                                        hideLoading();
                                        // Both gender branches start the same fresh
                                        // InputInfoNewActivity; this one is not finished, so the
                                        // new instance takes over currentInstance.
                                        if (bean.getLivingType()==0) {
                                            //重新打开真人认证页面
                                            if (GenderEnum.MALE.toString().equals(UserPrefs.getGender())) {
                                                Intent intent=new Intent(InputInfoNewActivity.this, InputInfoNewActivity.class);
                                                startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(InputInfoNewActivity.this, InputInfoNewActivity.class);
                                                startActivity(intent);
                                            }
                                        }else if(bean.getLivingType()>0){
                                            // Dismisses the static YidunAliveDialog.instance if it
                                            // is showing and clears it before getInstance is
                                            // called with this activity.
                                            if (YidunAliveDialog.instance != null) {
                                                if (YidunAliveDialog.instance.isShowing()) {
                                                    YidunAliveDialog.instance.dismiss();
                                                }
                                                YidunAliveDialog.instance = null;
                                            }
                                            YidunAliveDialog dialog = YidunAliveDialog.getInstance(InputInfoNewActivity.this, 1);
                                            dialog.show();
                                            dialog.getButtonLayout().setOnClickListener(v -> {
                                                //重新启动真人认证
                                                Bundle args = new Bundle();
                                                args.putString("yidun_alive_name", UserPrefs.getString("yidun_alive_name"));
                                                args.putString("yidun_alive_cardid", UserPrefs.getString("yidun_alive_cardid"));
                                                // The retry uses the values saved in UserPrefs, not
                                                // the form fields, with the same arguments (false,
                                                // 0, 1) as onArgsReceived.
                                                AliveCheckUtil.startAliveDetect(InputInfoNewActivity.this, false,args,0,1);
                                                dialog.dismiss();
                                            });
                                            dialog.getServiceLayout().setOnClickListener(v->{
                                                //启动客服
                                                MeiQiaUtil.start(InputInfoNewActivity.this);
                                                dialog.dismiss();
                                            });
                                        } else {
                                            //登录注册流程完成，启动首页
                                            SP.put("first_info", true);
                                            UserPrefs.setGender(GenderEnum.FEMALE.toString());
                                            ActivityStartUtil.startMain(InputInfoNewActivity.this, MainActivity.class);
                                        }
                                    }

                                    @Override
                                    public void failureCallback(String errorMsg, int errorType) {
                                        hideLoading();
                                        Log.e("TAG", "failureCallback: code:" + errorType + ",msg:" + errorMsg);
                                        ToastUtil.s(getContext(), errorMsg + "");
                                    }
                                }
                        );
                    }
                }

                @Override
                public void failureCallback(String errorMsg, int errorType) {
                    hideLoading();
                    Log.e("TAG", "failureCallback: code:" + errorType + ",msg:" + errorMsg);
                    ToastUtil.s(getContext(), errorMsg + "");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Factory that createPresenter uses; the returned presenter must implement submitRealNameCert
     * and reply through this view.
     */
    protected UserInfoPresenter newPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    public void onUploadStart() {
    }

    @Override
    public void onUploadParams(UploadParamsBean data) {
    }

    @Override
    public void onArgsReceived(Bundle args) {
        hideLoading();
        AliveCheckUtil.startAliveDetect(InputInfoNewActivity.this, false, args, 0,1);
    }

    @Override
    public void onError(String errorMsg, int errorType) {
        hideLoading();
        // Hides the loading started in onNextClick and toasts the presenter's message.
        ToastUtils.s(getContext(), errorMsg + "");
    }

    @Override
    public void onUploadFinish(){
    }

    /**
     * The neutral button only closes the dialog and keeps the user here; the negative button
     * closes it and then logs out.
     */
    private void showExitDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("确定退出吗?");
        alertDialogBuilder.setMessage("您还未完成真人认证，您确定要退出吗？");
        alertDialogBuilder.setNeutralButton("继续完善", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        alertDialogBuilder.setNegativeButton("下次完善", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                logoutToLogin();
            }
        });
        alertDialogBuilder.create().show();
    }

    /**
     * Logs out first, then clears every activity on ActivityStack, and only then opens
     * OneClickLoginActivity, so the login screen starts on an empty stack.
     */
    protected void logoutToLogin() {
        LogoutHelper.logout();
        ActivityStack.popAll();
        ActivityStartUtil.startMain(this, OneClickLoginActivity.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish never runs; each exit goes
        // through finishLoginFlow or the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(refreshLayout.getVisibility()==View.VISIBLE&&inputLayout.getVisibility()==View.GONE){
                finishLoginFlow();
            }else{
                showExitDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finishes each earlier login screen held in a static field and nulls that field so no
     * finished activity stays referenced. It then sets CallState mirrored, pops the stack and
     * closes this screen through toolbarFinish; a missing screen is simply skipped.
     */
    public void finishLoginFlow() {
        // 关闭验证码页面
        if (LoginCodeActivity.instance != null) {
            LoginCodeActivity.instance.finish();
            LoginCodeActivity.instance = null;
        }
        // 关闭登录页面
        if (LoginActivity.instance != null) {
            LoginActivity.instance.finish();
            LoginActivity.instance = null;
        }
        // 关闭用户信息页面
        if (InputInfoActivity.current != null) {
            InputInfoActivity.current.finish();
            InputInfoActivity.current = null;
        }
        // 关闭启动页面
        if (SplashActivity.instance != null) {
            SplashActivity.instance.finish();
            SplashActivity.instance = null;
        }
        CallState.getInstance().setMirrored(true);
        ActivityStack.popAll();
        toolbarFinish();
    }

    @Override
    protected void onDestroy() {
        // A newer instance started from onRefreshClick may already have replaced currentInstance,
        // so it is cleared only when it still points here.
        if (currentInstance == this) {
            currentInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        // Returns the activity itself, so the dialogs and toasts above use the activity context.
        return this;
    }

    //界面组件填充
    @Override
    protected int getLayoutId() {
        // This layout must contain every view id bound by @InjectView, or the injected fields are
        // left unset.
        return R.layout.activity_input_info_new;
    }

}
