/*
 * Shows the user's wallet charge options and runs an Alipay top-up for the amount tapped. On start
 * it asks ChargePresenter for wallet info, which fills the two-column grid and broadcasts the
 * balances. Tapping an amount requests an order, and the order string is handed to the Alipay SDK
 * off the main thread. If that returns success and the user confirms the dialog, the stored trade
 * number is checked with the server. A confirmed check reloads the wallet and shows a success
 * dialog that finishes the activity.
 */
package com.fentavo.commonlibrary.charge.alipay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.LazyMvpFragment;
import com.fentavo.commonlibrary.bean.JumpMainBean;
import com.fentavo.commonlibrary.bean.PayBean;
import com.fentavo.commonlibrary.bean.WalletEvent;
import com.fentavo.commonlibrary.bean.WalletInfoBean;
import com.fentavo.commonlibrary.bean.WxPayBean;
import com.fentavo.commonlibrary.charge.ChargeSuccessDialog;
import com.fentavo.commonlibrary.charge.PayResult;
import com.fentavo.commonlibrary.charge.Web.WebViewActivity;
import com.fentavo.commonlibrary.dialog.TitleConfirmDialog;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AlipayChargeFragment extends LazyMvpFragment implements ChargeView {
    private RecyclerView recyclerView;
    /**
     * The same list instance is handed to the adapter in setupAdapter, so showWalletInfo refills
     * it in place, and item clicks index into it with the clicked adapter position.
     */
    private List<WalletInfoBean.SettingsBean> settings = new ArrayList<>();
    private ChargeAmountAdapter amountAdapter;
    private ChargeSuccessDialog rechargeDialog = null;
    /**
     * Set by each order response and read later, when the user confirms the paid dialog, to query
     * that order.
     */
    private String outTradeNo;

    @Override
    protected BasePresenter newPresenter() {
        return createPresenter3();
    }

    @Override
    protected void initView() {
      recyclerView = (RecyclerView) findView(R.id.recyclerView);
    }

    @Override
    protected void initData() {
        // The adapter must exist before loadWalletInfo, because showWalletInfo writes into
        // amountAdapter when the response arrives.
        setupAdapter();
        showLoading();
        ((ChargePresenter) getPresenter()).loadWalletInfo();
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_alipay;
    }

    @Override
    protected void lazyLoad() {

    }

    protected ChargePresenter createPresenter3() {
        return new ChargePresenter();
    }
    private void setupAdapter() {
        amountAdapter = new ChargeAmountAdapter(R.layout.item_pay,settings);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(),2));
        recyclerView.setAdapter(amountAdapter);
        amountAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // The cell is highlighted and an order is requested only when some installed app
                // handles the Alipay scheme; otherwise a toast asks the user to install Alipay.
                if(isAlipayInstalled(getContext())){
                    amountAdapter.setSelectedPosition(i);
                    // Money is sent as a string: a setting whose money is 30 gives money "30" with
                    // pay_way "AliPay" in the presenter's request body.
                    if(settings!=null&&settings.size()>0){
                        ((ChargePresenter) getPresenter()).createAlipayOrder(""+settings.get(i).getMoney(),"AliPay");
                    }
                }else{
                    ToastUtil.s(getContext(),"请先安装支付宝");
                }
            }
        });
        // ivTip must be registered as a clickable child here, or the child listener below never
        // receives its clicks.
        amountAdapter.addChildClickViewIds(R.id.ivTip);
        amountAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // Logs an analytics event, then opens the wallet help page in the web view under a
                // fixed title.
                if(view.getId()==R.id.ivTip){
                    UmengEventUtil.onEvent(BaseApp.getInstance(),"chongzhi_wenhaoicon");
                    WebViewActivity.startWithTitle(getContext(), H5RouterUtil.getWalletHelpUrl(),"充值有礼");
                }
            }
        });
    }
    /**
     * Resolves a VIEW intent for the alipays scheme against the PackageManager; a non-null
     * component means some installed activity can handle it.
     */
    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());

        return componentName != null;
    }
    @Override
    public void onAlipayOrder(PayBean payBean) {
        try{
            hideLoading();
            // Clears the highlight set at click time, so no amount stays selected once the order
            // has arrived.
            amountAdapter.setSelectedPosition(-1);
            if(payBean!=null) {
                String orderInfo = payBean.getContent();
                outTradeNo = payBean.getOut_trade_no();
                // An empty order string ends the flow here: loading is hidden but no payment
                // starts and no message is shown.
                if (!TextUtils.isEmpty(orderInfo)) {
                    // The SDK call runs on an io thread and its result map is delivered on the
                    // main thread, where the dialog and toasts are touched.
                    Observable.create(emitter -> {
                        PayTask alipay = new PayTask(requireActivity());
                        // payV2 blocks until the Alipay flow returns, which is why it runs on the
                        // io thread; the second argument asks the SDK to show its own loading
                        // view.
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        emitter.onNext(result);
                        emitter.onComplete();
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer() {
                                @Override
                                public void onSubscribe(Disposable disposable) {

                                }
                                @Override
                                public void onNext(Object o) {
                                    Map<String, String> result = (Map) o;
                                    PayResult payResult = new PayResult(result);
                                    payResult.getResult();
                                    // Only the 9000 status is treated as paid here; any other
                                    // status goes to the failure toast.
                                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {//支付成功
                                        // The dialog is built only while the host activity is
                                        // still alive; otherwise nothing is shown and no order
                                        // query is made.
                                        if(!((Activity) requireContext()).isDestroyed()){
                                            TitleConfirmDialog confirmDialog = new TitleConfirmDialog(requireContext());
                                            confirmDialog.show();
                                            confirmDialog.setTitle("您已经充值,请稍后查看结果");
                                            // The server check starts only when the user taps the
                                            // confirm button, using the outTradeNo stored from the
                                            // order response; an empty number skips it.
                                            confirmDialog.getSureView().setOnClickListener(view -> {
                                                confirmDialog.dismiss();
                                                if(!TextUtils.isEmpty(outTradeNo)){
                                                    ((ChargePresenter) getPresenter()).queryOrder(outTradeNo);
                                                }
                                            });
                                        }
                                    } else {//支付失败
                                        ToastUtil.s(getContext(),"糟糕，充值出现了问题");
                                    }
                                }
                                // An exception thrown inside the pay call stops here, and the user
                                // sees the failure message.
                                @Override
                                public void onError(Throwable e) {
                                    ToastUtil.s(getContext(),"糟糕，充值出现了问题");
                                }
                                @Override
                                public void onComplete() {}
                            });
                }
            }
        }catch (Exception e){
            // Exceptions while setting up the payment are only printed, and the user gets no
            // message.
            e.printStackTrace();
        }

    }

    @Override
    public void onWxPayOrder(WxPayBean wxPayBean) {

    }

    @Override
    public void showWalletInfo(WalletInfoBean wallet) {
        hideLoading();
        // A null wallet, or a null or empty settings list, leaves the grid unchanged; the balances
        // are posted over EventBus independently of the settings.
        if(wallet!=null){
            if(wallet.getWallet()!=null){
                EventBus.getDefault().post(new WalletEvent(wallet.getWallet().getCash(),wallet.getWallet().getGift(),wallet.getWallet().getBalance()));
            }
            if(wallet.getSettings()!=null&&wallet.getSettings().size()>0){
                settings.clear();
                // Clearing and then adding keeps the same list instance the adapter was built
                // with.
                settings.addAll(wallet.getSettings());
                amountAdapter.setNewInstance(settings);
                amountAdapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public void onPaymentConfirmed() {
        ((ChargePresenter) getPresenter()).loadWalletInfo();
        // The wallet reload is requested before the dialog appears, so the posted balances refresh
        // after a confirmed payment.
        hideLoading();
        rechargeDialog = new ChargeSuccessDialog(getContext(), R.style.loading_dialog);
        rechargeDialog.show();
        rechargeDialog.getTVGo().setOnClickListener(view -> {
            rechargeDialog.dismiss();
            // Posts JumpMainBean(0) to EventBus subscribers, then finishes the host activity.
            EventBus.getDefault().post(new JumpMainBean(0));
            Objects.requireNonNull(getActivity()).finish();
        });
    }


    @Override
    public void onError(String message, int code) {
        hideLoading();
        // Concatenating with an empty string shows a null message as the text "null" instead of
        // passing null to the toast.
        ToastUtil.s(getContext(),""+message);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the success dialog from outliving the fragment.
        if(rechargeDialog!=null){
            rechargeDialog.dismiss();
            rechargeDialog = null;
        }
    }

    public static AlipayChargeFragment newInstance(String tagId) {
        Bundle args = new Bundle();
        args.putString("tagId",tagId);
        AlipayChargeFragment fragment = new AlipayChargeFragment();
        fragment.setArguments(args);
        return fragment;
    }



}
