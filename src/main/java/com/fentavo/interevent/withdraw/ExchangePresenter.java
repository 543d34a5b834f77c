/*
 * Posts an exchange request for a balance amount and tells an IExchangeView whether it worked. The
 * body is a JSON object built from an ordered map and sent through ChargeApi.postUrl to the
 * ApiConfig server URL plus the web/exchange path. A successful result only triggers
 * onExchangeSuccess; its data is not read.
 */
package com.fentavo.interevent.withdraw;

import com.fentavo.commonlibrary.base.ApiConfig;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.fentavo.commonlibrary.charge.api.ChargeApi;
import com.fentavo.interevent.view.IExchangeView;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ExchangePresenter extends BasePresenter<IExchangeView> {
    public void exchange(String balance) {


        LinkedHashMap<String, Object> jsonMap = new LinkedHashMap<>();
        // balance is a String, so it is sent as a JSON string: "10" becomes {"balance":"10"}, not
        // a number.
        jsonMap.put("balance", balance);

        RequestBody requestBody = RequestBody.create
                (MediaType.parse("application/json; charset=utf-8"),

                        (new JSONObject(jsonMap)).toString());
        ChargeApi balanceApi = RetrofitClient.getRetrofit().create(ChargeApi.class);
        // The full URL is built here rather than taken from a path on ChargeApi.
        addSubScription(balanceApi.postUrl(ApiConfig.getServerUrl()+"web/exchange",requestBody), new ApiCallback() {


            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((BaseResult) data);
            }

            public void handleSuccess(BaseResult response) {
                if (response.isSuccess()) {
                    getView().onExchangeSuccess();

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


}
