/*
 * Shows a centred dialog that either reports a low balance or a finished charge with its reward
 * counts, and from it opens a shared bottom sheet for buying balance. The sheet loads the wallet's
 * amount options and the allowed pay channels from the server, keeps the user's picks in
 * moneyValue and payType, and on pay starts either the Alipay SDK on an io thread or a WeChat
 * PayReq. Both payment paths store the order number in outTradeNo. After the payment app returns,
 * the order is checked with queryRechargeOrder: Alipay reports back through an Rx observer, and
 * WeChat reports back as a WxEvent on the EventBus. A confirmed order reloads the wallet with flag
 * 5, which posts a BalanceCash event, and then closes both dialogs. The static instance,
 * chargeDialog and appContext are shared across instances, and showChargeDialog must run before
 * the sheet is shown or paid from.
 */
package com.fentavo.commonlibrary.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.fentavo.commonlibrary.bean.BalanceNewBean;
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
import com.fentavo.commonlibrary.util.ImageLoader;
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
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BalanceNewDialog extends Dialog {
    /**
     * The context passed to the constructor; getInstance compares it by reference to decide
     * whether to reuse the singleton.
     */
    private Context context;
    /**
     * Supplies getFlag, getCloud and getRainbow for updateContent; a flag of 1 selects the
     * low-balance texts, and any other value selects the success texts.
     */
    private BalanceNewBean balanceBean;
    /**
     * Only the value 3 changes behaviour: the charge button then opens the charge activity instead
     * of the bottom sheet.
     */
    private int dialogType;
    private TextView titleText;
    private TextView descText;
    private TextView cloudNumText;
    private TextView rainbowNumText;
    private TextView btnText;
    private ImageView iconImage;
    private LinearLayout chargeButton;
    private ImageView closeImage;
    /**
     * Static and overwritten by every new dialog, so it holds the context of the most recently
     * constructed one. The sheet is built on it, and handleAliPayResult casts it to Activity, so
     * it must be an Activity when Alipay is used.
     */
    private static Context appContext;
    private RecyclerView moneyRecycler;
    private RecyclerView channelRecycler;
    private TextView warmPromptText;        //温馨提示
    private ImageView chargeCloseImage;     //关闭
    private PayTypeAdapter titleAdapter;
    private WalletSettingAdapter moneyAdapter;
    private TextView currentMoneyText;      //当前余额
    private LinearLayout payLayout;         //充值按钮容器
    private TextView payText;               //充值按钮的文案
    private LinearLayout payTypeLayout;     //切换充值方式 相关容器布局
    private List<PayTypeItem> payChannels;  //支付渠道
    private List<WalletInfoBean.SettingsBean> moneyItems;    //充值金额
    private String moneyValue;           //选中的金额
    private int payType;                 //支付方式 1支付宝 2微信 3QQ
    private int moneySelectedIndex = -1;    //选中的充值金额
    private int payTypeSelectedIndex = -1;  //选中的支付方式
    private IWXAPI wxApi;
    private TextView privacyText;//协议文案
    private TextView helpText;//帮助文案
    private TextView chargeDescText;//充值文案
    /**
     * Reused by getInstance while the caller passes the same context object.
     */
    public static BalanceNewDialog instance;
    /**
     * One sheet Dialog shared by every instance and by static onCloseClick; it is null until
     * getChargeDialog first runs.
     */
    public static Dialog chargeDialog;
    private String exchangeAction;
    private ChargeSuccessDialog chargeHelper = null;
    /**
     * Filled by startWxPay or handleAliPayResult from the server reply, and read by the order
     * check after the payment app returns.
     */
    private String outTradeNo;//订单ID

    /**
     * 加载圈
     */
    protected LoadingDialog loadingDialog;

    /**
     * Returns the container looked up in initViews, so it is null until onCreate has run.
     */
    public LinearLayout getChargeButton() {
        return chargeButton;
    }

    /**
     * Registers on the EventBus at construction, so a WxEvent reaches this dialog even before it
     * is shown. The isRegistered guard matters because EventBus throws when the same subscriber is
     * registered twice.
     */
    public BalanceNewDialog(Context context, BalanceNewBean bean,int dialogType) {
        super(context, R.style.loading_dialog);
        this.context = context;
        appContext = context;
        this.balanceBean = bean;
        this.dialogType=dialogType;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_balance_new);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Leaves a 30dp margin on each side. If dip2px gives 180px for 60dp, a 1080px-wide screen
        // yields a 900px-wide dialog.
        lp.width = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 60);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        // A colour of 0 is fully transparent, so only the inflated layout's own background is
        // drawn instead of the theme's window frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.setCanceledOnTouchOutside(true);
        dialogWindow.setAttributes(lp);
        // The order is required. initViews must bind the views before updateContent writes into
        // them, and bindListeners reads the button text that updateContent has just set.
        initViews();
        updateContent();
        bindListeners();
    }

    private void initViews() {
        titleText = findViewById(R.id.balanceNewTitle);
        descText = findViewById(R.id.balanceNewDesc);
        cloudNumText = findViewById(R.id.balanceNewCloudNum);
        rainbowNumText = findViewById(R.id.balanceNewRainbowNum);
        btnText = findViewById(R.id.balanceNewBtnText);
        iconImage = findViewById(R.id.balanceNewIcon);
        chargeButton = findViewById(R.id.btnChargell);
        closeImage = findViewById(R.id.ivBalanceNewClose);
    }

    /**
     * Every text and colour choice depends only on whether getFlag equals 1. Calling this again
     * after changing the bean does not rebind the charge button listener.
     */
    public void updateContent() {
        ImageLoader.loadImage(getContext(),balanceBean.getFlag()==1?R.drawable.balance_new_icon:R.drawable.balance_new_success_icon,iconImage);
        titleText.setText(balanceBean.getFlag()==1?"余额不足":"充值成功");
        titleText.setTextColor(balanceBean.getFlag()==1?getContext().getResources().getColor(R.color.color_323234):getContext().getResources().getColor(R.color.color_E93644));
        descText.setText(balanceBean.getFlag()==1?"充值任意金额即可获得":"充值成功以下奖励会发放到您的账户");
        btnText.setText(balanceBean.getFlag()==1?"去充值":"立即领取");
        // Appending an empty string turns the count into text, so an int count is not taken by
        // setText as a string resource id.
        cloudNumText.setText(balanceBean.getCloud()+"");
        rainbowNumText.setText(balanceBean.getRainbow()+"");
    }

    /**
     * Returns the existing instance while it was created with the same context; the bean and
     * dialogType passed on later calls with that context are then ignored.
     */
    public static BalanceNewDialog getInstance(Context context, BalanceNewBean bean,int dialogType) {
        // The check is a reference comparison. A different Activity, or a different context
        // object, therefore builds a new dialog and drops the old reference.
        if (instance == null || instance.context != context) {
            instance = new BalanceNewDialog(context, bean,dialogType);
        }
        return instance;
    }

    public void bindListeners() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A listener is attached only when updateContent chose the low-balance text. In the
        // success state the button text is 立即领取, so tapping it does nothing here.
        if (btnText.getText().toString().contentEquals("去充值")) {
            chargeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a dialogType of 3, the theme stored in SP is handed to the charge
                    // activity, and this dialog closes through the overridden dismiss, which also
                    // unregisters it from the EventBus.
                    if(3==dialogType){
                        ThemeBean bean= SP.getTheme();
                        ActivityUtils.launchChargeActivity(getContext(),bean);
                        dismiss();
                    }else{
                        // Closes and clears BalanceDialog's own static sheet, so a sheet opened
                        // from that dialog is not left open under this one.
                        if(BalanceDialog.chargeDialog!=null){
                            if(BalanceDialog.chargeDialog.isShowing()){
                                BalanceDialog.chargeDialog.dismiss();
                            }
                            BalanceDialog.chargeDialog=null;
                        }
                        // Order matters: showChargeDialog fills the shared chargeDialog,
                        // showChargeDialogIfExists shows it, and only then is this dialog
                        // dismissed. It stays registered, so the sheet's WeChat result still reaches onWxPayResult.
                        showChargeDialog();
                        showChargeDialogIfExists();
                        BalanceNewDialog.super.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 获取一个单例的充值Dialog
     */
    public static Dialog getChargeDialog() {
        // One Dialog is shared by every instance and rebuilt when its owner is not the current appContext.
        // showChargeDialog replaces its content view on every call.
        if (chargeDialog == null || chargeDialog.getOwnerActivity() != appContext) {
            chargeDialog = new Dialog(appContext, R.style.loading_dialog);
        }
        return chargeDialog;
    }

    /**
     * Builds, or rebuilds, the sheet inside the shared chargeDialog. It also creates wxApi, which
     * both onPayClick and startWxPay use. Paying is therefore only possible after this has run.
     */
    public void showChargeDialog() {
        try {
            wxApi = WXAPIFactory.createWXAPI(getContext(), AppConstants.WX_APP_ID);
            Dialog dialog = getChargeDialog();
            View v = LayoutInflater.from(appContext).inflate(R.layout.dialog_charge_new, null);
            // Replaces any earlier content of the shared dialog. All view fields below are rebound
            // to the new inflated view, so views from an earlier call are no longer updated.
            dialog.setContentView(v);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The sheet fills the width and stops 180dp short of the screen height. With gravity
            // BOTTOM, that space stays uncovered at the top.
            lp.height = DisplayUtil.getScreenHeight(getContext()) - DisplayUtil.dip2px(getContext(),180);
            window.setAttributes(lp);
            // Fresh lists must exist before initMoneyList and initTitleList, because the new
            // adapters are built on them and the load callbacks refill these same lists.
            payChannels=new ArrayList<>();
            moneyItems=new ArrayList<>();
            chargeCloseImage = v.findViewById(R.id.ivChargeClose);
            channelRecycler = v.findViewById(R.id.recyclerChangeNewView);
            moneyRecycler = v.findViewById(R.id.recyclerViewMoney);
            warmPromptText = v.findViewById(R.id.warmPromptTitle);
            currentMoneyText = v.findViewById(R.id.currentMoneyText);
            privacyText = v.findViewById(R.id.tvPravary);
            helpText=v.findViewById(R.id.tvHelp);
            chargeDescText=v.findViewById(R.id.chargeNewDesc);
            payLayout = v.findViewById(R.id.llPay);
            payText = v.findViewById(R.id.tvPay);
            payTypeLayout = v.findViewById(R.id.payTypeLL);
            // The adapters must exist before the two loads below start, since their callbacks call
            // setNewInstance on them.
            initMoneyList();
            initTitleList();
            bindChargeListeners();
            setPrivacyText();
            setHelpText();
            /**
             * 获取钱包充值信息及数据
             */
            loadWalletInfo(4);
            /**
             *  获取支付列表
             */
            loadPayChannels(1);
        }catch (Exception e){
            // Any exception while building is only printed, so the sheet can be left half-built.
            // showChargeDialogIfExists still shows it if chargeDialog was created.
            e.printStackTrace();
        }
    }

    /**
     * 获取支付列表
     */
    public void loadPayChannels(final int flag) {
        // The two loads started by showChargeDialog run concurrently, so either reply may arrive
        // first.
        showLoading();
        final ImApiRepository<List<String>> repository = new ImApiRepository<>();
        repository.getChargeConfig(new BaseModel.ResultCallback2<List<String>>() {
            @Override
            public void successCallback(List<String> object) {
                onPayChannels(object);
            }

            public void onPayChannels(List<String> object) {
                hideLoading();
                // An empty or null channel list leaves the previous channels, payType and
                // selection unchanged.
                if (object == null || object.isEmpty()) {
                    return;
                }
                // The first entry becomes the default channel. For example, ["wx","alipay"] sets
                // payType to 2 and lists 微信 first and 支付宝 second. A first entry other than alipay,
                // wx or qq leaves payType untouched.
                if(object.get(0).contentEquals("alipay")){
                    // 1支付宝，2微信，3qq
                    payType=1;
                    payTypeSelectedIndex=1;
                }
                if(object.get(0).contentEquals("wx")){
                    // 1支付宝，2微信，3qq
                    payType=2;
                    payTypeSelectedIndex=1;
                }
                if(object.get(0).contentEquals("qq")){
                    // 1支付宝，2微信，3qq
                    payType=3;
                    payTypeSelectedIndex=1;
                }
                if (object != null && object.size() > 0) {
                    if(payChannels.size()>0){
                        payChannels.clear();
                    }
                    // Entries other than alipay, wx and qq are skipped, so the adapter can hold
                    // fewer items than the server sent.
                    for (int i = 0; i < object.size(); i++) {
                        if (object.get(i).contentEquals("alipay")) {
                            payChannels.add(new PayTypeItem(1, "支付宝", R.drawable.alipay_icon));
                        }
                        if (object.get(i).contentEquals("wx")) {
                            payChannels.add(new PayTypeItem(2, "微信", R.drawable.wechat_icon
                            ));
                        }
                        if (object.get(i).contentEquals("qq")) {
                            payChannels.add(new PayTypeItem(3, "QQ钱包", R.drawable.qq_wallet_icon));
                        }
                    }
                    titleAdapter.setNewInstance(payChannels);
                    titleAdapter.notifyDataSetChanged();
                    String xb=GenderEnum.MALE.toString().equals(UserPrefs.getGender())?"男":"女";
                    Map<String,String> map=new HashMap<>();
                    map.put("yhxb",xb);
                    map.put("yhid",UserPrefs.getAccountYx()+"");
                    // The analytics event records A only when Alipay is the first channel; any
                    // other first channel records B.
                    map.put("ydtype",object.get(0).contentEquals("alipay")?"A":"B");
                    // If the wallet reply has not arrived yet, moneyValue is still null, and
                    // getMoneyCode then returns an empty string.
                    map.put("ydr",getMoneyCode(moneyValue)+"");
                    UmengEventUtil.onEvent(BaseApp.getInstance(),"yhks",map);
                    // A flag of 2 comes from the channel-switch tap and hides that switch once the
                    // channels are reloaded. A flag of 1 leaves it visible.
                    if(2==flag&&payTypeLayout.getVisibility()== View.VISIBLE){
                        payTypeLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void failureCallback(String message, int code) {
                hideLoading();
                ToastUtil.s(getContext(), "" + message);
            }
        });
    }

    /**
     * 获取钱包充值信息及数据
     */
    public void loadWalletInfo(final int flag) {
        showLoading();
        final ImApiRepository<WalletInfoBean> repository = new ImApiRepository<>();
        repository.getChargeOptions(new BaseModel.ResultCallback2<WalletInfoBean>() {
            @Override
            public void successCallback(WalletInfoBean object) {
                onWalletInfo(object);
            }

            public void onWalletInfo(WalletInfoBean bean) {
                hideLoading();
                if (bean != null) {
                    // The exchange action is stored even when the wallet or settings are missing
                    // from the reply.
                    exchangeAction = bean.getExchange_action();
                    if (bean.getWallet() != null) {
                        currentMoneyText.setText(bean.getWallet().getCash() + "");
                        try {
                            //充值成功后通知余额
                            if (flag == 5) {
                                BalanceCash balanceCash = new BalanceCash();
                                balanceCash.balanceCashCount = Integer.parseInt(bean.getWallet().getCash());
                                EventBus.getDefault().post(balanceCash);
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (bean.getSettings() != null && bean.getSettings().size() > 0) {
                        // Every load, including the reload after a successful payment, resets the
                        // selection to the first amount option.
                        moneyValue = bean.getSettings().get(0).getMoney();
                        moneySelectedIndex = 0;
                    }
                    if (bean.getSettings() != null && bean.getSettings().size() > 0) {
                        // If the reply has no settings, the old amount list and the old selection
                        // are kept.
                        if(moneyItems.size()>0){
                            moneyItems.clear();
                        }
                        moneyItems.addAll(bean.getSettings());
                        moneyAdapter.setNewInstance(moneyItems);
                        moneyAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void failureCallback(String message, int code) {
                hideLoading();
                ToastUtil.s(getContext(), "" + message);
            }
        });
    }

    /**
     * 初始化充值数量列表
     */
    public void initMoneyList() {
        // The list of options is shared with moneyItems, so the adapter sees the items that
        // loadWalletInfo adds later.
        moneyAdapter = new WalletSettingAdapter(R.layout.item_change_new_money_for_dialog,moneyItems);
        moneyRecycler.setLayoutManager(new LinearLayoutManager(appContext));
        moneyRecycler.addItemDecoration(new SpaceItemDecoration(5));
        moneyRecycler.setNestedScrollingEnabled(false);
        moneyRecycler.setAdapter(moneyAdapter);
        moneyAdapter.setOnItemClickListener(this::onMoneyItemClick);
    }

    //充值金额的点击事件
    private void onMoneyItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Index and value are updated together; onPayClick checks the index but pays the value.
        moneySelectedIndex = position;
        moneyValue = moneyItems.get(position).getMoney();
        moneyAdapter.setSelectedPosition(moneySelectedIndex);
    }

    /**
     * 初始化支付渠道列表
     */
    private void initTitleList() {
        titleAdapter = new PayTypeAdapter(R.layout.item_change_new_title, payChannels);
        channelRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        channelRecycler.setNestedScrollingEnabled(false);
        channelRecycler.setAdapter(titleAdapter);
        titleAdapter.setOnItemClickListener(this::onTitleItemClick);
    }

    private void onTitleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // payType comes from the tapped item's own type, not its position. For example, tapping
        // position 0 of ["wx","alipay"] sets payType to 2.
        payTypeSelectedIndex = position;
        payType = payChannels.get(position).getType();
        titleAdapter.setSelectedPosition(payTypeSelectedIndex);
    }

    /**
     * 绑定事件
     */
    private void bindChargeListeners() {
        chargeCloseImage.setOnClickListener(v -> onCloseClick(v));
        payTypeLayout.setOnClickListener(v1 -> onPayTypeClick(v1));
        payLayout.setOnClickListener(v -> onPayClick(v));
    }

    /**
     * Static because it works only on the shared chargeDialog. This closes the sheet but leaves
     * the dialog object and this instance's EventBus registration in place.
     */
    private static void onCloseClick(View v) {
        if (chargeDialog != null && chargeDialog.isShowing()) {
            chargeDialog.dismiss();
        }
    }

    private void onPayTypeClick(View v) {
        // Reloads the channels with flag 2, which hides the switch container once the reply
        // arrives.
        loadPayChannels(2);
    }

    private void onPayClick(View view) {
        // -1 means nothing is chosen. loadWalletInfo sets index 0 as soon as amounts arrive, and
        // loadPayChannels sets the pay index when the first channel is recognised.
        if(moneySelectedIndex==-1){
            ToastUtil.s(getContext(), "请选择充值金额~");
            return;
        }
        if(payTypeSelectedIndex==-1){
            ToastUtil.s(appContext, "请选择支付方式~");
            return;
        }
        switch (payType) {
            case 1:
                // The Alipay branch shows the loading circle before the order request;
                // handleAliPayResult or the failure callback hides it again.
                if (isAlipayInstalled(getContext())) {
                    showLoading();
                    UmengEventUtil.onEvent(getContext(),"chongzhi_ljzhifu");
                    ImApiRepository<PayBean> repository = new ImApiRepository<>();
                    startAliPay(""+moneyValue);
                } else {
                    ToastUtil.s(getContext(), "请先安装支付宝");
                }
                break;
            case 2:
                // wxApi is set only by showChargeDialog, so this branch assumes the sheet was
                // built first.
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtil.s(getContext(), "请先安装微信");
                    return;
                }else{
                    showLoading();
                    UmengEventUtil.onEvent(getContext(),"chongzhi_ljzhifu");
                    startWxPay(""+moneyValue);
                }
                break;
            // Channels 3 to 5 only show a not-yet-open notice, and no order is created for them.
            case 3:
                ToastUtil.s(getContext(), "该功能暂未开放");
                break;
            case 4:
                ToastUtil.s(getContext(), "该功能暂未开放");
                break;
            case 5:
                ToastUtil.s(getContext(), "该功能暂未开放");
                break;
        }
    }

    /**
     * The parameter shadows the moneyValue field, so the analytics code below uses
     * BalanceNewDialog.this.moneyValue to reach the field.
     */
    public void startWxPay(String moneyValue) {
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(getContext(), "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }else{
            ImApiRepository<WxPayBean> repositoryWx = new ImApiRepository<>();
            repositoryWx.submitRecharge(moneyValue,"WxPay", new BaseModel.ResultCallback2<WxPayBean>() {
                @Override
                public void successCallback(WxPayBean object) {
                    onWxPayInfo(object);
                }

                public void onWxPayInfo(WxPayBean bean) {
                    // The loading circle is hidden and the analytics event is sent whether or not
                    // the reply holds payment data.
                    hideLoading();
                    String xb=GenderEnum.MALE.toString().equals(UserPrefs.getGender())?"男":"女";
                    Map<String,String> map=new HashMap<>();
                    map.put("yhxb",xb);
                    map.put("yhid",UserPrefs.getAccountYx());
                    map.put("ydtype","B");
                    map.put("ydr",getMoneyCode(BalanceNewDialog.this.moneyValue));
                    UmengEventUtil.onEvent(BaseApp.getInstance(),"yhks",map);
                    if (null != bean) {
                        // The order number is kept before WeChat opens, because the payment result
                        // arrives later as a WxEvent and is checked against this number.
                        outTradeNo=bean.getOut_trade_no();
                        // Without wxContent, no request is sent and nothing is shown to the user;
                        // only the order number is kept.
                        if (bean.getWxContent()!=null){
                            // Every PayReq field is copied from the server's signed content, and
                            // sendReq hands the request to the WeChat app.
                            PayReq request = new PayReq();
                            request.appId = bean.getWxContent().getAppid();
                            request.partnerId = bean.getWxContent().getPartnerid();
                            request.prepayId= bean.getWxContent().getPrepayid();
                            request.nonceStr= bean.getWxContent().getNoncestr();
                            request.timeStamp= bean.getWxContent().getTimestamp();
                            request.packageValue = bean.getWxContent().getPackageX();
                            request.sign= bean.getWxContent().getSign();
                            wxApi.sendReq(request);
                        }
                    }
                }

                @Override
                public void failureCallback(String message, int code) {
                    hideLoading();
                    ToastUtil.s(getContext(), "" + message);
                }
            });
        }
    }

    /**
     * 开始支付宝支付
     */
    public void startAliPay(String money) {
        // The Alipay check is repeated here because startAliPay is public and can be called
        // without going through onPayClick.
        ImApiRepository<PayBean> repository = new ImApiRepository<>();
        if (isAlipayInstalled(getContext())) {
            repository.createRecharge(money,"AliPay",new BaseModel.ResultCallback2<PayBean>() {
                @Override
                public void successCallback(PayBean object) {
                    onAliPayInfo(object);
                }

                // The loading circle is not hidden here; handleAliPayResult does that first thing.
                public void onAliPayInfo(PayBean data) {
                    String xb=GenderEnum.MALE.toString().equals(UserPrefs.getGender())?"男":"女";
                    Map<String,String> map=new HashMap<>();
                    map.put("yhxb",xb);
                    map.put("yhid",UserPrefs.getAccountYx());
                    map.put("ydtype","A");
                    map.put("ydr",getMoneyCode(moneyValue));
                    UmengEventUtil.onEvent(BaseApp.getInstance(),"yhks",map);
                    handleAliPayResult(repository, data);
                }

                @Override
                public void failureCallback(String message, int code) {
                    hideLoading();
                    ToastUtil.s(getContext(), "" + message);
                }
            });
        } else {
            ToastUtil.s(getContext(), "请先安装支付宝");
        }
    }

    /**
     * 处理网络返回支付信息，拉起支付
     */
    public void handleAliPayResult(ImApiRepository<PayBean> repository, PayBean data) {
        try {
            hideLoading();
            // A null reply does nothing at all. An empty order string stores the order number but
            // returns without opening Alipay.
            if (data != null) {
                final String orderInfo = data.getContent();
                outTradeNo = data.getOut_trade_no();
                if (TextUtils.isEmpty(orderInfo)) {
                    return;
                }
                // PayTask.payV2 blocks until the Alipay flow ends, so it runs on the io scheduler
                // and its result map is handled on the main thread. A non-Activity appContext
                // fails the cast inside the emitter and ends in onError.
                Observable.create(emitter -> {
                    PayTask task = new PayTask((Activity) appContext);
                    Map<String, String> result = task.payV2(orderInfo, true);
                    emitter.onNext(result);
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Object o) {
                                onPayResult((Map<String, String>) o);
                            }

                            public void onPayResult(Map<String, String> map) {
                                PayResult payResult = new PayResult(map);
                                payResult.parse();
                                String resultStatus = payResult.getResultStatus();
                                // Only the status "9000" leads to the server check. Every other
                                // status shows the failure toast and records a ydsb event.
                                if (TextUtils.equals(resultStatus, "9000")) {
                                    // With no stored order number, the success status is dropped
                                    // silently, with no toast and no check.
                                    if (!TextUtils.isEmpty(outTradeNo)) {
                                        ImApiRepository<BaseResult> repositoryResult = new ImApiRepository<>();
                                        repositoryResult.queryRechargeOrder(outTradeNo, new BaseModel.ResultCallback2<BaseResult>() {
                                            @Override
                                            public void successCallback(BaseResult object) {
                                                onRechargeResult(object);
                                            }

                                            public void onRechargeResult(BaseResult data) {
                                                if (data.isSuccess()) {
                                                    String xb=GenderEnum.MALE.toString().equals(UserPrefs.getGender())?"男":"女";
                                                    Map<String,String> mapYd=new HashMap<>();
                                                    mapYd.put("yhxb",xb);
                                                    mapYd.put("yhid",UserPrefs.getAccountYx()+"");
                                                    mapYd.put("ydtype","A");
                                                    mapYd.put("ydr",getMoneyCode(moneyValue)+"");
                                                    UmengEventUtil.onEvent(BaseApp.getInstance(),"yhyd",mapYd);
                                                    ToastUtil.s(getContext(), "恭喜您,充值成功~");
                                                    UmengEventUtil.onEvent(getContext(), "zhifu_zfchenggong");
                                                    // A flag of 5 reloads the balance and posts it as
                                                    // BalanceCash. The overridden dismiss then closes
                                                    // this dialog and unregisters it, and the shared
                                                    // sheet is closed last.
                                                    loadWalletInfo(5);
                                                    hideLoading();
                                                    dismiss();//隐藏BalanceNewDialog
                                                    if (chargeDialog != null && chargeDialog.isShowing()) {
                                                        chargeDialog.dismiss();//隐藏Dialog
                                                    }
                                                } else {
                                                    hideLoading();
                                                    ToastUtil.s(getContext(), "" + data.desc);
                                                    String xb=GenderEnum.MALE.toString().equals(UserPrefs.getGender())?"男":"女";
                                                    Map<String,String> mapYd=new HashMap<>();
                                                    mapYd.put("yhxb",xb);
                                                    mapYd.put("yhid",UserPrefs.getAccountYx()+"");
                                                    mapYd.put("ydtype","A");
                                                    mapYd.put("ydr",getMoneyCode(moneyValue)+"");
                                                    UmengEventUtil.onEvent(BaseApp.getInstance(),"ydsb",mapYd);
                                                }
                                            }

                                            @Override
                                            public void failureCallback(String message, int code) {
                                                hideLoading();
                                                ToastUtil.s(getContext(), "" + message);
                                                String xb=GenderEnum.MALE.toString().equals(UserPrefs.getGender())?"男":"女";
                                                Map<String,String> map=new HashMap<>();
                                                map.put("yhxb",xb);
                                                map.put("yhid",UserPrefs.getAccountYx()+"");
                                                map.put("ydtype","A");
                                                map.put("ydr",getMoneyCode(moneyValue)+"");
                                                UmengEventUtil.onEvent(BaseApp.getInstance(),"ydsb",map);
                                            }
                                        });
                                    }
                                } else {
                                    ToastUtil.s(getContext(), "糟糕，充值出现了问题");
                                    String xb=GenderEnum.MALE.toString().equals(UserPrefs.getGender())?"男":"女";
                                    Map<String,String> mapYd=new HashMap<>();
                                    mapYd.put("yhxb",xb);
                                    mapYd.put("yhid",UserPrefs.getAccountYx()+"");
                                    mapYd.put("ydtype","A");
                                    mapYd.put("ydr",getMoneyCode(moneyValue)+"");
                                    UmengEventUtil.onEvent(BaseApp.getInstance(),"ydsb",mapYd);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                String xb=GenderEnum.MALE.toString().equals(UserPrefs.getGender())?"男":"女";
                                Map<String,String> mapYd=new HashMap<>();
                                mapYd.put("yhxb",xb);
                                mapYd.put("yhid",UserPrefs.getAccountYx()+"");
                                mapYd.put("ydtype","A");
                                mapYd.put("ydr",getMoneyCode(moneyValue)+"");
                                UmengEventUtil.onEvent(BaseApp.getInstance(),"ydsb",mapYd);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //用户充值协议
    public void setPrivacyText() {
        // The link range is found with indexOf. The prefix has 13 characters and the bracketed
        // title has 8, so the span covers 13 to 21.
        String site = "充值即代表你已成年，并同意" + "《用户充值协议》";
        int colorPrivate = getContext().getResources().getColor(R.color.color_blue_0888ff);
        SpannableString spannableString = new SpannableString(site);
        int site12 = site.indexOf("《用户充值协议》");
        ForegroundColorSpan sp = new ForegroundColorSpan(colorPrivate);
        spannableString.setSpan(sp, site12, site12 + "《用户充值协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Overriding updateDrawState keeps the link blue and drops the default underline.
        // LinkMovementMethod, set below, is what makes the span react to taps.
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void updateDrawState(final TextPaint textPaint) {
                                        textPaint.setColor(appContext.getResources().getColor(R.color.color_blue_0888ff));
                                        textPaint.setUnderlineText(false);
                                    }

                                    @Override
                                    public void onClick(final View view) {
                                        WebViewActivity.startWithTitle(getContext(), H5RouterUtil.getUserPrivaryUrl(), "用户充值协议");
                                    }
                                },
                site12, site12 + "《用户充值协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyText.setText(spannableString);
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //充值遇到问题，请及时联系客服
    public void setHelpText() {
        // The prefix ends with a space, giving 11 characters, so the four-character 联系客服 span
        // covers 11 to 15.
        String site = "充值遇到问题，请及时 " + "联系客服";
        int colorPrivate = getContext().getResources().getColor(R.color.color_blue_0888ff);
        SpannableString spannableString = new SpannableString(site);
        int site12 = site.indexOf("联系客服");
        ForegroundColorSpan sp = new ForegroundColorSpan(colorPrivate);
        spannableString.setSpan(sp, site12, site12 + "联系客服".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void updateDrawState(final TextPaint textPaint) {
                                        textPaint.setColor(appContext.getResources().getColor(R.color.color_blue_0888ff));
                                        textPaint.setUnderlineText(false);
                                    }

                                    @Override
                                    public void onClick(final View view) {
                                        MeiQiaUtil.start(getContext());
                                    }
                                },
                site12, site12 + "联系客服".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helpText.setText(spannableString);
        helpText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Runs on the main thread because the callbacks touch views and dialogs. It receives events
     * only while this instance is registered, which holds from construction or show until the
     * overridden dismiss.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayResult(WxEvent event) {
        //获取微信的支付结果后向服务端确认订单
        if (!TextUtils.isEmpty(outTradeNo)) {
            ImApiRepository<BaseResult> repositoryResult = new ImApiRepository<>();
            repositoryResult.queryRechargeOrder(outTradeNo, new BaseModel.ResultCallback2<BaseResult>() {
                @Override
                public void successCallback(BaseResult object) {
                    onRechargeResult(object);
                }

                public void onRechargeResult(BaseResult data) {
                    if (data.isSuccess()) {
                        String xb=GenderEnum.MALE.toString().equals(UserPrefs.getGender())?"男":"女";
                        Map<String,String> map=new HashMap<>();
                        map.put("yhxb",xb);
                        map.put("yhid",UserPrefs.getAccountYx()+"");
                        map.put("ydtype","B");
                        map.put("ydr",getMoneyCode(moneyValue)+"");
                        UmengEventUtil.onEvent(BaseApp.getInstance(),"yhyd",map);
                        ToastUtil.s(getContext(), "恭喜您,充值成功~");
                        UmengEventUtil.onEvent(getContext(), "zhifu_zfchenggong");
                        // On success the sequence matches the Alipay path: reload with flag 5,
                        // dismiss this dialog, which also unregisters it, then close the shared
                        // sheet.
                        loadWalletInfo(5);
                        hideLoading();
                        dismiss();//隐藏BalanceNewDialog
                        if (chargeDialog != null && chargeDialog.isShowing()) {
                            chargeDialog.dismiss();//隐藏Dialog
                        }
                    } else {
                        hideLoading();
                        ToastUtil.s(getContext(), "" + data.desc);
                        String xb=GenderEnum.MALE.toString().equals(UserPrefs.getGender())?"男":"女";
                        Map<String,String> map=new HashMap<>();
                        map.put("yhxb",xb);
                        map.put("yhid",UserPrefs.getAccountYx()+"");
                        map.put("ydtype","B");
                        map.put("ydr",getMoneyCode(moneyValue)+"");
                        UmengEventUtil.onEvent(BaseApp.getInstance(),"ydsb",map);
                    }
                }

                @Override
                public void failureCallback(String message, int code) {
                    hideLoading();
                    ToastUtil.s(getContext(), "" + message);
                    String xb=GenderEnum.MALE.toString().equals(UserPrefs.getGender())?"男":"女";
                    Map<String,String> map=new HashMap<>();
                    map.put("yhxb",xb);
                    map.put("yhid",UserPrefs.getAccountYx()+"");
                    map.put("ydtype","B");
                    map.put("ydr",getMoneyCode(moneyValue)+"");
                    UmengEventUtil.onEvent(BaseApp.getInstance(),"ydsb",map);
                }
            });
        }
    }

    /**
     * 显示充值界面
     */
    public void showChargeDialogIfExists() {
        // It does nothing until getChargeDialog has created the shared dialog, which is why
        // showChargeDialog must run first.
        if (chargeDialog != null) {
            UmengEventUtil.onEvent(getContext(), "siliao_yuebuzu_chongzhi");
            chargeDialog.show();
        }
    }

    /**
     * 显示加载框
     */
    protected void showLoading() {
        try {
            // Both loading helpers do nothing while loadingDialog is null, and the check on
            // isShowing avoids showing or dismissing it twice.
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏加载框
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
     * 判断手机是否已安装支付宝
     */
    public static boolean isAlipayInstalled(Context context) {
        // The check asks the package manager whether any activity handles the alipays scheme,
        // rather than looking up a package name.
        Uri alipayUrl = Uri.parse("alipays://platformapi/startApp");
        PackageManager manager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, alipayUrl);
        return intent.resolveActivity(manager) != null;
    }

    /**
     * Maps fixed amounts to one-letter analytics codes. For example, "50" gives "d"; an unlisted
     * amount such as "200" is returned unchanged, and null or empty gives an empty string.
     */
    public String getMoneyCode(String money) {
        if (money != null && !TextUtils.isEmpty(money)) {
            if (money.contentEquals("5")) {
                return "a";
            }
            if (money.contentEquals("10")) {
                return "b";
            }
            if (money.contentEquals("20")) {
                return "c";
            }
            if (money.contentEquals("50")) {
                return "d";
            }
            if (money.contentEquals("100")) {
                return "e";
            }
            if (money.contentEquals("300")) {
                return "f";
            }
            if (money.contentEquals("500")) {
                return "g";
            }
            if (money.contentEquals("1000")) {
                return "h";
            }
            if (money.contentEquals("3000")) {
                return "i";
            }
            return money;
        }
        return "";
    }

    @Override
    public void show() {
        super.show();
        // Registration is repeated here because the overridden dismiss unregisters; a dialog shown
        // again would otherwise miss WxEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        UmengEventUtil.onEvent(getContext(), "siliao_songliwu");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistering here means this instance stops receiving WxEvent as soon as it is
        // dismissed. show registers it again when the same instance is shown again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
