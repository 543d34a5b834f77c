/*
 * Shows a grid of recharge amounts and runs a WeChat Pay top-up for the chosen amount. lazyLoad
 * builds the adapter and asks the ChargePresenter for wallet info. showWalletInfo fills the grid
 * and broadcasts balances on EventBus. Tapping an amount creates a WeChat order, and onWxPayOrder
 * turns the reply into a PayReq sent through the WeChat SDK. A WxEvent from the bus then shows a
 * prompt whose confirm button queries the order by the saved out_trade_no. When the presenter
 * reports the payment confirmed, a success dialog appears and leads back to the main screen.
 */
package com.fentavo.commonlibrary.charge.pay;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.AppConstants;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.LazyMvpFragment;
import com.fentavo.commonlibrary.bean.JumpMainBean;
import com.fentavo.commonlibrary.bean.PayBean;
import com.fentavo.commonlibrary.bean.WalletEvent;
import com.fentavo.commonlibrary.bean.WalletInfoBean;
import com.fentavo.commonlibrary.bean.WxEvent;
import com.fentavo.commonlibrary.bean.WxPayBean;
import com.fentavo.commonlibrary.charge.ChargeSuccessDialog;
import com.fentavo.commonlibrary.charge.Web.WebViewActivity;
import com.fentavo.commonlibrary.charge.alipay.ChargeAmountAdapter;
import com.fentavo.commonlibrary.charge.alipay.ChargePresenter;
import com.fentavo.commonlibrary.charge.alipay.ChargeView;
import com.fentavo.commonlibrary.dialog.TitleConfirmDialog;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargePayFragment extends LazyMvpFragment implements ChargeView{

    /**
     * The adapter is built around this same list, and showWalletInfo refills it in place, so both
     * always refer to one collection.
     */
    private List<WalletInfoBean.SettingsBean> payItems = new ArrayList<>();
    private RecyclerView recyclerView;
    private ChargeAmountAdapter payAdapter;
    private IWXAPI wxApi;

    /**
     * Delegates to createChargePresenter so a subclass can supply a different ChargePresenter;
     * every getPresenter() call here is cast to ChargePresenter.
     */
    @Override
    protected BasePresenter newPresenter() {
        return createChargePresenter();
    }

    protected ChargePresenter createChargePresenter() {
        return new ChargePresenter();
    }

    /**
     * Set in onWxPayOrder and read in onTipConfirm; until an order reply arrives it is null and no
     * query is made.
     */
    private String outTradeNo;

    /**
     * Kept in a field so onLoadingConfirm and onDestroy can dismiss the dialog that
     * onPaymentConfirmed created.
     */
    private ChargeSuccessDialog loadingDialog2 = null;

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_alipay;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // The guard is needed because EventBus throws if the same subscriber registers twice, for
        // example if initView runs again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        wxApi = WXAPIFactory.createWXAPI(requireContext(), AppConstants.WX_APP_ID);

        recyclerView = (RecyclerView) findView(R.id.recyclerView);

    }

    @Override
    protected void lazyLoad() {
        // The adapter must exist before the wallet request goes out, because showWalletInfo calls
        // payAdapter as soon as the data arrives.
        initAdapter();
        showLoading();
        ((ChargePresenter) getPresenter()).loadWalletInfo();
    }

    private void initAdapter() {

        payAdapter = new ChargeAmountAdapter(R.layout.item_pay, payItems);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        recyclerView.setAdapter(payAdapter);
        payAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> bq, View view, int i) {
                // Checks that WeChat is installed before anything changes, so the selection and
                // the order request only happen when WeChat can take the payment.
                if (!wxApi.isWXAppInstalled()) {
                    Toast.makeText(getContext(), "请先安装微信", Toast.LENGTH_SHORT).show();
                    return;
                }
                payAdapter.setSelectedPosition(i);
                // i is the tapped position in payItems; the money value is turned into a string
                // with + "" and sent with the channel name "WxPay".
                if (payItems != null && payItems.size() >0) {
                    ((ChargePresenter) getPresenter()).createWxOrder(payItems.get(i).getMoney() + "", "WxPay");
                }
            }
        });
        // BaseQuickAdapter only reports child clicks for ids registered here, so without this the
        // ivTip handler below would never run.
        payAdapter.addChildClickViewIds(R.id.ivTip);
        payAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ivTip) {
                    UmengEventUtil.onEvent(BaseApp.getInstance(), "chongzhi_wenhaoicon");
                    WebViewActivity.startWithTitle(getContext(), H5RouterUtil.getWalletHelpUrl(), "充值有礼");
                }
            }
        });

    }

    /**
     * This screen only pays through WeChat, so an Alipay reply just ends the loading state.
     */
    @Override
    public void onAlipayOrder(PayBean bean) {
        hideLoading();
    }

    @Override
    public void onWxPayOrder(WxPayBean bean) {
        hideLoading();
        if (bean != null) {
            // The trade number is stored even when wxContent is missing, so a later WxEvent can
            // still query this order.
            outTradeNo = bean.getOut_trade_no();
            if (bean.getWxContent() != null) {
                // Copies each signed field from the server reply into the SDK request as is.
                // sendReq only hands it to WeChat, and the result comes back as a WxEvent handled
                // in onWxPayResult.
                PayReq req = new PayReq();
                req.appId = bean.getWxContent().getAppid();
                req.partnerId = bean.getWxContent().getPartnerid();
                req.prepayId = bean.getWxContent().getPrepayid();
                req.nonceStr = bean.getWxContent().getNoncestr();
                req.timeStamp = bean.getWxContent().getTimestamp();
                req.packageValue = bean.getWxContent().getPackageX();
                req.sign = bean.getWxContent().getSign();

                wxApi.sendReq(req);
                // Clears the highlighted amount once the request has been handed to WeChat.
                payAdapter.setSelectedPosition(-1);
            }
        }
    }

    @Override
    public void showWalletInfo(WalletInfoBean bean) {
        hideLoading();
        if (bean != null) {
            if (bean.getWallet() != null) {
                // Other subscribers receive the cash, gift and balance figures through this
                // WalletEvent.
                EventBus.getDefault().post(new WalletEvent(bean.getWallet().getCash(), bean.getWallet().getGift(), bean.getWallet().getBalance()));
            }
            // A null or empty settings list leaves the amounts already shown, since the list is
            // only cleared when new items exist.
            if (bean.getSettings() != null && bean.getSettings().size() > 0) {
                payItems.clear();
                payItems.addAll(bean.getSettings());
                payAdapter.setNewInstance(payItems);
                payAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Reloads wallet info so the broadcast balances reflect the new charge, then shows the success
     * dialog.
     */
    @Override
    public void onPaymentConfirmed() {
        ((ChargePresenter) getPresenter()).loadWalletInfo();
        hideLoading();


        loadingDialog2 = new ChargeSuccessDialog(getContext(), R.style.loading_dialog);
        loadingDialog2.show();
        loadingDialog2.getTVGo().setOnClickListener(this::onLoadingConfirm);
    }

    private void onLoadingConfirm(View view) {
        loadingDialog2.dismiss();
        EventBus.getDefault().post(new JumpMainBean(0));
        // requireNonNull throws if the fragment is no longer attached to an activity when the
        // button is tapped.
        Objects.requireNonNull(getActivity()).finish();
    }

    @Override
    public void onError(String message, int flag) {
        hideLoading();
        ToastUtil.s(getContext(), "" + message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the bus drops its reference to this fragment.
        EventBus.getDefault().unregister(this);
        // Dismissing a dialog that is still showing keeps it from outliving the fragment's window.
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }
    }

    /**
     * Puts the given tag id into the fragment's arguments under "tagId".
     */
    public static ChargePayFragment newInstance(String tagId) {
        Bundle bundle = new Bundle();
        bundle.putString("tagId", tagId);
        ChargePayFragment fragment = new ChargePayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs on the main thread because it builds a dialog. The host activity is checked first,
     * since showing a dialog on a destroyed activity fails.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayResult(WxEvent event) {
        if (((Activity) requireContext()).isDestroyed()) {
            return;
        }
        TitleConfirmDialog dialog = new TitleConfirmDialog(requireContext());
        dialog.show();
        dialog.setTitle("您已经充值,请稍后查看结果");
        dialog.getSureView().setOnClickListener(view -> onTipConfirm(dialog, view));
    }

    private void onTipConfirm(TitleConfirmDialog dialog ,View view) {
        dialog.dismiss();
        // Queries only when onWxPayOrder has recorded a trade number.
        if (!TextUtils.isEmpty(outTradeNo)) {
            ((ChargePresenter) getPresenter()).queryOrder(outTradeNo);
        }
    }


}
