/*
 * Handles the recharge calls for an IPayView: loadWalletInfo fetches WalletInfoBean data,
 * createAliPayOrder and createWxPayOrder create an order from an amount and a pay_way, and
 * checkPayStatus asks about an order by out_trade_no. All four go through ChargeApi with the same
 * callback pattern, where an unsuccessful BaseResult or a failed call goes to onError. The two
 * order methods build identical JSON bodies and differ only in the ChargeApi method and in what is
 * passed on: PayBean to onPayResult, WxPayBean to onWxPayPrepared.
 */
package com.fentavo.interevent.withdraw;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.PayBean;
import com.fentavo.commonlibrary.bean.WalletInfoBean;
import com.fentavo.commonlibrary.bean.WxPayBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.fentavo.commonlibrary.charge.api.ChargeApi;
import com.fentavo.interevent.view.IPayView;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class WalletPresenter extends BasePresenter<IPayView> {
    public void loadWalletInfo() {

        ChargeApi balanceApi = RetrofitClient.getRetrofit().create(ChargeApi.class);
        addSubScription(balanceApi.getWalletInfo(), new ApiCallback() {


            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((BaseResult<WalletInfoBean>) data);
            }

            public void handleSuccess(BaseResult<WalletInfoBean> response) {
                if (response.isSuccess()) {
                    getView().onWalletInfo(response.data);

                }else {
                    getView().onError(response.desc,response.code);
                }

            }

            @Override
            public void onFailure(String errMsg, int code) {
                getView().onError(errMsg,code);
            }


        });
    }

    public void createAliPayOrder(String money, String payWay) {

        LinkedHashMap<String, Object> jsonMap = new LinkedHashMap<>();
        // LinkedHashMap keeps insertion order, so the body reads {"money":...,"pay_way":...}; both
        // values are strings, so money "6" is sent as "6".
        jsonMap.put("money", money);
        jsonMap.put("pay_way", payWay);
        RequestBody requestBody = RequestBody.create
                (MediaType.parse("application/json; charset=utf-8"),

                        (new JSONObject(jsonMap)).toString());


        ChargeApi balanceApi = RetrofitClient.getRetrofit().create(ChargeApi.class);
        addSubScription(balanceApi.requestPay(requestBody), new ApiCallback() {


            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Object data) {
                // Unchecked cast because of erasure; a mismatched payload only fails when the view
                // reads the PayBean.
                handleSuccess((BaseResult<PayBean>) data);
            }

            public void handleSuccess(BaseResult<PayBean> response) {
                if (response.isSuccess()) {
                    getView().onPayResult(response.data);
                } else {
                    getView().onError(response.desc, response.code);
                }
            }

            @Override
            public void onFailure(String errMsg, int code) {
                getView().onError(errMsg, code);
            }


        });


    }

    public void createWxPayOrder(String money, String payWay) {

        LinkedHashMap<String, Object> jsonMap = new LinkedHashMap<>();
        jsonMap.put("money", money);
        jsonMap.put("pay_way", payWay);
        RequestBody requestBody = RequestBody.create
                (MediaType.parse("application/json; charset=utf-8"),

                        (new JSONObject(jsonMap)).toString());


        ChargeApi balanceApi = RetrofitClient.getRetrofit().create(ChargeApi.class);
        // Same body as createAliPayOrder, but sent to requestWxPay and read as a WxPayBean.
        addSubScription(balanceApi.requestWxPay(requestBody), new ApiCallback() {


            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((BaseResult<WxPayBean>) data);
            }

            public void handleSuccess(BaseResult<WxPayBean> response) {
                if (response.isSuccess()) {
                    getView().onWxPayPrepared(response.data);
                } else {
                    getView().onError(response.desc, response.code);
                }
            }

            @Override
            public void onFailure(String errMsg, int code) {
                getView().onError(errMsg, code);
            }


        });


    }

    /**
     * outTradeNo is sent as given, with no local check.
     */
    public void checkPayStatus(String outTradeNo) {
        LinkedHashMap<String, Object> jsonMap = new LinkedHashMap<>();
        jsonMap.put("out_trade_no", outTradeNo);
        RequestBody requestBody = RequestBody.create
                (MediaType.parse("application/json; charset=utf-8"),

                        (new JSONObject(jsonMap)).toString());


        ChargeApi balanceApi = RetrofitClient.getRetrofit().create(ChargeApi.class);
        addSubScription(balanceApi.checkPay(requestBody), new ApiCallback() {


            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((BaseResult<PayBean>) data);
            }

            public void handleSuccess(BaseResult<PayBean> response) {
                if (response.isSuccess()) {
                    // Success only prompts the view to query the balance again; the PayBean in the
                    // response is not read here.
                    getView().queryBalance();
                } else {
                    getView().onError(response.desc, response.code);
                }
            }

            @Override
            public void onFailure(String errMsg, int code) {
                getView().onError(errMsg, code);
            }


        });

    }



}
