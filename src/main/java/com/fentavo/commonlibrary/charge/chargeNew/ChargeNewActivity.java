/*
 * Runs the wallet top-up screen: it loads the balance, the list of top-up amounts and the allowed
 * pay channels through ChargeNewPresenter, and the presenter answers through the ChargeNewView
 * callbacks implemented here. The user picks a channel in a two-column grid, then taps the charge
 * button on an amount row, and payType decides whether an Alipay or a WeChat order is requested.
 * An Alipay order string is run through PayTask.payV2 on an RxJava io thread and its result comes
 * back on the main thread. A WeChat order is sent as a PayReq, and its outcome arrives later as a
 * WxEvent on an EventBus @Subscribe method. Both success paths refresh the wallet, call
 * updateChargeFlag(2), show a dialog, and on confirm pass the stored outTradeNo to cancelOrder.
 * Analytics events carry gender, account, channel letter and amountToCode(selectedMoney).
 */
package com.fentavo.commonlibrary.charge.chargeNew;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.remote.ImApiRepository;
import com.fentavo.commonlibrary.base.AppConstants;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BaseModel;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.BalanceNewBean;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.JumpMainBean;
import com.fentavo.commonlibrary.bean.PayBean;
import com.fentavo.commonlibrary.bean.WalletEvent;
import com.fentavo.commonlibrary.bean.WalletInfoBean;
import com.fentavo.commonlibrary.bean.WxEvent;
import com.fentavo.commonlibrary.bean.WxPayBean;
import com.fentavo.interevent.charge.ChargeSuccessDialog;
import com.fentavo.commonlibrary.charge.Web.WebViewActivity;
import com.fentavo.commonlibrary.charge.chargeNew.adapter.PayTypeAdapter;
import com.fentavo.commonlibrary.charge.chargeNew.adapter.WalletSettingAdapter;
import com.fentavo.commonlibrary.charge.chargeNew.bean.PayTypeItem;
import com.fentavo.commonlibrary.charge.PayResult;
import com.fentavo.commonlibrary.dialog.BalanceNewDialog;
import com.fentavo.commonlibrary.dialog.TitleConfirmDialog;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.util.DrawableUtils;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.MeiQiaUtil;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：充值
 */

public class ChargeNewActivity extends AbsBaseActivity<ChargeNewPresenter> implements ChargeNewView {
    /**
     * titleRecycler shows the pay-channel grid and moneyRecycler shows the list of amounts, each
     * row with its own charge button.
     */
    private RecyclerView titleRecycler, moneyRecycler;
    private WalletSettingAdapter moneyAdapter;
    private PayTypeAdapter titleAdapter;
    /**
     * titleList is filled by showPayTypes, and the same list object is handed to titleAdapter, so
     * click positions index straight into it.
     */
    private List<PayTypeItem> titleList;
    /**
     * moneyList is the list object shared with moneyAdapter. showWalletInfo clears and refills it
     * in place.
     */
    private List<WalletInfoBean.SettingsBean> moneyList;
    private TextView currentMoneyText, agreementText, helpText;
    /**
     * Starts at -1 and becomes 0 whenever a wallet refresh brings at least one amount setting.
     */
    private int selectedMoneyIndex = -1;
    /**
     * -1 means no channel chosen, and the charge button refuses to proceed while it stays -1. A
     * grid tap sets it to the tapped position, and showPayTypes sets it to the type code of the
     * first channel.
     */
    private int selectedTitleIndex = -1;
    /**
     * Amount string used only to build the "ydr" analytics field through amountToCode. It is null
     * until a wallet refresh or a charge tap sets it.
     */
    private String selectedMoney;
    private IWXAPI wxApi;
    private ChargeSuccessDialog loadingDialog = null;
    /**
     * Channel code taken from PayTypeItem: showPayTypes creates items with 1 for Alipay, 2 for
     * WeChat and 3 for QQ wallet. The charge-button switch dispatches on this value.
     */
    private int payType;
    /**
     * Order number from the most recent PayBean or WxPayBean. Confirming the post-payment dialog
     * passes it to cancelOrder, and that call is skipped when it is empty.
     */
    private String outTradeNo;
    /**
     * Set in onResume and onPause to measure time spent on screen.
     */
    private long resumeTime = 0l;
    private long pauseTime = 0l;
    private String exchangeAction;
    private View footerView;
    /**
     * Holds the Alipay result subscription so that onDestroy can dispose it and no result is
     * handled after the activity is gone.
     */
    private Disposable payDisposable;

