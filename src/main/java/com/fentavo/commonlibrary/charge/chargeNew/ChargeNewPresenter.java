/*
 * Sends the charge screen's network requests and routes each outcome to a ChargeNewView. Each
 * public method creates a ChargeApi proxy from the shared Retrofit client, builds a JSON body
 * where one is needed, and registers the Observable through addSubScription with an ApiCallback.
 * When the server result reports isSuccess, its data goes to the matching view method. A server
 * rejection (desc and code) and a transport failure both go to onError.
 */
package com.fentavo.commonlibrary.charge.chargeNew;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.PayBean;
import com.fentavo.commonlibrary.bean.WalletInfoBean;
import com.fentavo.commonlibrary.bean.WxPayBean;
import com.fentavo.commonlibrary.charge.api.ChargeApi;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ChargeNewPresenter extends BasePresenter<ChargeNewView> {

    /**
     * Posts {"money": money, "pay_way": payType}. LinkedHashMap keeps that insertion order when
     * the map is handed to JSONObject. For example, money "6" gives a body beginning
     * {"money":"6",...}.
     */
    public void requestPay(String money, String payType) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("money", money);
        map.put("pay_way", payType);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType,new JSONObject(map).toString());
        // The cast in onSuccess is unchecked because of generic erasure. It relies on this
        // Observable emitting a BaseResult<PayBean>.
        addSubScription(RetrofitClient.getRetrofit().create(ChargeApi.class).requestPay(body), new ApiCallback() {
            @Override
            public void onSuccess(Object model) {
                handleResult((BaseResult<PayBean>) model);
            }

            // A server rejection is reported through the same onError as a network failure, so the
            // view distinguishes them only by the code it receives.
            public void handleResult(BaseResult<PayBean> result) {
                if (result.isSuccess()) {
                    getView().showPay(result.data);
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                getView().onError(msg, errorCode);
            }

            // Left empty, so completion triggers no further view update; any loading indicator is
            // the view's to clear.
            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Same body and endpoint as requestPay. Only the parsed type (WxPayBean) and the view callback
     * (showWxPay) differ.
     */
    public void requestWxPay(String money, String payType) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("money", money);
        map.put("pay_way", payType);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType,new JSONObject(map).toString());
        addSubScription(RetrofitClient.getRetrofit().create(ChargeApi.class).requestWxPay(body), new ApiCallback() {
            @Override
            public void onSuccess(Object model) {
                handleResult((BaseResult<WxPayBean>) model);
            }

            public void handleResult(BaseResult<WxPayBean> result) {
                if (result.isSuccess()) {
                    getView().showWxPay(result.data);
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                getView().onError(msg, errorCode);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * A GET with no body; on success the parsed WalletInfoBean is handed to showWalletInfo.
     */
    public void getWalletInfo() {
        addSubScription(RetrofitClient.getRetrofit().create(ChargeApi.class).getWalletInfo(), new ApiCallback() {
            @Override
            public void onSuccess(Object model) {
                handleResult((BaseResult<WalletInfoBean>) model);
            }

            public void handleResult(BaseResult<WalletInfoBean> result) {
                if (result.isSuccess()) {
                    getView().showWalletInfo(result.data);
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                getView().onError(msg, errorCode);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Posts {"out_trade_no": outTradeNo} to the pay-check endpoint (checkPay). On success it only
     * calls onOrderChecked, and the result data is not read.
     */
    public void cancelOrder(String outTradeNo) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("out_trade_no", outTradeNo);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType,new JSONObject(map).toString());
        addSubScription(RetrofitClient.getRetrofit().create(ChargeApi.class).checkPay(body), new ApiCallback() {
            @Override
            public void onSuccess(Object model) {
                handleResult((BaseResult) model);
            }

            public void handleResult(BaseResult<PayBean> result) {
                if (result.isSuccess()) {
                    getView().onOrderChecked();
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                getView().onError(msg, errorCode);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Passes the server's list of pay-type strings to showPayTypes unchanged.
     */
    public void getPayTypes() {
        addSubScription(RetrofitClient.getRetrofit().create(ChargeApi.class).getPayTypes(), new ApiCallback() {
            @Override
            public void onSuccess(Object model) {
                handleResult((BaseResult<List<String>>) model);
            }

            public void handleResult(BaseResult<List<String>> result) {
                if (result.isSuccess()) {
                    getView().showPayTypes(result.data);
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                getView().onError(msg, errorCode);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
