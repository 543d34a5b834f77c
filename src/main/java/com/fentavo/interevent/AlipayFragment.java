/*
 * Shows a two-column grid of top-up amounts and charges the picked amount through the Alipay SDK.
 * After lazyLoad, the presenter fetches wallet info. onWalletInfo refills the settings list that
 * the adapter also holds and posts the wallet totals on EventBus. Tapping an amount asks the
 * presenter for an order, and onPayResult runs PayTask.payV2 on an io thread and handles its
 * result map on the main thread. After the user confirms a successful payment, the presenter
 * checks the order status, and queryBalance then reloads the wallet and shows either a balance
 * dialog or a charge-success dialog.
 */
package com.fentavo.interevent;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BaseModel;
import com.fentavo.commonlibrary.charge.PayResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.LazyMvpFragment;
import com.fentavo.commonlibrary.bean.BalanceNewBean;
import com.fentavo.commonlibrary.bean.JumpMainBean;
import com.fentavo.commonlibrary.bean.PayBean;
import com.fentavo.commonlibrary.bean.WalletEvent;
import com.fentavo.commonlibrary.bean.WalletInfoBean;
import com.fentavo.commonlibrary.bean.WxPayBean;
import com.fentavo.commonlibrary.dialog.BalanceNewDialog;
import com.fentavo.commonlibrary.dialog.TitleConfirmDialog;
import com.fentavo.commonlibrary.remote.ImApiRepository;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.fentavo.interevent.view.IPayView;
import com.fentavo.interevent.charge.ChargeSuccessDialog;
import com.fentavo.interevent.withdraw.WalletPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class AlipayFragment extends LazyMvpFragment implements IPayView {

    /**
     * The adapter is given this same list instance in initPayList, and onWalletInfo refills it in
     * place. The click handler therefore reads the same rows the adapter shows.
     */
    private List<WalletInfoBean.SettingsBean> settings = new ArrayList<>();
    private ChargeAdapter payAdapter;

    /**
     * Order number from the latest onPayResult. It is read only after the user confirms the
     * success dialog, to ask the server for that order's status. Each new order overwrites it.
     */
    private String outTradeNo;
    /**
     * Kept as a field so onDestroy can dismiss the dialog if it is still on screen.
     */
    private ChargeSuccessDialog chargeSuccessDialog = null;



    @Override
    protected BasePresenter newPresenter() {
        return createWalletPresenter();
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_alipay;
    }

    /**
     * newPresenter uses this factory, and every cast to WalletPresenter in this class relies on
     * the type it returns.
     */
    protected WalletPresenter createWalletPresenter() {
        return new WalletPresenter();
    }

    private RecyclerView recyclerView;

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyLoad() {
        // The adapter must exist before loadWalletInfo, because onWalletInfo calls payAdapter when
        // the reply arrives.
        initPayList();
        showLoading();
        ((WalletPresenter) getPresenter()).loadWalletInfo();
    }

    private void initPayList() {
        payAdapter = new ChargeAdapter(R.layout.item_pay, settings);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(),2));
        recyclerView.setAdapter(payAdapter);

        payAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // The app check runs before any order is created, so no server order is made when
                // Alipay cannot be opened; in that case only a toast is shown.
                if (isAlipayInstalled(getContext())) {
                    // The highlight stays until onPayResult sets the selection back to -1.
                    payAdapter.setSelectedPosition(position);
                    // The size check stops a tap from creating an order before wallet settings
                    // arrive. The amount is sent as a string built by concatenation, with "AliPay"
                    // as the channel.
                    if (settings != null && settings.size() > 0) {
                        ((WalletPresenter) getPresenter()).createAliPayOrder(settings.get(position).getMoney() + "", "AliPay");
                    }
                } else {
                    ToastUtil.s(getContext(),"请先安装支付宝");
                }
            }
        });

        // Child clicks are only delivered for registered view ids, so the help icon must be added
        // here for the listener below to fire.
        payAdapter.addChildClickViewIds(R.id.ivTip);
        payAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.ivTip) {
                    // Records an analytics event, then opens the wallet help page in
                    // WebViewActivity.
                    UmengEventUtil.onEvent(BaseApp.getInstance(), "chongzhi_wenhaoicon");

                    WebViewActivity.start(getContext(), H5RouterUtil.getWalletHelpUrl(), "充值有礼");
                }
            }
        });
    }


    /**
     * Asks the package manager whether any activity handles the alipays scheme. A null resolution
     * means no installed app can take the intent. A non-null context is required.
     */
    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    @Override
    public void onPayResult(PayBean payBean) {
        try {
            hideLoading();
            // The selection is cleared whatever the outcome, so a failed order does not leave an
            // amount highlighted.
            payAdapter.setSelectedPosition(-1);
            if (payBean != null) {
                final String info = payBean.getContent();
                // Stored before payment starts so the confirm button in the success dialog can
                // check this order later.
                outTradeNo = payBean.getOut_trade_no();
                // An empty order string skips payment, and no dialog or toast is shown.
                if (!TextUtils.isEmpty(info)) {
                    // The payment call blocks until the payment screen returns, so it is
                    // subscribed on the io scheduler and its result is observed on the main
                    // thread.
                    Observable.create((ObservableEmitter<Map<String, String>> emitter) ->
                            payWithAlipay(info, emitter))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Map<String, String>>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Map<String, String> payResult) {
                                    handleResult(payResult);
                                }

                                public void handleResult(Map<String, String> payResult) {
                                    try {
                                        // PayResult wraps the raw map, and parse() has to run
                                        // before getResultStatus returns the parsed status.
                                        PayResult result = new PayResult(payResult);

                                        result.parse();

                                        // Only a status of "9000" counts as success. Any other
                                        // status, including an empty one, gets the failure toast.
                                        String resultStatus = result.getResultStatus();
                                        //订单支付成功
                                        if (TextUtils.equals(resultStatus, "9000")) {
                                            // The cast assumes the host is an Activity. The dialog
                                            // is skipped if that activity was destroyed while the
                                            // payment screen was open.
                                            if (!((Activity) requireContext()).isDestroyed()) {
                                                final TitleConfirmDialog dialog = new TitleConfirmDialog(requireContext());
                                                dialog.show();
                                                dialog.setTitle("您已经充值,请稍后查看结果");
                                                // The status check waits for the user's tap and runs
                                                // only when an order number was kept.
                                                dialog.getSureView().setOnClickListener((view) -> {
                                                    dialog.dismiss();
                                                    if (!TextUtils.isEmpty(outTradeNo)) {
                                                        ((WalletPresenter) getPresenter()).checkPayStatus(outTradeNo);
                                                    }
                                                });
                                            }
                                        } else {
                                            ToastUtil.s(getContext(),"糟糕，充值出现了问题");
                                        }
                                    } catch (Exception e) {
                                        // Parsing or dialog errors are only printed, so the user
                                        // sees neither a toast nor a dialog.
                                        e.printStackTrace();
                                    }
                                }

                                // Errors from payV2 show the failure message. Loading was already
                                // hidden before payment started.
                                @Override
                                public void onError(Throwable e) {
                                    ToastUtil.s(getContext(),"糟糕，充值出现了问题");
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            }
        } catch (Exception e) {
            // Errors thrown before the subscription, such as a null payAdapter, are only printed.
            e.printStackTrace();
        }
    }

    /**
     * Runs on the io scheduler. payV2 blocks until the payment screen finishes and returns the
     * result map, which is emitted once before completion. Any exception thrown here is delivered
     * to the observer's onError by Observable.create.
     */
    private void payWithAlipay(final String info, ObservableEmitter<Map<String, String>> emitter) throws Exception{
        PayTask alipay = new PayTask(requireActivity());
        Map<String, String> map = alipay.payV2(info, true);
        emitter.onNext(map);
        emitter.onComplete();
    }

    /**
     * Left empty because this screen only pays through Alipay.
     */
    @Override
    public void onWxPayPrepared(WxPayBean wxPayBean) {

    }

    @Override
    public void onWalletInfo(WalletInfoBean bean) {
        // Wallet totals are posted whenever a wallet is present. The grid is replaced only when at
        // least one setting arrives, so an empty reply keeps the old amounts.
        hideLoading();
        if (bean != null) {
            if (bean.getWallet() != null) {
                EventBus.getDefault().post(new WalletEvent(bean.getWallet().getCash(), bean.getWallet().getGift(), bean.getWallet().getBalance()));
            }
            if (bean.getSettings() != null && bean.getSettings().size() > 0) {
                settings.clear();
                settings.addAll(bean.getSettings());
                // The adapter already holds this list, so setNewInstance and the full refresh only
                // make it redraw the refilled rows.
                payAdapter.setNewInstance(settings);
                payAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void queryBalance() {
        ((WalletPresenter) getPresenter()).loadWalletInfo();
        hideLoading();
        // After the wallet reload, updateChargeFlag(2, ...) decides which dialog follows the
        // top-up.
        new ImApiRepository<BaseResult<BalanceNewBean>>().updateChargeFlag(2, new BaseModel.ResultCallback2<BaseResult<BalanceNewBean>>() {
            @Override
            public void successCallback(BaseResult<BalanceNewBean> result) {
                // When data is present, any existing BalanceNewDialog singleton is dismissed and
                // cleared so getInstance builds a fresh one for this bean. When data is null, the
                // charge-success dialog is shown instead.
                if (result.data != null) {
                    if (BalanceNewDialog.instance != null) {
                        if (BalanceNewDialog.instance.isShowing()) {
                            BalanceNewDialog.instance.dismiss();
                        }
                        BalanceNewDialog.instance = null;
                    }
                    BalanceNewBean bean = result.data;
                    BalanceNewDialog.getInstance(getContext(), bean,3).show();
                } else {
                    chargeSuccessDialog = new ChargeSuccessDialog(getContext(), R.style.loading_dialog);
                    final ChargeSuccessDialog successDialog = chargeSuccessDialog;
                    successDialog.show();
                    successDialog.getTVGo().setOnClickListener((v) -> {
                        successDialog.dismiss();
                        // Continuing posts JumpMainBean(0) and finishes the host activity.
                        // requireNonNull throws if the fragment has already been detached.
                        EventBus.getDefault().post(new JumpMainBean(0));
                        Objects.requireNonNull(getActivity()).finish();
                    });
                }
            }

            @Override
            public void failureCallback(String msg, int errorCode) {
                // Concatenating with "" turns a null message into the text "null".
                Toast.makeText(getContext(), msg + "", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onError(String message, int code) {
        // Shared error callback for presenter requests. It hides loading and shows the message,
        // with a null message shown as "null".
        hideLoading();
        ToastUtil.s(getContext(),message+"");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed if still showing, then the reference is dropped.
        if (chargeSuccessDialog != null) {
            if (chargeSuccessDialog.isShowing()) {
                chargeSuccessDialog.dismiss();
            }
            chargeSuccessDialog = null;
        }
    }

    public static AlipayFragment newInstance(String tagId) {
        // Stores tagId in the arguments bundle, the same way as the other fragments in this
        // package.
        Bundle args = new Bundle();
        args.putString("tagId",tagId);
        AlipayFragment fragment = new AlipayFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