    /**
     * Builds an ACTION_VIEW intent for the alipays scheme and asks the package manager whether any
     * activity resolves it. A null component means no handler, so the method returns false.
     */
    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    @Override
    protected ChargeNewPresenter createPresenter() {
        return createPresenterInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_new;
    }

    @Override
    protected void initView() {
        // The right-hand toolbar action logs "chongzhi_mingxi" and opens the wallet detail web
        // page.
        setToolBarTitle("我的钱包");
        setToolBarRight("明细", obj -> {
            UmengEventUtil.onEvent(BaseApp.getInstance(), "chongzhi_mingxi");
            WebViewActivity.startWithTitle(getContext(), H5RouterUtil.getWalletDetailUrl(), "钱包明细");
        });
        titleList = new ArrayList<>();
        moneyList = new ArrayList<>();

        titleRecycler = findView(R.id.recyclerChangeNewView);
        moneyRecycler = findView(R.id.recyclerViewMoney);
        currentMoneyText = findView(R.id.currentMoneyText);

        // The one IWXAPI used both to check whether WeChat is installed and to send the pay
        // request.
        wxApi = WXAPIFactory.createWXAPI(getContext(), AppConstants.WX_APP_ID);

        // These two calls must come after the findView calls because they attach adapters to those
        // recyclers. initMoneyList also assigns agreementText and helpText from its footer view.
        initTitleList();
        initMoneyList();

        // Registering chargeNewBtn as a child-click view is what lets the charge button reach
        // onItemChildClick. It has to run after initMoneyList has created moneyAdapter.
        moneyAdapter.addChildClickViewIds(R.id.chargeNewBtn);
    }

