/*
 * Lists recharge amounts in a two-column grid and runs a WeChat Pay purchase for the tapped
 * amount. initView registers with EventBus, creates the WeChat API and asks WalletPresenter for
 * wallet info. onWalletInfo fills the grid and broadcasts the balances. A tap creates an order;
 * onWxPayPrepared stores its trade number and hands a PayReq to WeChat. A later WxEvent shows a
 * dialog whose confirm button checks that order's status. queryBalance reloads the wallet and
 * reports the charge result in a dialog.
 */
package com.fentavo.interevent;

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
import com.fentavo.commonlibrary.base.AppConstants;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BaseModel.ResultCallback2;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.LazyMvpFragment;
import com.fentavo.commonlibrary.bean.BalanceNewBean;
import com.fentavo.commonlibrary.bean.JumpMainBean;
import com.fentavo.commonlibrary.bean.PayBean;
import com.fentavo.commonlibrary.bean.WalletEvent;
import com.fentavo.commonlibrary.bean.WalletInfoBean;
import com.fentavo.commonlibrary.bean.WxEvent;
import com.fentavo.commonlibrary.bean.WxPayBean;
import com.fentavo.commonlibrary.dialog.BalanceNewDialog;
import com.fentavo.commonlibrary.dialog.TitleConfirmDialog;
import com.fentavo.commonlibrary.remote.ImApiRepository;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.fentavo.interevent.charge.ChargeSuccessDialog;
import com.fentavo.interevent.view.IPayView;
import com.fentavo.interevent.withdraw.WalletPresenter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeFragment extends LazyMvpFragment implements IPayView {
    private RecyclerView recyclerView;
    private ChargeAdapter payAdapter;
    private IWXAPI wxApi;
    /**
     * The same list instance backs the adapter, so clearing and refilling it in onWalletInfo
     * changes what the grid shows.
     */
    private List<WalletInfoBean.SettingsBean>  settingsList = new ArrayList<>();
    /**
     * Holds the trade number of the most recently prepared order and is read when the result
     * dialog is confirmed. It stays null until an order is prepared, and then no status check is
     * made.
     */
    private String outTradeNo;
    /**
     * Kept in a field so onDestroy can dismiss the dialog if it is still showing.
     */
    private ChargeSuccessDialog loadingDialog4 = null;

    @Override
    protected BasePresenter newPresenter(){
        return createRechargePresenter();
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_alipay;
    }

    /**
     * Every getPresenter() cast in this class assumes this factory returns a WalletPresenter; an
     * override must keep that true.
     */
    protected WalletPresenter createRechargePresenter(){
        return new WalletPresenter();
    }

    @Override
    protected void initView() {
        // The guard stops a second register call for the same instance if initView runs again,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        wxApi = WXAPIFactory.createWXAPI(requireContext(), AppConstants.WX_APP_ID);
        recyclerView = findView(R.id.recyclerView);
        setupRecycler();
        // This loading state is cleared by onWalletInfo or onError.
        showLoading();
        ((WalletPresenter) getPresenter()).loadWalletInfo();
    }

    @Override
    protected void initData() {

    }

    private void setupRecycler() {
        payAdapter = new ChargeAdapter(R.layout.item_pay,settingsList);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        recyclerView.setAdapter(payAdapter);
        payAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Checked before selecting the item, so nothing is highlighted and no order is
                // created when WeChat is absent.
                if (!wxApi.isWXAppInstalled()) {
                    Toast.makeText(getContext(), "请先安装微信", Toast.LENGTH_SHORT).show();
                    return;
                }
                payAdapter.setSelectedPosition(i);
                // The amount is sent as text by concatenation; for example, money 30 becomes "30",
                // with "WxPay" as the pay type. The index comes from the adapter backed by
                // settingsList.
                if(settingsList!=null && settingsList.size()>0){
                    ((WalletPresenter) getPresenter()).createWxPayOrder(""+settingsList.get(i).getMoney(),"WxPay");
                }
            }
        });
        // ivTip must be registered as a child click id, or the child listener below never fires.
        payAdapter.addChildClickViewIds(R.id.ivTip);
        payAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if(view.getId()== R.id.ivTip){
                    UmengEventUtil.onEvent(BaseApp.getInstance(),"chongzhi_wenhaoicon");
                    WebViewActivity.start(getContext(), H5RouterUtil.getWalletHelpUrl(),"充值有礼");
                }
            }
        });
    }


    @Override
    public void onPayResult(PayBean payBean) {
        hideLoading();
    }

    @Override
    public void onWxPayPrepared(WxPayBean bean) {
        // Loading is hidden first, so it is cleared even when the bean is null.
        hideLoading();
        if(bean!=null){
            outTradeNo =  bean.getOut_trade_no();
            if(bean.getWxContent()!=null){
                // Each PayReq field is copied unchanged from wxContent. The sign arrives with the
                // other values, so altering any of them would break the match with that sign.
                PayReq request = new PayReq();
                request.appId = bean.getWxContent().getAppid();
                request.partnerId =bean.getWxContent().getPartnerid();
                request.prepayId =bean.getWxContent().getPrepayid();
                request.nonceStr =bean.getWxContent().getNoncestr();
                request.timeStamp = bean.getWxContent().getTimestamp();
                request.packageValue = bean.getWxContent().getPackageX();
                request.sign = bean.getWxContent().getSign();
                wxApi.sendReq(request);
                // Selection is cleared only after the request is handed to WeChat. outTradeNo is
                // kept even when wxContent is missing.
                payAdapter.setSelectedPosition(-1);
            }

        }
    }

    @Override
    public void onWalletInfo(WalletInfoBean walletInfoBean) {
        hideLoading();
        if(walletInfoBean!=null){
            if (walletInfoBean.getWallet() != null) {
                // Cash, gift and balance are broadcast for other subscribers; this fragment shows
                // no balance itself.
                EventBus.getDefault().post(new WalletEvent(walletInfoBean.getWallet().getCash(),walletInfoBean.getWallet().getGift(),walletInfoBean.getWallet().getBalance()));
            }
            // A null or empty settings list keeps the amounts already shown.
            if (walletInfoBean.getSettings() != null && walletInfoBean.getSettings().size()>0) {
                settingsList.clear();
                settingsList.addAll(walletInfoBean.getSettings());
                payAdapter.setNewInstance(settingsList);
                payAdapter.notifyDataSetChanged();

            }
        }

    }

    @Override
    public void queryBalance() {
        ((WalletPresenter) getPresenter()).loadWalletInfo();
        // Also hides any loading shown elsewhere, without waiting for the reload started above.
        hideLoading();
        // The result decides the dialog. Non-null data shows BalanceNewDialog with type 3; null
        // data shows ChargeSuccessDialog.
        new ImApiRepository<BaseResult<BalanceNewBean>>().updateChargeFlag(2, new ResultCallback2<BaseResult<BalanceNewBean>>() {
            @Override
            public void successCallback(BaseResult<BalanceNewBean> result) {
                if (result.data != null) {

                    // Any earlier dialog held in the static BalanceNewDialog.instance is dismissed
                    // and the field nulled before getInstance is called with the new data.
                    if (BalanceNewDialog.instance != null) {
                        if (BalanceNewDialog.instance.isShowing()){
                            BalanceNewDialog.instance.dismiss();
                        }
                        BalanceNewDialog.instance = null;
                    }
                    BalanceNewDialog.getInstance( getContext(), result.data,3).show();
                } else {
                    loadingDialog4 = new ChargeSuccessDialog(getContext(), R.style.loading_dialog);
                    loadingDialog4.show();
                    // The go button closes the dialog, asks for main tab 0 and finishes the host
                    // activity.
                    loadingDialog4.getTVGo().setOnClickListener(v1 -> {
                        loadingDialog4.dismiss();
                        EventBus.getDefault().post(new JumpMainBean(0));
                        Objects.requireNonNull(getActivity()).finish();
                    });
                }
            }

            @Override
            public void failureCallback(String errorMsg, int errorCode) {
                Toast.makeText(getContext(), errorMsg + "", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onError(String error,int code) {
        hideLoading();
        ToastUtil.s(getActivity(),error+"");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
        if (loadingDialog4 != null && loadingDialog4.isShowing()) {
            loadingDialog4.dismiss();
        }
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * tagId is stored in the arguments but is not read in this class.
     */
    public static RechargeFragment newInstance(String tagId){
        Bundle bundle = new Bundle();
        bundle.putString("tagId",tagId);
        RechargeFragment fragment = new RechargeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayResult(WxEvent event) {
        // Assumes the host context is an Activity. If it is already destroyed, no dialog is shown.
        if (((Activity) requireContext()).isDestroyed()){
            return;
        }
        TitleConfirmDialog dialog = new TitleConfirmDialog(requireContext());
        dialog.show();
        dialog.setTitle("您已经充值,请稍后查看结果");
        dialog.getSureView().setOnClickListener(v -> onResultDialogConfirm(dialog, v));
    }

    /**
     * The status check runs only after an order has been prepared, so that outTradeNo holds a
     * trade number.
     */
    private void onResultDialogConfirm(TitleConfirmDialog dialog, View v) {
        dialog.dismiss();
        if (!TextUtils.isEmpty(outTradeNo)) {
            ((WalletPresenter) getPresenter()).checkPayStatus(outTradeNo);
        }
    }

}
