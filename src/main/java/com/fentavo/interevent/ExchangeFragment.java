/*
 * Lets the user type a whole number of points and previews how many coins they convert to, using a
 * rate the host supplies through setRate. Each edit recomputes floor(points × rate) into the tip
 * line. The exchange button sends the raw text to the presenter. On success the input and tip are
 * reset, and the host activity is refreshed, with the saved theme's wallet style deciding which
 * activity type is expected.
 */
package com.fentavo.interevent;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.LazyMvpFragment;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.charge.chargeNew.ChargeNewActivity;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.fentavo.interevent.view.IExchangeView;
import com.fentavo.interevent.charge.ChargeActivity;
import com.fentavo.interevent.withdraw.ExchangePresenter;

public class ExchangeFragment extends LazyMvpFragment implements IExchangeView {

    private EditText balanceInput;
    private TextView tipView;
    private TextView exchangeView;
    /**
     * Coins per point. It stays 0 until setRate is called, so every preview shows 0 before then.
     */
    private float rate;
    private int exchangeStep;


    @Override
    protected BasePresenter newPresenter() {
        return createExchangePresenter();
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_exchange;
    }

    protected ExchangePresenter createExchangePresenter() {
        return new ExchangePresenter();
    }

    @Override
    protected void initView() {
        balanceInput = (EditText) findView(R.id.etBalance);
        tipView = (TextView) findView(R.id.tvTip);
        exchangeView = (TextView) findView(R.id.tvExchange);
    }

    @Override
    protected void initData() {
        // Shows 0 in the tip before anything is typed.
        tipView.setText(Html.fromHtml("可兑换 <font color=\"#FA233B\">0</font>"+"金币 "));

        balanceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String val = s.toString();
                    if (!TextUtils.isEmpty(val)) {
                        // Non-numeric or out-of-range input throws NumberFormatException, which is
                        // caught below and resets the tip to 0. Clearing the field resets it too.
                        int bal = Integer.parseInt(val);
                        // For example, 150 points at a rate of 0.5 give 75.0. Math.floor returns a
                        // double, so the shown number keeps its ".0".
                        String text = "可兑换 <font color=\"#FA233B\">" + Math.floor(bal*rate) + "</font>"+"金币 ";
                        tipView.setText(Html.fromHtml(text));
                    } else {
                        tipView.setText(Html.fromHtml("可兑换 <font color=\"#FA233B\">0</font>"+"金币 "));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse failure, such as letters or a value beyond int range, resets the
                    // tip to 0 instead of leaving a stale number.
                    tipView.setText(Html.fromHtml("可兑换 <font color=\"#FA233B\">0</font>"+"金币 "));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        exchangeView.setOnClickListener(this::onExchangeClick);
    }

    private void onExchangeClick(View v) {
        UmengEventUtil.onEvent(BaseApp.getInstance(), "chongzhi_lijiduihuan");
        String balance = balanceInput.getText().toString();
        // Only an empty field is refused here; otherwise the text is sent to the presenter without
        // being parsed.
        if(TextUtils.isEmpty(balance)){
            ToastUtil.s(getContext(),"亲~ 您还未输入积分");
            return ;
        }

        // Loading is hidden again in onExchangeSuccess or onError.
        showLoading();
        ((ExchangePresenter) getPresenter()).exchange(balance);

    }


    @Override
    protected void lazyLoad() {

    }

    public static ExchangeFragment newInstance(String tagId) {
        Bundle args = new Bundle();
        args.putString("tagId",tagId);
        ExchangeFragment fragment = new ExchangeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onExchangeSuccess() {
        hideLoading();
        balanceInput.setText("");
        tipView.setText(Html.fromHtml("可兑换 <font color=\"#FA233B\">0</font>"+"金币 "));
        FragmentActivity activity = getActivity();
        // With no saved theme, the original ChargeActivity is assumed. Style 0 also means
        // ChargeActivity, and any other style means ChargeNewActivity. If the host is a different
        // type, it is simply not refreshed.
        ThemeBean themeBean = SP.getTheme();

        if(themeBean != null){
            if(themeBean.getWalletStyle()==0){
                //原版UI
                if (activity instanceof ChargeActivity) {
                    ((ChargeActivity) activity).reloadData();
                }
            }else{
                //新版UI
                if (activity instanceof ChargeNewActivity) {
                    ((ChargeNewActivity) activity).refreshBalance();
                }
            }
        }else{
            if (activity instanceof ChargeActivity) {
                ((ChargeActivity) activity).reloadData();
            }
        }


    }

    @Override
    public void onError(String message, int code) {
        hideLoading();
        ToastUtil.s(getContext(),message+"");
    }

    /**
     * The host calls this to set the conversion rate. A later call only affects the next preview;
     * text already on screen keeps the old result.
     */
    public void setRate(float rate,int exchangeStep) {
        this.rate = rate;
        this.exchangeStep = exchangeStep;
    }
}