    @Override
    protected void initClickListener() {
        // The null checks skip listener setup if either adapter has not been created yet.
        if (null != titleAdapter) {
            titleAdapter.setOnItemClickListener(this::onTitleClick);
        }
        if (null != moneyAdapter) {
            moneyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                    if (view.getId() == R.id.chargeNewBtn) {
                        // A channel is considered chosen either by a grid tap or by showPayTypes
                        // pre-selecting the first one.
                        if (selectedTitleIndex == -1) {
                            ToastUtil.s(getContext(), "请选择支付方式~");
                            return;
                        }
                        // The tapped row's amount overwrites selectedMoney before the request, so
                        // the later pay events report this amount.
                        selectedMoney = ((WalletInfoBean.SettingsBean) moneyAdapter.getData().get(position)).getMoney();
                        switch (payType) {
                            case 1:
                                // Alipay path: the request goes out only if an Alipay handler is
                                // installed, and the presenter's answer comes back through
                                // showPay.
                                if (isAlipayInstalled(getContext())) {
                                    showLoading();
                                    getPresenter().requestPay(((WalletInfoBean.SettingsBean) moneyAdapter.getData().get(position)).getMoney() + "", "AliPay");
                                } else {
                                    ToastUtil.s(getContext(), "请先安装支付宝");
                                }
                                break;
                            // WeChat path: it returns early when the app is missing, and the
                            // answer comes back through showWxPay.
                            case 2:
                                if (!wxApi.isWXAppInstalled()) {
                                    ToastUtil.s(getContext(), "请先安装微信");
                                    return;
                                }
                                showLoading();
                                getPresenter().requestWxPay(((WalletInfoBean.SettingsBean) moneyAdapter.getData().get(position)).getMoney() + "", "WxPay");
                                break;
                            // Types 3 to 5 only show a "not yet available" toast. A payType of 0,
                            // left when no known channel was loaded, matches no case, so the tap
                            // does nothing.
                            case 3:
                            case 4:
                            case 5:
                                ToastUtil.s(getContext(), "该功能暂未开放");
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * 充值方式
     */
    private void onTitleClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes titleList, because that list backs titleAdapter. The adapter is told
        // the position so it can highlight the chosen tile.
        selectedTitleIndex = position;
        payType = titleList.get(position).getType();
        titleAdapter.setSelectedPosition(selectedTitleIndex);
    }

    @Override
    protected void loadData() {
        setupAgreementText();
        setupServiceText();
        showLoading();
        getPresenter().getWalletInfo();
        getPresenter().getPayTypes();
    }

    public void initMoneyList() {
        // The adapter is given moneyList itself, so later in-place changes show up after a notify.
        moneyAdapter = new WalletSettingAdapter(R.layout.item_change_new_money, moneyList);
        moneyRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        moneyRecycler.setHasFixedSize(true);
        moneyRecycler.setNestedScrollingEnabled(true);
        moneyRecycler.setAdapter(moneyAdapter);
        // The empty view with a "nothing recommended" message shows when the adapter has no amount
        // rows.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, null);
        TextView emptyBg = emptyView.findViewById(R.id.emptyBg);
        DrawableUtils.setDrawableTop(emptyBg, R.drawable.user_empty_icon, getContext());
        emptyBg.setText("暂无推荐哦～");
        moneyAdapter.setEmptyView(emptyView);
        // The footer holds the agreement and help TextViews, so those two fields stay null until
        // this method has run.
        footerView = (ViewGroup) View.inflate(getContext(), R.layout.item_change_new_money_footer, null);
        moneyAdapter.addFooterView(footerView);
        agreementText = footerView.findViewById(R.id.tvPravary);
        helpText = footerView.findViewById(R.id.tvHelp);
    }

    private void initTitleList() {
        // Pay channels appear as a two-column grid, and nested scrolling is turned off for it.
        titleAdapter = new PayTypeAdapter(R.layout.item_change_new_title, titleList);
        titleRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        titleRecycler.setNestedScrollingEnabled(false);
        titleRecycler.setAdapter(titleAdapter);
    }

    protected ChargeNewPresenter createPresenterInstance() {
        return new ChargeNewPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
        // Whole seconds spent on screen, truncated by integer division. For example, resume at
        // 10000 ms and pause at 75500 ms gives 65500 / 1000 = 65.
        long timeDiff = (pauseTime - resumeTime) / 1000;
        Map<String, String> map = new HashMap<>();
        // The seconds go through UmengEventUtil.sectionTime before being sent as the "time" field
        // of "chongzhi_time".
        map.put("time", "" + UmengEventUtil.sectionTime(timeDiff));
        UmengEventUtil.onEvent(BaseApp.getInstance(), "chongzhi_time", map);
    }

    @Override
    public void onDestroy() {
        // Disposing cuts off any pending Alipay result before the base class tears the screen
        // down.
        if (payDisposable != null) payDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void showPay(PayBean payBean) {
        try {
            hideLoading();
            // Any gender value other than the MALE enum's string, null included, is reported as
            // female.
            String gender = GenderEnum.MALE.toString().equals(UserPrefs.getGender()) ? "男" : "女";
            Map<String, String> mapA = new HashMap<>();
            mapA.put("yhxb", gender);
            mapA.put("yhid", UserPrefs.getAccountYx());
            // "A" marks Alipay in these events, and the WeChat events use "B".
            mapA.put("ydtype", "A");
            mapA.put("ydr", amountToCode(selectedMoney));
            // "yhks" is logged before payBean is checked, so it is sent even when the order is
            // null or empty.
            UmengEventUtil.onEvent(BaseApp.getInstance(), "yhks", mapA);
            if (payBean != null) {
                String payInfo = payBean.getContent();
                // outTradeNo is stored before payment so the success dialogs can later pass it to
                // cancelOrder.
                outTradeNo = payBean.getOut_trade_no();
                // An empty order string skips payment without any message, and the loading
                // indicator has already been hidden.
                if (!TextUtils.isEmpty(payInfo)) {
                    // payV2 blocks until the user leaves the Alipay flow, so it runs on the io
                    // scheduler while the result is observed on the main thread for UI work. The
                    // true argument asks the SDK to show its own loading UI.
                    Observable.create(emitter -> {
                        Map<String, String> result = new PayTask(ChargeNewActivity.this).payV2(payInfo, true);
                        emitter.onNext(result);
                        emitter.onComplete();
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // Keeps the subscription so that onDestroy can dispose it.
                                    payDisposable = d;

                                }

                                @Override
                                public void onNext(Object o) {
                                    //充值结果处理
                                    handlePayResult((Map<String, String>) o);
                                }

                                /**
                                 * 处理充值结果
                                 */
                                public void handlePayResult(Map<String, String> resultMap) {
                                    try {
                                        // PayResult wraps the raw result map from payV2. The value
                                        // returned by getResult is not used here.
                                        PayResult payResult = new PayResult(resultMap);
                                        payResult.getResult();
                                        String resultStatus = payResult.getResultStatus();
                                        //resultStatus 为“9000”则代表支付成功
                                        if (TextUtils.equals(resultStatus, "9000")) {
                                            String gender = GenderEnum.MALE.toString().equals(UserPrefs.getGender()) ? "男" : "女";
                                            Map<String, String> mapB = new HashMap<>();
                                            mapB.put("yhxb", gender);
                                            mapB.put("yhid", UserPrefs.getAccountYx() + "");
                                            mapB.put("ydtype", "A");
                                            mapB.put("ydr", amountToCode(selectedMoney) + "");
                                            UmengEventUtil.onEvent(BaseApp.getInstance(), "yhyd", mapB);
                                            // The balance is refreshed before the destroyed check.
                                            // Only the dialog flow after it is skipped when the
                                            // activity is already gone.
                                            getPresenter().getWalletInfo();
                                            if (isDestroyed()) return;
                                            // The server reply picks the dialog: non-null data
                                            // opens a BalanceNewDialog built with mode 3, and null
                                            // data opens a plain confirm dialog saying the top-up
                                            // is being processed.
                                            new ImApiRepository<BaseResult<BalanceNewBean>>().updateChargeFlag(2, new BaseModel.ResultCallback2<BaseResult<BalanceNewBean>>() {
                                                @Override
                                                public void successCallback(BaseResult<BalanceNewBean> t) {
                                                    if (null != t.data) {
                                                        // Any earlier balance dialog held in the static
                                                        // field is closed and released first, so it is not
                                                        // left on screen under the new one.
                                                        if (BalanceNewDialog.instance != null) {
                                                            if (BalanceNewDialog.instance.isShowing()) {
                                                                BalanceNewDialog.instance.dismiss();
                                                            }
                                                            BalanceNewDialog.instance = null;
                                                        }
                                                        BalanceNewDialog dialog = BalanceNewDialog.getInstance(getContext(), t.data, 3);
                                                        dialog.show();
                                                        dialog.getChargeButton().setOnClickListener(v -> onBalanceConfirm(dialog, v));
                                                    } else {
                                                        TitleConfirmDialog dialog = new TitleConfirmDialog(getContext());
                                                        dialog.show();
                                                        dialog.setTitle("您已经充值,请稍后查看结果");
                                                        dialog.getSureView().setOnClickListener(v -> onTitleConfirm(dialog, v));
                                                    }
                                                }

                                                // Confirm shows a toast and dismisses the dialog
                                                // only while it is showing. It then passes the
                                                // stored order number to cancelOrder when that
                                                // number is non-empty.
                                                private void onBalanceConfirm(BalanceNewDialog dialog, View v) {
                                                    if (null != dialog && dialog.isShowing()) {
                                                        ToastUtil.s(getContext(), "领取成功~");
                                                        dialog.dismiss();
                                                    }
                                                    if (!TextUtils.isEmpty(outTradeNo)) {
                                                        getPresenter().cancelOrder(outTradeNo);
                                                    }
                                                }

                                                // The plain dialog always dismisses and then follows
                                                // the same outTradeNo rule as onBalanceConfirm.
                                                private void onTitleConfirm(TitleConfirmDialog dialog, View v) {
                                                    dialog.dismiss();
                                                    if (!TextUtils.isEmpty(outTradeNo)) {
                                                        getPresenter().cancelOrder(outTradeNo);
                                                    }
                                                }

                                                @Override
                                                public void failureCallback(String msg, int code) {
                                                    // Shows the server message as-is; appending "" turns
                                                    // a null message into the text "null".
                                                    Toast.makeText(getContext(), msg + "", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        } else {
                                            //resultStatus 为非“9000”则代表可能支付失败
                                            ToastUtil.s(getContext(), "糟糕，充值出现了问题");
                                            // Any status other than success sends the "ydsb" event
                                            // with the same fields as the success event.
                                            String gender = GenderEnum.MALE.toString().equals(UserPrefs.getGender()) ? "男" : "女";
                                            Map<String, String> mapB = new HashMap<>();
                                            mapB.put("yhxb", gender);
                                            mapB.put("yhid", UserPrefs.getAccountYx() + "");
                                            mapB.put("ydtype", "A");
                                            mapB.put("ydr", amountToCode(selectedMoney) + "");
                                            UmengEventUtil.onEvent(BaseApp.getInstance(), "ydsb", mapB);
                                        }
                                    } catch (Exception e) {
                                        // Exceptions while reading the result or building dialogs
                                        // are printed and otherwise dropped.
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // An error from the pay Observable is reported with the same
                                    // "ydsb" event as a non-success status, and the user sees no
                                    // message.
                                    String gender = GenderEnum.MALE.toString().equals(UserPrefs.getGender()) ? "男" : "女";
                                    Map<String, String> mapB = new HashMap<>();
                                    mapB.put("yhxb", gender);
                                    mapB.put("yhid", UserPrefs.getAccountYx() + "");
                                    mapB.put("ydtype", "A");
                                    mapB.put("ydr", amountToCode(selectedMoney) + "");
                                    UmengEventUtil.onEvent(BaseApp.getInstance(), "ydsb", mapB);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showWxPay(WxPayBean wxPayBean) {
        // Receives the WeChat order from the presenter. Unlike showPay it has no try block, and
        // "yhks" is again logged before the null check.
        hideLoading();
        String gender = GenderEnum.MALE.toString().equals(UserPrefs.getGender()) ? "男" : "女";
        Map<String, String> mapA = new HashMap<>();
        mapA.put("yhxb", gender);
        mapA.put("yhid", UserPrefs.getAccountYx());
        mapA.put("ydtype", "B");
        mapA.put("ydr", amountToCode(selectedMoney));
        UmengEventUtil.onEvent(BaseApp.getInstance(), "yhks", mapA);
        if (null != wxPayBean) {
            // Stored for the later cancelOrder call made from the success dialogs in
            // onWxPayResult.
            outTradeNo = wxPayBean.getOut_trade_no();
            if (null != wxPayBean.getWxContent()) {
                // Each PayReq field is copied one-for-one from the server's wxContent, and sendReq
                // hands the request to the WeChat app. Nothing returns here, because the outcome
                // arrives as a WxEvent in onWxPayResult.
                PayReq request = new PayReq();
                request.appId = wxPayBean.getWxContent().getAppid();
                request.partnerId = wxPayBean.getWxContent().getPartnerid();
                request.prepayId = wxPayBean.getWxContent().getPrepayid();
                request.nonceStr = wxPayBean.getWxContent().getNoncestr();
                request.timeStamp = wxPayBean.getWxContent().getTimestamp();
                request.packageValue = wxPayBean.getWxContent().getPackageX();
                request.sign = wxPayBean.getWxContent().getSign();
                wxApi.sendReq(request);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayResult(WxEvent wxEvent) {
        // A fromFlag of 1 is logged as a failure. Any other value goes down the success path,
        // which mirrors the Alipay success handling.
        if (1 == wxEvent.fromFlag) {
            String gender = GenderEnum.MALE.toString().equals(UserPrefs.getGender()) ? "男" : "女";
            Map<String, String> mapB = new HashMap<>();
            mapB.put("yhxb", gender);
            mapB.put("yhid", UserPrefs.getAccountYx() + "");
            mapB.put("ydtype", "B");
            mapB.put("ydr", amountToCode(selectedMoney) + "");
            UmengEventUtil.onEvent(BaseApp.getInstance(), "ydsb", mapB);
        } else {
            String gender = GenderEnum.MALE.toString().equals(UserPrefs.getGender()) ? "男" : "女";
            Map<String, String> mapB = new HashMap<>();
            mapB.put("yhxb", gender);
            mapB.put("yhid", UserPrefs.getAccountYx() + "");
            mapB.put("ydtype", "B");
            mapB.put("ydr", amountToCode(selectedMoney) + "");
            UmengEventUtil.onEvent(BaseApp.getInstance(), "yhyd", mapB);
            // The balance refresh happens before the destroyed check, as in the Alipay success
            // path.
            getPresenter().getWalletInfo();
            if (isDestroyed()) return;
            // Same updateChargeFlag(2) dialog choice as the Alipay path: BalanceNewDialog when
            // data is present, otherwise the plain confirm dialog.
            new ImApiRepository<BaseResult<BalanceNewBean>>().updateChargeFlag(2, new BaseModel.ResultCallback2<BaseResult<BalanceNewBean>>() {
                @Override
                public void successCallback(BaseResult<BalanceNewBean> t) {
                    if (null != t.data) {
                        if (BalanceNewDialog.instance != null) {
                            if (BalanceNewDialog.instance.isShowing()) {
                                BalanceNewDialog.instance.dismiss();
                            }
                            BalanceNewDialog.instance = null;
                        }
                        BalanceNewDialog dialog = BalanceNewDialog.getInstance(getContext(), t.data, 3);
                        dialog.show();
                        dialog.getChargeButton().setOnClickListener(v -> onBalanceConfirm(dialog, v));
                    } else {
                        TitleConfirmDialog dialog = new TitleConfirmDialog(getContext());
                        dialog.show();
                        dialog.setTitle("您已经充值,请稍后查看结果");
                        dialog.getSureView().setOnClickListener(v -> onTitleConfirm(dialog, v));
                    }
                }

                // Toast and dismiss happen only while the dialog is showing, then a non-empty
                // outTradeNo is passed to cancelOrder.
                private void onBalanceConfirm(BalanceNewDialog dialog, View v) {
                    if (null != dialog && dialog.isShowing()) {
                        ToastUtil.s(getContext(), "领取成功~");
                        dialog.dismiss();
                    }
                    if (!TextUtils.isEmpty(outTradeNo)) {
                        getPresenter().cancelOrder(outTradeNo);
                    }
                }

                // Always dismisses, then passes a non-empty outTradeNo to cancelOrder.
                private void onTitleConfirm(TitleConfirmDialog dialog, View v) {
                    dialog.dismiss();
                    if (!TextUtils.isEmpty(outTradeNo)) {
                        getPresenter().cancelOrder(outTradeNo);
                    }
                }

                @Override
                public void failureCallback(String msg, int code) {
                    // A failure of updateChargeFlag only shows the server message, and no pay
                    // event is logged for it.
                    Toast.makeText(getContext(), msg + "", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    //刷新钱包数据
    @Override
    public void showWalletInfo(WalletInfoBean walletBean) {
        // Any exception while applying wallet data is swallowed without logging.
        try {
            hideLoading();
            if (null != walletBean) {
                // exchangeAction is kept from the server reply, and no shown code in this class
                // reads it.
                exchangeAction = walletBean.getExchange_action();
                if (null != walletBean.getWallet()) {
                    // The cash value is displayed, and the cash, gift and balance values are
                    // posted on EventBus as a WalletEvent for any subscriber.
                    currentMoneyText.setText(walletBean.getWallet().getCash() + "");
                    EventBus.getDefault().post(new WalletEvent(
                            walletBean.getWallet().getCash(),
                            walletBean.getWallet().getGift(),
                            walletBean.getWallet().getBalance()));
                }
                // On every wallet refresh selectedMoney is reset to the first setting's amount,
                // and tapping a row sets it to that row's amount, which the "ydr" field in the
                // analytics events carries.
                if (null != walletBean.getSettings() && walletBean.getSettings().size() > 0) {
                    selectedMoney = walletBean.getSettings().get(0).getMoney();
                    selectedMoneyIndex = 0;
                    // The shared list is cleared and refilled in place. A null or empty settings
                    // list leaves the previous rows untouched.
                    moneyList.clear();
                    moneyList.addAll(walletBean.getSettings());
                    moneyAdapter.setNewInstance(moneyList);
                    moneyAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void showPayTypes(List<String> title) {
        if (title.get(0).contentEquals("alipay")) {
            payType = 1;
            selectedTitleIndex = 1;
        }
        if (title.get(0).contentEquals("wx")) {
            payType = 2;
            selectedTitleIndex = 2;
        }
        if (title.get(0).contentEquals("qq")) {
            payType = 3;
            selectedTitleIndex = 3;
        }
        // Known names become grid items in the order given, and unknown names are skipped. Items
        // are appended to titleList without clearing, so a second call adds its items after the
        // existing ones.
        for (int i = 0; i < title.size(); i++) {
            if (title.get(i).contentEquals("alipay"))
                titleList.add(new PayTypeItem(1, "支付宝", R.drawable.alipay_icon));
            if (title.get(i).contentEquals("wx"))
                titleList.add(new PayTypeItem(2, "微信", R.drawable.wechat_icon));
            if (title.get(i).contentEquals("qq"))
                titleList.add(new PayTypeItem(3, "QQ钱包", R.drawable.qq_wallet_icon));
        }
        titleAdapter.setNewInstance(titleList);
        titleAdapter.notifyDataSetChanged();
        String gender = GenderEnum.MALE.toString().equals(UserPrefs.getGender()) ? "男" : "女";
        Map<String, String> mapA = new HashMap<>();
        mapA.put("yhxb", gender);
        mapA.put("yhid", UserPrefs.getAccountYx() + "");
        // Only an "alipay" first entry yields "A"; "wx", "qq" or anything else yields "B".
        mapA.put("ydtype", title.get(0).contentEquals("alipay") ? "A" : "B");
        // If the wallet has not loaded yet, selectedMoney is null, amountToCode returns "", and
        // "ydr" is sent empty.
        mapA.put("ydr", amountToCode(selectedMoney) + "");
        UmengEventUtil.onEvent(BaseApp.getInstance(), "yhks", mapA);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletEvent(WalletEvent walletEvent) {
        // Updates the balance text from any posted WalletEvent, including the one showWalletInfo
        // posts.
        currentMoneyText.setText(walletEvent.cash + "");
    }

    @Override
    public void onOrderChecked() {
        getPresenter().getWalletInfo();
        hideLoading();
        loadingDialog = new ChargeSuccessDialog(getContext(), R.style.loading_dialog);
        loadingDialog.show();
        loadingDialog.getTVGo().setOnClickListener(this::onJumpDialogConfirm);
    }

    private void onJumpDialogConfirm(View view) {
        // Closes the dialog, posts JumpMainBean(0) on EventBus, then finishes this screen.
        loadingDialog.dismiss();
        EventBus.getDefault().post(new JumpMainBean(0));
        finish();
    }

    @Override
    public void onError(String code, int msg) {
        hideLoading();
        ToastUtil.s(getContext(), code + "");
    }

    public void setupAgreementText() {
        String content = "充值即代表你已成年，并同意" + "《用户充值协议》";
        int contentColor = getContext().getResources().getColor(R.color.color_blue_0888ff);
        SpannableString spanContent = new SpannableString(content);
        // indexOf finds the start of the bracketed agreement title. For this fixed text it is
        // never -1.
        int start = content.indexOf("《用户充值协议》");
        ForegroundColorSpan span = new ForegroundColorSpan(contentColor);
        // The offset 8 is the length of 《用户充值协议》, both brackets included, so colour and click
        // cover exactly that title.
        spanContent.setSpan(span, start, start + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan click = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Tapping the title opens the charge agreement page in WebViewActivity.
                WebViewActivity.startWithTitle(getContext(), H5RouterUtil.getUserPrivaryUrl(), "用户充值协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the link blue and removes the default underline a ClickableSpan would
                // draw.
                ds.setColor(getResources().getColor(R.color.color_blue_0888ff));
                ds.setUnderlineText(false);
            }
        };
        spanContent.setSpan(click, start, start + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(spanContent);
        // Without LinkMovementMethod, the TextView would not forward taps to the ClickableSpan.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setupServiceText() {
        // The offset 4 used below is the length of 联系客服, which comes after a space in this text.
        String content = "充值遇到问题，请及时 " + "联系客服";
        int contentColor = getContext().getResources().getColor(R.color.color_blue_0888ff);
        SpannableString spanContent = new SpannableString(content);
        int start = content.indexOf("联系客服");
        ForegroundColorSpan span = new ForegroundColorSpan(contentColor);
        spanContent.setSpan(span, start, start + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan click = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Tapping the span calls MeiQiaUtil.start with this activity.
                MeiQiaUtil.start(getContext());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_blue_0888ff));
                ds.setUnderlineText(false);
            }
        };
        spanContent.setSpan(click, start, start + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helpText.setText(spanContent);
        helpText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Maps the fixed amounts 5, 10, 20, 50, 100, 300, 500, 1000 and 3000 to the letters a to i, in
     * that order, for the "ydr" field. Any other amount is returned unchanged, and null or empty
     * gives "". For example, "50" gives "d", "200" gives "200" and null gives "".
     */
    public String amountToCode(String amount) {
        if (amount != null && !TextUtils.isEmpty(amount)) {
            if (amount.contentEquals("5")) {
                return "a";
            } else if (amount.contentEquals("10")) {
                return "b";
            } else if (amount.contentEquals("20")) {
                return "c";
            } else if (amount.contentEquals("50")) {
                return "d";
            } else if (amount.contentEquals("100")) {
                return "e";
            } else if (amount.contentEquals("300")) {
                return "f";
            } else if (amount.contentEquals("500")) {
                return "g";
            } else if (amount.contentEquals("1000")) {
                return "h";
            } else if (amount.contentEquals("3000")) {
                return "i";
            } else {
                return amount;
            }
        } else {
            return "";
        }
    }

    /**
     * Public entry point that reloads the wallet. The result arrives through showWalletInfo.
     */
    public void refreshBalance() {
        getPresenter().getWalletInfo();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
