/*
 * Sends wallet, order and order-check requests through Retrofit's ChargeApi and forwards each
 * result to the ChargeView. Each call builds the service, subscribes via addSubScription and, on a
 * BaseResult that isSuccess, calls the matching view method; otherwise desc and code, or the
 * failure message and code, go to onError. Order and check bodies are JSON built from a
 * LinkedHashMap, so keys keep insertion order. The fragment chains these calls: createAlipayOrder,
 * then queryOrder with the returned out_trade_no, then loadWalletInfo.
 */
package com.fentavo.commonlibrary.charge.alipay;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.PayBean;
import com.fentavo.commonlibrary.bean.WalletInfoBean;
import com.fentavo.commonlibrary.bean.WxPayBean;
import com.fentavo.commonlibrary.charge.api.ChargeApi;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ChargePresenter extends BasePresenter<ChargeView> {
    /**
     * Sends no body; on success the data goes to showWalletInfo, which itself ignores a null
     * wallet.
     */
    public void loadWalletInfo() {
        ChargeApi tourService = RetrofitClient.getRetrofit().create(ChargeApi.class);
        addSubScription(tourService.getWalletInfo(), new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                BaseResult<WalletInfoBean> baseResult = (BaseResult<WalletInfoBean>) o;
                // A response that arrives but is not isSuccess reaches the view the same way as a
                // transport failure, through onError.
                if(baseResult.isSuccess()){
                    getView().showWalletInfo(baseResult.data);
                }else{
                    getView().onError(baseResult.desc,baseResult.code);
                }
            }
            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg,code);
            }

            @Override
            public void onFinish() {
            }
        });
    }
    /**
     * Body example: money "30" and payType "AliPay" become {"money":"30","pay_way":"AliPay"}; on
     * success the PayBean goes to onAlipayOrder.
     */
    public void createAlipayOrder(String money,String payType){
        Map<String,Object> params = new LinkedHashMap<>();
        params.put("money",money);
        params.put("pay_way",payType);
        JSONObject jsonObject = new JSONObject(params);
        String jsonStr = jsonObject.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        ChargeApi tourService = RetrofitClient.getRetrofit().create(ChargeApi.class);
        addSubScription(tourService.requestPay(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                BaseResult<PayBean> baseResult = (BaseResult<PayBean>) o;
                if(baseResult.isSuccess()){
                    getView().onAlipayOrder(baseResult.data);
                }else{
                    getView().onError(baseResult.desc,baseResult.code);
                }
            }
            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg,code);
            }

            @Override
            public void onFinish() {
            }
        });

    }
    /**
     * Builds the same body shape as createAlipayOrder, but posts it to requestWxPay and sends the
     * result to onWxPayOrder.
     */
    public void createWxOrder(String money,String payType){
        Map<String,Object> params = new LinkedHashMap<>();
        params.put("money",money);
        params.put("pay_way",payType);
        JSONObject jsonObject = new JSONObject(params);
        String jsonStr = jsonObject.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        ChargeApi tourService = RetrofitClient.getRetrofit().create(ChargeApi.class);
        addSubScription(tourService.requestWxPay(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                BaseResult<WxPayBean> baseResult = (BaseResult<WxPayBean>) o;
                if(baseResult.isSuccess()){
                    getView().onWxPayOrder(baseResult.data);
                }else{
                    getView().onError(baseResult.desc,baseResult.code);
                }
            }
            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg,code);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 支付结果查询
     */
    public void queryOrder(String outTradeNo){
        // The body is {"out_trade_no": outTradeNo}; only isSuccess decides between
        // onPaymentConfirmed and onError, and the returned data is not read.
        Map<String,Object> params = new LinkedHashMap<>();
        params.put("out_trade_no",outTradeNo);
        JSONObject jsonObject = new JSONObject(params);
        String jsonStr = jsonObject.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        ChargeApi tourService = RetrofitClient.getRetrofit().create(ChargeApi.class);
        addSubScription(tourService.checkPay(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                BaseResult<PayBean> baseResult = (BaseResult<PayBean>) o;
                if(baseResult.isSuccess()){
                    // onPaymentConfirmed in turn calls loadWalletInfo, so a confirmed check also
                    // refreshes the wallet.
                    getView().onPaymentConfirmed();

                }else{
                    getView().onError(baseResult.desc,baseResult.code);
                }
            }
            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg,code);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
