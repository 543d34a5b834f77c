/*
 * Posts a points-to-coins exchange request and reports the outcome to ExchangeView.
 */
package com.fentavo.commonlibrary.charge.exchange;

import com.fentavo.commonlibrary.base.ApiConfig;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.charge.api.ChargeApi;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ExchangePresenter extends BasePresenter<ExchangeView> {
    /**
     * The body is {"balance": cash}, with cash being the raw text the user typed, so "150" becomes
     * {"balance":"150"}.
     */
    public void exchange(String cash) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("balance", cash);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, new JSONObject(map).toString());
        // The full URL is the server base plus "web/exchange", so the base must end with a slash
        // for the path to join correctly.
        addSubScription(RetrofitClient.getRetrofit().create(ChargeApi.class).postUrl(ApiConfig.getServerUrl() + "web/exchange", body), new ApiCallback() {
            @Override
            public void onSuccess(Object model) {
                handleResult((BaseResult) model);
            }

            public void handleResult(BaseResult result) {
                // Only the success flag is checked; no response data is read.
                if (result.isSuccess()) {
                    getView().onExchangeSuccess();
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
