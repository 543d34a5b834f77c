/*
 * Lets the user enter an amount to exchange, shows a live estimate of coins, and submits the text
 * through ExchangePresenter. setRate supplies the multiplier; until it is called, rate is 0 and
 * every estimate is 0. On success the input and estimate reset and the host activity refreshes the
 * balance. The choice of activity depends on the saved theme's wallet style. Errors hide the
 * loading indicator and show the message as a toast.
 */
package com.fentavo.commonlibrary.charge.exchange;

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
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.mvp.LazyMvpFragment;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.charge.ChargeActivity;
import com.fentavo.commonlibrary.charge.chargeNew.ChargeNewActivity;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;

public class ExchangeFragment extends LazyMvpFragment<ExchangeView, ExchangePresenter> implements ExchangeView {

    private EditText balanceInput;
    private TextView tipView;
    private TextView exchangeButton;

    /**
     * Multiplier applied to the typed amount for the estimate; set only by setRate.
     */
    private float rate;
    private int mode;

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_exchange;
    }

    /**
     * Empty, so nothing loads when the fragment first becomes visible; setup happens in initView
     * and initData.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView() {
        balanceInput = (EditText) findView(R.id.etBalance);
        tipView = (TextView) findView(R.id.tvTip);
        exchangeButton = (TextView) findView(R.id.tvExchange);
    }

    @Override
    protected void initData() {
        // Shows a zero estimate until the user types.
        tipView.setText(Html.fromHtml("可兑换 <font color=\"#FA233B\">0</font>金币 "));
        balanceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // parseInt throws on non-digits or values beyond int range; the exception is
                // caught and the estimate falls back to zero.
                try {
                    String input = charSequence.toString();
                    // Clearing the field resets the estimate to zero.
                    if (!TextUtils.isEmpty(input)) {
                        int coins = Integer.parseInt(input);
                        // Example: input 150 at rate 0.75 gives 112.5, which floor turns into
                        // 112.0. Because result is a double, the label shows "112.0".
                        double result = coins * rate;
                        result = Math.floor(result);
                        String text = "可兑换 <font color=\"#FA233B\">" + result + "</font>金币 ";
                        tipView.setText(Html.fromHtml(text));
                    } else {
                        tipView.setText(Html.fromHtml("可兑换 <font color=\"#FA233B\">0</font>金币 "));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    tipView.setText(Html.fromHtml("可兑换 <font color=\"#FA233B\">0</font>金币 "));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        exchangeButton.setOnClickListener(this::onExchangeClick);
    }
    /**
     * Logs an analytics event and rejects an empty field with a toast. Otherwise it shows loading
     * and sends the text unparsed.
     */
    private void onExchangeClick(View v){
        UmengEventUtil.onEvent(BaseApp.getInstance(), "chongzhi_lijiduihuan");
        String balance = balanceInput.getText().toString();
        if(TextUtils.isEmpty(balance)) {
            ToastUtil.s(getContext(), "亲~ 您还未输入积分");
            return;
        }
        showLoading();
        getPresenter().exchange(balance);
    }
    @Override
    protected ExchangePresenter newPresenter() {
        return new ExchangePresenter();
    }

    /**
     * Puts tagId in the arguments Bundle, which the platform keeps when it recreates the fragment.
     */
    public static ExchangeFragment newInstance(String tagId) {
        Bundle bundle = new Bundle();
        bundle.putString("tagId", tagId);
        ExchangeFragment fragment = new ExchangeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onExchangeSuccess() {
        // Clears the loading indicator shown in onExchangeClick.
        hideLoading();
        balanceInput.setText("");
        tipView.setText(Html.fromHtml("可兑换 <font color=\"#FA233B\">0</font>金币 "));
        FragmentActivity activity = getActivity();
        // With no saved theme or wallet style 0, ChargeActivity reloads user info; any other style
        // makes ChargeNewActivity refresh the balance. The instanceof checks skip the refresh when
        // the host is another activity or the fragment is detached (activity null).
        ThemeBean theme = SP.getTheme();
        if(theme != null) {
            if(theme.getWalletStyle() == 0) {
                if(activity instanceof ChargeActivity) {
                    ((ChargeActivity)activity).reloadUserInfo();
                }
            } else {
                if(activity instanceof ChargeNewActivity) {
                    ((ChargeNewActivity)activity).refreshBalance();
                }
            }
        } else {
            if(activity instanceof ChargeActivity) {
                ((ChargeActivity)activity).reloadUserInfo();
            }
        }
    }

    @Override
    public void onError(String msg, int errorCode) {
        // Reached for both server rejections and network failures. Concatenating "" shows a null
        // message as "null".
        hideLoading();
        ToastUtil.s(getContext(), "" + msg);
    }

    /**
     * Affects only later keystrokes; the estimate already shown is not recomputed.
     */
    public void setRate(float rate, int mode) {
        this.rate = rate;
        this.mode = mode;
    }
}
