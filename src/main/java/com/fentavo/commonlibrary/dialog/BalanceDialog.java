/*
 * Shows a small centered prompt that the balance is too low. Its button either opens a separate
 * charge screen or builds a second, bottom-anchored recharge dialog, where the user picks an
 * amount and a payment method and pays through Alipay or WeChat. The recharge dialog and the
 * Context used to build it live in static fields, so all instances share them. show() points
 * sContext back at its own context, and onDetachedFromWindow clears the statics only while they
 * still belong to this instance. Paying creates an order on the server and keeps its number in
 * outTradeNo; when the payment app returns, that order is queried, and on success the wallet is
 * reloaded and both dialogs close.
 */
package com.fentavo.commonlibrary.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.AppConstants;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BaseModel;
import com.fentavo.commonlibrary.bean.BalanceCash;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.PayBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.bean.WalletInfoBean;
import com.fentavo.commonlibrary.bean.WxEvent;
import com.fentavo.commonlibrary.bean.WxPayBean;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.charge.ChargeSuccessDialog;
import com.fentavo.commonlibrary.charge.PayResult;
import com.fentavo.commonlibrary.charge.Web.WebViewActivity;
import com.fentavo.commonlibrary.charge.chargeNew.adapter.PayTypeAdapter;
import com.fentavo.commonlibrary.charge.chargeNew.adapter.WalletSettingAdapter;
import com.fentavo.commonlibrary.charge.chargeNew.bean.PayTypeItem;
import com.fentavo.commonlibrary.remote.ImApiRepository;
import com.fentavo.commonlibrary.ui.widget.LoadingDialog;
import com.fentavo.commonlibrary.util.ActivityUtils;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.MeiQiaUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 余额不足弹窗 去充值
 */
public class BalanceDialog extends Dialog {
    /**
     * The bottom recharge dialog, shared by every instance through this static field. onGoClick
     * dismisses and nulls any earlier one before setupLayout builds a new one, and the success
     * paths and onDetachedFromWindow close it.
     */
    public static Dialog chargeDialog;
    /**
     * Context shared by all instances for building the recharge dialog, inflating its layout and
     * running the Alipay PayTask, which casts it to Activity. The constructor and show() set it to
     * ownerContext, and onDetachedFromWindow nulls it only while it still matches this instance.
     */
    private static Context sContext;
    /**
     * This instance's own context. show() uses it to restore sContext after another instance has
     * replaced it, and onDetachedFromWindow uses it to tell whether the shared state is still its
     * own.
     */
    private final Context ownerContext;
    private TextView titleView;
    private TextView goButton;
    private ImageView closeView;
    protected LoadingDialog loadingDialog;
    private LinearLayout payTypeLayout,payLayout;
    private ImageView chargeCloseView;
    private TextView warmPromptView,currentMoneyView,privacyView,helpView,descView,payView;
    private RecyclerView moneyRecycler,payTypeRecycler;

    /**
     * Backing list handed to moneyAdapter. loadWallet refills this same object in place, so a
     * position from the adapter indexes it directly in onMoneySelected.
     */
    private List<WalletInfoBean.SettingsBean> moneySettings;
    private WalletSettingAdapter moneyAdapter;
    private PayTypeAdapter payTypeAdapter;
    /**
     * Backing list for payTypeAdapter, refilled in place by loadPayTypes; onPayTypeSelected reads
     * the type of the tapped position from it.
     */
    private List<PayTypeItem> payTypes;
    /**
     * Created in setupLayout, so payWechat and the WeChat branch of onPayClick rely on setupLayout
     * having run first.
     */
    private IWXAPI wxApi;
    /**
     * Order number of the most recently created recharge order, from either payment path.
     * onWxPayResult and the Alipay result handler query the server with it, and they skip the
     * query when it is empty.
     */
    private String outTradeNo;
    /**
     * Money string of the chosen amount setting, reset to null by setupLayout. It is sent as the
     * recharge amount and passed through toMoneyCode for analytics.
     */
    private String selectedAmount;
    private String exchangeAction;
    /**
     * -1 means no amount has been chosen yet. setupLayout resets it, and onPayClick refuses to pay
     * while it is -1.
     */
    private int selectedMoneyPos = -1;//选中的金额
    /**
     * -1 means no method has been chosen. loadPayTypes sets it to 1 whenever the first configured
     * method is recognized, and a tap sets it to the tapped position.
     */
    private int selectedPayPos = -1;//选中的支付方式
    /**
     * Payment path used by onPayClick: 1 Alipay, 2 WeChat, 3 QQ wallet. It is set by loadPayTypes
     * from the first configured method, or by a tap from the item's type.
     */
    private int payType;

    private ChargeSuccessDialog chargeListener = null;

    private long lastClickTime = 0;
    private long lastPayTime = 0;

    private int chargeMode;//充值来源方式，3 时直接打开充值页面

    /**
     * Binds the shared sContext to this context at once, because later steps such as createDialog
     * and payWithAlipaySdk read the static field rather than ownerContext.
     */
    public BalanceDialog(Context context,int chargeMode) {
        super(context, R.style.loading_dialog);
        sContext = context;
        ownerContext = context;
        this.chargeMode = chargeMode;
        // The isRegistered guard is needed because EventBus throws if the same subscriber
        // registers twice. Registration happens here and again in show(), so an instance that is
        // dismissed and shown again still receives WxEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Sizes the window to the screen width less DisplayUtil.dip2px(60), wraps the height, centers
     * it and gives it a transparent background. The attributes are applied before initViews looks
     * up the content views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_banlace);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 60);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(true);
        dialogWindow.setAttributes(layoutParams);
        initViews();
    }
    @Override
    public void show() {
        // Restores the shared context first, because another BalanceDialog may have replaced
        // sContext since this one was built, and payWithAlipaySdk and createDialog read only the
        // static field.
        sContext = ownerContext;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.show();
        // The show analytics event fires on every show, including repeated shows of the same
        // instance.
        UmengEventUtil.onEvent(getContext(), "tc_lijichongzhi");
    }

    /**
     * Wires the prompt's title, button and close icon; onCreate calls it once.
     */
    protected void initViews() {
        // A shared LoadingDialog.instance left over from earlier is dismissed if it is still
        // showing, then cleared before getInstance is called with sContext, so an old spinner does
        // not stay over this dialog.
        if (LoadingDialog.instance != null) {
            if (LoadingDialog.instance.isShowing()) {
                LoadingDialog.instance.dismiss();
            }
            LoadingDialog.instance = null;
        }
        loadingDialog = LoadingDialog.getInstance(sContext);

        titleView = findViewById(R.id.tvTitle);
        goButton = findViewById(R.id.tvGo);
        closeView = findViewById(R.id.ivClose);
        titleView.setText("余额不足");
        goButton.setText("去充值");

        goButton.setOnClickListener(v -> onGoClick(v));

        closeView.setOnClickListener(v->onCloseClick(v));
    }

    private void onGoClick(View v) {
        // Mode 3 skips the recharge dialog: it opens the charge activity with the stored theme and
        // closes this prompt.
        if (3==chargeMode){
            ThemeBean themeBean= SP.getTheme();
            ActivityUtils.launchChargeActivity(getContext(),themeBean);
            dismiss();
        }else {
            // Any recharge dialog from an earlier tap or instance is closed when its Activity is
            // alive and it is showing, and then dropped in every case. This is needed because
            // createDialog builds a new dialog only while chargeDialog is null.
            if (chargeDialog!=null) {
                Activity activity = getActivity(chargeDialog.getContext());
                if (activity!=null&&!activity.isFinishing()&&chargeDialog.isShowing()) {
                    chargeDialog.dismiss();
                }
                chargeDialog = null;
            }
            // This prompt stays open beneath the recharge dialog; the success paths close both.
            setupLayout();
            showExistingDialog();
        }
    }

    private void onCloseClick(View v){
        dismiss();
    }

    /**
     * Call only after onCreate, since goButton is assigned in initViews.
     */
    public void setGoVisible(boolean isShow) {
        goButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
    
    /**
     * 判断是否安装支付宝
     */
    public static boolean isAlipayInstalled(Context context) {
        // Checks for the Alipay app by asking the PackageManager whether any activity resolves a
        // VIEW intent for this alipays URI; the result is true when one does.
        final String TAG = "alipays://platformapi/startApp";
        Uri uri = Uri.parse(TAG);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * 微信支付
     * @param money
     */
    public void payWechat(String money) {
        // Relies on wxApi from setupLayout. When WeChat is missing, the method returns before any
        // order is created. Otherwise the server creates a WxPay order for the amount; on success
        // the reply's WeChat fields are copied into a PayReq and sent, and the outcome later
        // arrives as a WxEvent handled in onWxPayResult.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(getContext(), "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        ImApiRepository<WxPayBean> imApiRepository = new ImApiRepository<>();
        imApiRepository.submitRecharge(money, "WxPay", new BaseModel.ResultCallback2<WxPayBean>() {
            @Override
            public void successCallback(WxPayBean data) {
                onPaySuccess(data);
            }
            public void onPaySuccess(WxPayBean result) {
                // The spinner shown by onPayClick is hidden as soon as the order reply arrives,
                // before WeChat opens.
                hideLoading();
                // Gender, account and amount code are sent as an analytics event with type B for
                // the WeChat path. The amount goes through toMoneyCode, so 10 is sent as b.
                String sex = GenderEnum.MALE.toString().equals(UserPrefs.getGender()) ? "男" : "女";
                Map<String, String> mHashMap = new HashMap<>(); // 声明一个map
                mHashMap.put("yhxb", sex);
                mHashMap.put("yhid", UserPrefs.getAccountYx());
                mHashMap.put("ydtype", "B");
                mHashMap.put("ydr", toMoneyCode(selectedAmount));
                UmengEventUtil.onEvent(BaseApp.getInstance(), "yhks", mHashMap);
                if (result != null) {
                    // Stored before the request is sent, because onWxPayResult queries this order
                    // number once WeChat reports back.
                    outTradeNo=result.getOut_trade_no();
                    // When the reply has no WeChat content, no request is sent; the spinner has
                    // already been hidden.
                    if (result.getWxContent() != null) {
                        PayReq req = new PayReq();
                        req.appId = result.getWxContent().getAppid();
                        req.partnerId = result.getWxContent().getPartnerid();
                        req.prepayId = result.getWxContent().getPrepayid();
                        req.nonceStr = result.getWxContent().getNoncestr();
                        req.timeStamp = result.getWxContent().getTimestamp();
                        req.packageValue = result.getWxContent().getPackageX();
                        req.sign = result.getWxContent().getSign();
                        //发起微信支付
                        wxApi.sendReq(req);
                    }
                }
            }

            @Override
            public void failureCallback(String msg, int code) {
                hideLoading();
                ToastUtil.s(getContext(), msg + "");
            }
        });
    }
    /**
     * 支付宝支付
     */
    public void payAlipay(String money) {
        // Creates an AliPay order on the server only when the Alipay app is found, logs the start
        // event with type A, and hands the reply to handleAlipayResult. A server failure hides the
        // spinner and toasts the message.
        ImApiRepository<PayBean> repository = new ImApiRepository<>();
        if (isAlipayInstalled(getContext())) {
            repository.createRecharge(money, "AliPay", new BaseModel.ResultCallback2<PayBean>() {
                @Override
                public void successCallback(PayBean data) {
                    onAlipayPaySuccess(data);
                }
                public void onAlipayPaySuccess(PayBean data) {
                    String sex = GenderEnum.MALE.toString().equals(UserPrefs.getGender()) ? "男" : "女";
                    Map<String, String> mHashMap = new HashMap<>(); // 声明一个map
                    mHashMap.put("yhxb", sex);
                    mHashMap.put("yhid", UserPrefs.getAccountYx());
                    mHashMap.put("ydtype", "A");
                    mHashMap.put("ydr", toMoneyCode(selectedAmount));
                    UmengEventUtil.onEvent(BaseApp.getInstance(), "yhks", mHashMap);
                    handleAlipayResult(repository, data);
                }

                @Override
                public void failureCallback(String msg, int code) {
                    hideLoading();
                    ToastUtil.s(getContext(), msg + "");
                }
            });
        } else {
            // When the app is missing, no order is created; onPayClick has already checked the
            // same condition before it showed the spinner.
            ToastUtil.s(getContext(), "请先安装支付宝");
        }
    }

    /**
     * 处理支付宝支付结果
     */
    public void handleAlipayResult(ImApiRepository<PayBean> repository, PayBean data) {
        // Records the order number from the reply. When the reply carries a non-empty content
        // string, it runs the Alipay SDK with it on an IO thread and handles the result map on the
        // main thread. Only status 9000 leads to a server query of outTradeNo; on success it
        // toasts, refreshes the wallet with mode 5, and closes this prompt and the recharge
        // dialog. Any other status, a failed query or an SDK error sends a failure analytics
        // event.
        try {
            // The spinner is hidden as soon as the order reply arrives, whether or not payment
            // then starts, so a null reply only hides it.
            hideLoading();
            if (data!=null){
                String content = data.getContent();
                outTradeNo=data.getOut_trade_no();
                if (!TextUtils.isEmpty(content)) {
                    // payV2 blocks until the user leaves the Alipay flow, so it is subscribed on
                    // the IO scheduler. The result is observed on the main thread because the
                    // handlers show toasts and update views. An exception thrown inside
                    // payWithAlipaySdk is routed by Observable.create to onError.
                    Observable.create(emitter -> payWithAlipaySdk(content, emitter))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer() {
                                @Override
                                public void onSubscribe(Disposable disposable) {}
                                @Override
                                public void onNext(Object o) {
                                    Map<String, String> result = (Map<String, String>) o;
                                    PayResult payResult = new PayResult((Map<String, String>) result);
                                    payResult.getResult();
                                    String resultStatus = payResult.getResultStatus();
                                    // The status is compared as text. When it is 9000 but
                                    // outTradeNo is empty, nothing further happens and no event is
                                    // sent.
                                    if (TextUtils.equals(resultStatus, "9000")) {
                                        if (!TextUtils.isEmpty(outTradeNo)){
                                            ImApiRepository<BaseResult> imApiRepository = new ImApiRepository<>();
                                            imApiRepository.queryRechargeOrder(outTradeNo, new BaseModel.ResultCallback2<BaseResult>() {
                                                @Override
                                                public void successCallback(BaseResult data) {
                                                    onRechargeResult(data);
                                                }
                                                public void onRechargeResult(BaseResult result2) {
                                                    if (result2.isSuccess()) {
                                                        String sex = GenderEnum.MALE.toString().equals(UserPrefs.getGender()) ? "男" : "女";
                                                        Map<String, String> mHashMap = new HashMap<>(); // 声明一个map
                                                        mHashMap.put("yhxb", sex);
                                                        mHashMap.put("yhid", "" + UserPrefs.getAccountYx());
                                                        mHashMap.put("ydtype", "A");
                                                        mHashMap.put("ydr", "" + toMoneyCode(selectedAmount));
                                                        UmengEventUtil.onEvent(BaseApp.getInstance(), "yhyd", mHashMap);
                                                        ToastUtil.s(getContext(), "恭喜您,充值成功~");
                                                        UmengEventUtil.onEvent(getContext(),
                                                                "zhifu_zfchenggong"); // 支付成功
                                                        // Mode 5 makes loadWallet also post the new cash as
                                                        // a BalanceCash event, besides updating the balance
                                                        // text; its reply arrives after this dialog has been
                                                        // dismissed.
                                                        loadWallet(5);
                                                        hideLoading();
                                                        // dismiss() also unregisters this instance from
                                                        // EventBus, so a later WxEvent no longer reaches it.
                                                        dismiss();
                                                        if (chargeDialog != null && chargeDialog.isShowing()){
                                                            chargeDialog.dismiss();
                                                        }
                                                    } else {
                                                        hideLoading();
                                                        ToastUtil.s(getContext(), result2.desc + "");
                                                        String sex = GenderEnum.MALE.toString().equals(UserPrefs.getGender()) ? "男" : "女";
                                                        Map<String, String> mHashMap = new HashMap<>();// 声明一个map
                                                        mHashMap.put("yhxb", sex);
                                                        mHashMap.put("yhid", "" + UserPrefs.getAccountYx());
                                                        mHashMap.put("ydtype", "A");
                                                        mHashMap.put("ydr", "" + toMoneyCode(selectedAmount));
                                                        UmengEventUtil.onEvent(BaseApp.getInstance(), "ydsb", mHashMap);
                                                    }
                                                }

                                                @Override
                                                public void failureCallback(String msg, int code) {
                                                    hideLoading();
                                                    ToastUtil.s(getContext(), msg + "");
                                                    String sex = GenderEnum.MALE.toString().equals(UserPrefs.getGender()) ? "男" : "女";
                                                    Map<String, String> mHashMap = new HashMap<>(); // 声明一个map
                                                    mHashMap.put("yhxb", sex);
                                                    mHashMap.put("yhid", "" + UserPrefs.getAccountYx());
                                                    mHashMap.put("ydtype", "A");
                                                    mHashMap.put("ydr", "" + toMoneyCode(selectedAmount));
                                                    UmengEventUtil.onEvent(BaseApp.getInstance(), "ydsb", mHashMap);
                                                }
                                            });
                                        }
                                    } else {
                                        // Any status other than 9000 shows a generic problem toast
                                        // and logs the failure event.
                                        ToastUtil.s(getContext(), "糟糕，充值出现了问题");
                                        String sex = GenderEnum.MALE.toString().equals(UserPrefs.getGender()) ? "男" : "女";
                                        Map<String, String> mHashMap = new HashMap<>(); // 声明一个map
                                        mHashMap.put("yhxb", sex);
                                        mHashMap.put("yhid", "" + UserPrefs.getAccountYx());
                                        mHashMap.put("ydtype", "A");
                                        mHashMap.put("ydr", "" + toMoneyCode(selectedAmount));
                                        UmengEventUtil.onEvent(BaseApp.getInstance(), "ydsb", mHashMap);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // An SDK error only sends the failure event; no toast is
                                    // shown.
                                    String sex = GenderEnum.MALE.toString().equals(UserPrefs.getGender()) ? "男" : "女";
                                    Map<String, String> mHashMap = new HashMap<>(); // 声明一个map
                                    mHashMap.put("yhxb", sex);
                                    mHashMap.put("yhid", "" + UserPrefs.getAccountYx());
                                    mHashMap.put("ydtype", "A");
                                    mHashMap.put("ydr", "" + toMoneyCode(selectedAmount));
                                    UmengEventUtil.onEvent(BaseApp.getInstance(), "ydsb", mHashMap);
                                }
                                @Override
                                public void onComplete() {}
                            });
                }
            }
        } catch (Exception e) {
            // Exceptions thrown while setting up the subscription are printed and otherwise
            // ignored.
            e.printStackTrace();
        }
    }

    /**
     * Runs on the IO thread from handleAlipayResult. PayTask needs an Activity, so sContext must
     * be one at this point; otherwise the cast throws and the error reaches the observer's
     * onError. It emits the single result map, then completes.
     */
    private static void payWithAlipaySdk(String content, ObservableEmitter emitter) throws Exception {
        PayTask alipay = new PayTask((Activity) sContext);
        Map<String, String> result = alipay.payV2(content, true);
        emitter.onNext(result);
        emitter.onComplete();
    }

    /**
     * Shows the shared loading dialog only if it exists and is not already up; exceptions from the
     * window are printed and ignored.
     */
    protected void showLoading() {
        try {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no spinner is showing, so each callback can call it without tracking
     * whether a spinner is up.
     */
    protected void hideLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the shared recharge dialog only while chargeDialog is null; otherwise it returns the
     * existing dialog and does not use contentView. The window sits at the bottom, spans the full
     * width, and takes the screen height less DisplayUtil.dip2px(180) from this dialog's context.
     */
    public Dialog createDialog(View contentView) {
        if (chargeDialog == null) {
            chargeDialog = new Dialog(sContext, R.style.loading_dialog);
            chargeDialog.setContentView(contentView);
            Window mWindow = chargeDialog.getWindow();
            mWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = DisplayUtil.getScreenHeight(getContext()) - DisplayUtil.dip2px(getContext(), 180);//减去180dp
            mWindow.setAttributes(lp);
        }
        return chargeDialog;
    }

    /**
     * Builds and fills a fresh recharge dialog. The lists are created and the selection reset
     * before the adapters are made, because initMoneyList and initPayTypeList hand these list
     * objects to the adapters and later loads refill them in place. The views come from the newly
     * inflated layout, so createDialog must get a fresh dialog, which onGoClick ensures by
     * clearing chargeDialog first. Any exception along the way is swallowed and leaves the dialog
     * partly set up.
     */
    public void setupLayout() {
        try {
            wxApi = WXAPIFactory.createWXAPI(getContext(), AppConstants.WX_APP_ID);//实例化微信API
            //加载充值弹窗布局
            View view = LayoutInflater.from(sContext).inflate(R.layout.dialog_charge_new, null);
            createDialog(view);
            payTypes = new ArrayList<>();
            selectedMoneyPos = -1;
            selectedAmount = null;
            moneySettings = new ArrayList<>();
            chargeCloseView = view.findViewById(R.id.ivChargeClose);
            payTypeRecycler = view.findViewById(R.id.recyclerChangeNewView);
            moneyRecycler = view.findViewById(R.id.recyclerViewMoney);
            warmPromptView = view.findViewById(R.id.warmPromptTitle);
            currentMoneyView = view.findViewById(R.id.currentMoneyText);
            privacyView = view.findViewById(R.id.tvPravary);
            helpView = view.findViewById(R.id.tvHelp);
            descView = view.findViewById(R.id.chargeNewDesc);
            payLayout = view.findViewById(R.id.llPay);
            payView = view.findViewById(R.id.tvPay);
            payTypeLayout = view.findViewById(R.id.payTypeLL);
            initMoneyList();
            initPayTypeList();
            bindClickListeners();
            setUserAgreementText();
            setServiceText();
            // Mode 4 only fills the balance and the amount list. Both loads use the same shared
            // loading dialog, so whichever reply comes first hides it.
            loadWallet(4);
            // Mode 1 keeps the pay-method row visible after loading.
            loadPayTypes(1);
        } catch (Exception ignored) { }
    }

    /**
     * Fetches the list of enabled method keys and rebuilds payTypes from it. Only alipay, wx and
     * qq are recognized; other keys are skipped. The first key sets the default payType: a reply
     * of wx, alipay gives payType 2 and the items WeChat then Alipay. A null or empty reply
     * changes nothing. isHide 2, used when the pay-method row is tapped, hides that row after a
     * successful reload.
     */
    public void loadPayTypes(final int isHide) {
        showLoading();
        ImApiRepository<List<String>> imApiRepository = new ImApiRepository<>();
        imApiRepository.getChargeConfig(new BaseModel.ResultCallback2<List<String>>() {
            @Override
            public void successCallback(List<String> data) {
                onPayTypesLoaded(data);
            }
            public void onPayTypesLoaded(List<String> response) {
                hideLoading();
                // Only entry 0 decides the default. selectedPayPos becomes 1 for any recognized
                // first key, so the pay-method check in onPayClick passes without a tap.
                if (response != null && response.size() > 0) {
                    if (response.get(0).contentEquals("alipay")) {
                        payType = 1;
                        selectedPayPos=1;
                    }
                    if (response.get(0).contentEquals("wx")) {
                        payType = 2;
                        selectedPayPos=1;
                    }
                    if (response.get(0).contentEquals("qq")) {
                        payType = 3;
                        selectedPayPos=1;
                    }
                }
                if (response != null && response.size() > 0) {
                    // Cleared and refilled in place, so the adapter and onPayTypeSelected keep
                    // indexing the same list object.
                    if (payTypes.size() > 0)
                        payTypes.clear();
                    for (int i = 0; i < response.size(); i++) {
                        if (response.get(i).contentEquals("alipay")) {
                            payTypes.add(new PayTypeItem(1, "支付宝", R.drawable.alipay_icon));
                        }
                        if (response.get(i).contentEquals("wx")) {
                            payTypes.add(new PayTypeItem(2, "微信", R.drawable.wechat_icon));
                        }
                        if (response.get(i).contentEquals("qq")) {
                            payTypes.add(new PayTypeItem(3, "QQ钱包", R.drawable.qq_wallet_icon));
                        }
                    }
                    payTypeAdapter.setNewInstance(payTypes);
                    payTypeAdapter.notifyDataSetChanged();

                    String sex = GenderEnum.MALE.toString().equals(UserPrefs.getGender()) ? "男" : "女";
                    Map<String, String> mHashMap = new HashMap<>(); // 声明一个map
                    mHashMap.put("yhxb", sex);
                    mHashMap.put("yhid", "" + UserPrefs.getAccountYx());
                    // The analytics type is A when the first key is alipay and B for any other
                    // first key. The amount code is empty while no amount has been picked.
                    mHashMap.put("ydtype", response.get(0).contentEquals("alipay") ? "A" : "B");
                    mHashMap.put("ydr", "" + toMoneyCode(selectedAmount));
                    UmengEventUtil.onEvent(BaseApp.getInstance(), "yhks", mHashMap);

                    if (2 == isHide && payTypeLayout.getVisibility() == View.VISIBLE) {
                        payTypeLayout.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void failureCallback(String msg, int code) {
                hideLoading();
                ToastUtil.s(getContext(), msg + "");
            }
        });
    }

    /**
     * Fetches the balance and the amount settings. When the reply has a wallet, the balance text
     * is updated. Mode 5, used after a confirmed payment, also parses the cash as an int and posts
     * it as a BalanceCash event: cash 120 posts 120, while a value such as 12.5 fails to parse, is
     * printed, and posts nothing. A null or empty settings list keeps the amounts already shown.
     */
    public void loadWallet(int mode) {
        showLoading();
        ImApiRepository<WalletInfoBean> imApiRepository = new ImApiRepository<>();
        imApiRepository.getChargeOptions(new BaseModel.ResultCallback2<WalletInfoBean>() {
            @Override
            public void successCallback(WalletInfoBean data) {
                onWalletLoaded(data);
            }
            public void onWalletLoaded(WalletInfoBean walletResult) {
                hideLoading();
                if (walletResult != null) {
                    exchangeAction = walletResult.getExchange_action();
                    if (walletResult.getWallet() != null) {
                        currentMoneyView.setText(walletResult.getWallet().getCash() + "");
                        try {
                            if (mode == 5) {
                                BalanceCash balanceCash = new BalanceCash();
                                balanceCash.balanceCashCount = Integer.parseInt(walletResult.getWallet().getCash());
                                EventBus.getDefault().post(balanceCash);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (walletResult.getSettings() != null && walletResult.getSettings().size() > 0) {
                        // Cleared and refilled in place, because moneyAdapter and onMoneySelected
                        // share this list object.
                        moneySettings.clear();
                        moneySettings.addAll(walletResult.getSettings());
                        moneyAdapter.setNewInstance(moneySettings);
                        moneyAdapter.notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void failureCallback(String msg, int code) {
                hideLoading();
                ToastUtil.s(getContext(), msg + "");
            }
        });
    }
    /**
     * 设置金额
     */
    public void initMoneyList() {
        // Vertical list of amounts with a SpaceItemDecoration(5) gap, backed by moneySettings,
        // with nested scrolling turned off.
        moneyAdapter = new WalletSettingAdapter(R.layout.item_change_new_money_for_dialog, moneySettings);
        moneyRecycler.setLayoutManager(new LinearLayoutManager(sContext));
        moneyRecycler.setNestedScrollingEnabled(false);
        moneyRecycler.addItemDecoration(new SpaceItemDecoration(5));
        moneyRecycler.setAdapter(moneyAdapter);
        moneyAdapter.setOnItemClickListener((adapter, view, position) -> onMoneySelected(adapter, view, position));
    }

    /**
     * Stores both the position, which onPayClick checks against -1, and the money string of that
     * setting, which becomes the order amount. The adapter gets the position to draw the
     * selection.
     */
    private void onMoneySelected(BaseQuickAdapter adapter, View view, int position) {
        selectedMoneyPos = position;
        selectedAmount = moneySettings.get(position).getMoney();
        moneyAdapter.setSelectedPosition(selectedMoneyPos);
    }

    /**
     * 设置充值方式
     */
    private void initPayTypeList() {
        // Pay methods are shown in a two-column grid backed by payTypes.
        payTypeAdapter = new PayTypeAdapter(R.layout.item_change_new_title, payTypes);
        payTypeRecycler.setLayoutManager(new GridLayoutManager(sContext, 2));
        payTypeRecycler.setNestedScrollingEnabled(false);
        payTypeRecycler.setAdapter(payTypeAdapter);
        payTypeAdapter.setOnItemClickListener((adapter, view, position) -> onPayTypeSelected(adapter, view, position));
    }

    /**
     * payType comes from the tapped item's type rather than its position, so the server's order of
     * methods does not matter: tapping position 0 in wx, alipay sets payType 2.
     */
    private void onPayTypeSelected(BaseQuickAdapter adapter, View view, int position) {
        selectedPayPos=position;
        payType=payTypes.get(position).getType();
        payTypeAdapter.setSelectedPosition(selectedPayPos);
    }
    private void bindClickListeners() {
        chargeCloseView.setOnClickListener(view -> onChargeCloseClick(view));
        payTypeLayout.setOnClickListener(view -> onPayTypeLayoutClick(view));
        payLayout.setOnClickListener(view -> onPayClick(view));
    }
    /**
     * Static because it reads only the static chargeDialog. Closing the recharge dialog leaves the
     * low-balance prompt open.
     */
    private static void onChargeCloseClick(View view) {
        if (null!=chargeDialog&&chargeDialog.isShowing()){
            chargeDialog.dismiss();
        }
    }

    /**
     * Tapping the pay-method row reloads the methods with isHide 2, which hides the row once the
     * new list is in.
     */
    private void onPayTypeLayoutClick(View view) {
        loadPayTypes(2);
    }
    /**
     * 点击充值
     * @param view 被点击的支付按钮
     */
    private void onPayClick(View view) {
        // Checks run in order, the amount first and then the method, and only then does payType
        // choose the path. Alipay and WeChat both show the spinner and log the tap event before
        // starting. Types 3 to 5 only toast that the feature is not open yet, and any other value
        // does nothing.
        if (selectedMoneyPos==-1){
            ToastUtil.s(getContext(), "请选择充值金额~");
            return;
        }
        if (selectedPayPos==-1){
            ToastUtil.s(sContext, "请选择支付方式~");
            return;
        }
        switch (payType) {
            // 支付宝
            case 1:
                // check Alipay installed
                if (isAlipayInstalled(getContext())) {
                    showLoading();
                    UmengEventUtil.onEvent(getContext(), "chongzhi_ljzhifu");
                    ImApiRepository<PayBean> imApiRepository = new ImApiRepository<>();
                    payAlipay("" + selectedAmount);
                } else {
                    ToastUtil.s(getContext(), "请先安装支付宝");
                }
                break;
            // 微信
            case 2:
                // Checked here as well as in payWechat, so the spinner is not shown when WeChat is
                // missing.
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtil.s(getContext(), "请先安装微信");
                    return;
                }
                showLoading();
                UmengEventUtil.onEvent(getContext(), "chongzhi_ljzhifu");
                payWechat("" + selectedAmount);
                break;
            // QQ
            case 3:
            case 4:
            case 5:
                ToastUtil.s(getContext(), "该功能暂未开放");
                break;
        }
    }
    /**
     * Colors the bracketed agreement title and makes it clickable. In this text the title starts
     * at index 13, and 13 + 8 covers its eight characters to the end at 21. Tapping it opens the
     * agreement page in WebViewActivity.
     */
    public void setUserAgreementText() {
        String text = "充值即代表你已成年，并同意" + "《用户充值协议》";
        int blueColor = getContext().getResources().getColor(R.color.color_blue_0888ff);
        SpannableString spStr = new SpannableString(text);
        int index1 = text.indexOf("《用户充值协议》");
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(blueColor);
        spStr.setSpan(colorSpan1, index1, index1 + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 单独设置点击部分文字的事件
        spStr.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                //设置颜色
                ds.setColor(sContext.getResources().getColor(R.color.color_blue_0888ff));
                //去掉下划线
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                WebViewActivity.startWithTitle(getContext(), H5RouterUtil.getUserPrivaryUrl(), "用户充值协议");
            }
        }, index1, index1 + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyView.setText(spStr);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps; without it the text
        // would only be colored.
        privacyView.setMovementMethod(LinkMovementMethod.getInstance());
    }
    /**
     * Same pattern for the support link. The four-character phrase starts at index 11, after the
     * ten characters and the space before it, so the span runs from 11 to 15; tapping it calls
     * MeiQiaUtil.start.
     */
    public void setServiceText() {
        String text = "充值遇到问题，请及时 " + "联系客服";
        int blueColor = getContext().getResources().getColor(R.color.color_blue_0888ff);
        SpannableString spStr = new SpannableString(text);
        int index1 = text.indexOf("联系客服");
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(blueColor);
        spStr.setSpan(colorSpan1, index1, index1 + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 单独设置点击部分文字的事件
        spStr.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                //设置颜色
                ds.setColor(sContext.getResources().getColor(R.color.color_blue_0888ff));
                //去掉下划线
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                MeiQiaUtil.start(getContext());
            }
        }, index1, index1 + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helpView.setText(spStr);
        helpView.setMovementMethod(LinkMovementMethod.getInstance());
    }
    /**
     * Fires for every WxEvent and does not inspect it; the outcome always comes from queryOrder on
     * the last outTradeNo. It is only delivered while this dialog is registered, which means
     * between the constructor or show() and dismiss().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayResult(WxEvent event) {
        if (!TextUtils.isEmpty(outTradeNo)) {
            ImApiRepository<BaseResult> imApiRepository = new ImApiRepository<>();
            imApiRepository.queryRechargeOrder(outTradeNo, new BaseModel.ResultCallback2<BaseResult>() {
                @Override
                public void successCallback(BaseResult data) {
                    onRechargeResult(data);
                }
                public void onRechargeResult(BaseResult result) {
                    if (result.isSuccess()) {
                        String sex = GenderEnum.MALE.toString().equals(UserPrefs.getGender()) ? "男" : "女";
                        Map<String, String> mHashMap = new HashMap<>(); // 声明一个map
                        mHashMap.put("yhxb", sex);
                        mHashMap.put("yhid", "" + UserPrefs.getAccountYx());
                        // Type B marks the WeChat path in these events, matching the start event
                        // sent by payWechat.
                        mHashMap.put("ydtype", "B");
                        mHashMap.put("ydr", "" + toMoneyCode(selectedAmount));
                        UmengEventUtil.onEvent(BaseApp.getInstance(), "yhyd", mHashMap);
                        ToastUtil.s(getContext(), "恭喜您,充值成功~");
                        UmengEventUtil.onEvent(getContext(),
                                "zhifu_zfchenggong"); // 支付成功
                        // 余额刷新
                        loadWallet(5);
                        hideLoading();
                        // dismiss() unregisters this instance from EventBus, so later WxEvents are
                        // not handled here until show() registers it again.
                        dismiss();
                        if (chargeDialog != null && chargeDialog.isShowing()){
                            chargeDialog.dismiss();
                        }
                    } else {
                        hideLoading();
                        ToastUtil.s(getContext(), result.desc + "");
                        String sex = GenderEnum.MALE.toString().equals(UserPrefs.getGender()) ? "男" : "女";
                        Map<String, String> mHashMap = new HashMap<>(); // 声明一个map
                        mHashMap.put("yhxb", sex);
                        mHashMap.put("yhid", "" + UserPrefs.getAccountYx());
                        mHashMap.put("ydtype", "B");
                        mHashMap.put("ydr", "" + toMoneyCode(selectedAmount));
                        UmengEventUtil.onEvent(BaseApp.getInstance(), "ydsb", mHashMap);
                    }
                }
                @Override
                public void failureCallback(String msg, int code) {
                    hideLoading();
                    ToastUtil.s(getContext(), msg + "");
                    String sex = GenderEnum.MALE.toString().equals(UserPrefs.getGender()) ? "男" : "女";
                    Map<String, String> mHashMap = new HashMap<>(); // 声明一个map
                    mHashMap.put("yhxb", sex);
                    mHashMap.put("yhid", "" + UserPrefs.getAccountYx());
                    mHashMap.put("ydtype", "B");
                    mHashMap.put("ydr", "" + toMoneyCode(selectedAmount));
                    UmengEventUtil.onEvent(BaseApp.getInstance(), "ydsb", mHashMap);
                }
            });
        }
    }
    /**
     * 显示充值弹窗
     */
    public void showExistingDialog() {
        // Re-shows the shared recharge dialog. When its Activity is alive, the dialog is dismissed
        // first and then shown; exceptions from either call are swallowed.
        try {
            if (chargeDialog != null) {
                UmengEventUtil.onEvent(getContext(), "siliao_yuebuzu_chongzhi");
                Activity activity = getActivity(chargeDialog.getContext());
                if (activity!=null && !activity.isFinishing()){
                    chargeDialog.dismiss();
                }
                chargeDialog.show();
            }
        } catch (Exception ignored) { }
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it finds an Activity. It returns
     * null for a null context, or for a chain that ends in a context that is not a wrapper, as
     * with an Application context.
     */
    private Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else {
                return getActivity(((ContextWrapper) context).getBaseContext());
            }
        }
        return null;
    }
    /**
     * Turns an amount string into a short analytics code. The nine listed amounts map to the
     * letters a to i, so 50 gives d. Any other amount is returned unchanged, so 30 stays 30, and
     * null or empty gives an empty string. Matching is on exact text, so 50.00 is not mapped.
     */
    public String toMoneyCode(String money) {
        if (money == null || TextUtils.isEmpty(money)) {
            return "";
        }
        if (money.contentEquals("5")) {
            return "a";
        } else if (money.contentEquals("10")) {
            return "b";
        } else if (money.contentEquals("20")) {
            return "c";
        } else if (money.contentEquals("50")) {
            return "d";
        } else if (money.contentEquals("100")) {
            return "e";
        } else if (money.contentEquals("300")) {
            return "f";
        } else if (money.contentEquals("500")) {
            return "g";
        } else if (money.contentEquals("1000")) {
            return "h";
        } else if (money.contentEquals("3000")) {
            return "i";
        }
        return money;
    }
    /**
     * Unregisters after closing, so this instance stops receiving WxEvent until show() registers
     * it again. The recharge dialog is not closed here.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Cleans up the shared statics only while sContext still belongs to this instance. A prompt
     * detached after another instance took over therefore does not close that instance's recharge
     * dialog or null its context. The recharge dialog is dismissed only when its Activity is alive
     * and the dialog is showing, and the reference is dropped either way.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (sContext == ownerContext) {
            if (chargeDialog != null) {
                Activity activity = getActivity(chargeDialog.getContext());
                if (activity != null && !activity.isFinishing() && chargeDialog.isShowing()) {
                    chargeDialog.dismiss();
                }
                chargeDialog = null;
            }
            sContext = null;
        }
    }
}
