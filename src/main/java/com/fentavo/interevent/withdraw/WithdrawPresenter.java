/*
 * Sends withdrawal requests and balance queries through the Retrofit WithdrawApi and passes the
 * outcomes to the attached IWithdrawView. Both methods register their call with addSubScription
 * and handle the reply the same way. A BaseResult whose isSuccess is true hands its data to a view
 * success method. A failed result, or a transport failure, goes to onError with a description and
 * code. onFinish does nothing in either case.
 */
package com.fentavo.interevent.withdraw;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.bean.WithDrawBean;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.fentavo.interevent.api.WithdrawApi;
import com.fentavo.interevent.view.IWithdrawView;

public class WithdrawPresenter extends BasePresenter<IWithdrawView> {

    public void requestWithdraw(String money, String typeDate) {
        // Both values are sent as given, so money "100" and type "1" give the JSON body
        // {"money":"100","type":"1"}.
        LinkedHashMap<String,Object> map = new LinkedHashMap<>();
        map.put("money",money);
        map.put("type",typeDate);
        // The body is a serialised JSONObject with a JSON content type, not form fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());
        addSubScription(RetrofitClient.getRetrofit().create(WithdrawApi.class).withdraw(body), new ApiCallback() {

            @Override
            public void onSuccess(Object result) {
                // The unchecked cast assumes the API reply is a BaseResult<WithDrawBean>; any
                // other object makes it throw ClassCastException.
                handleResult((BaseResult<WithDrawBean>) result);
            }

            public void handleResult(BaseResult<WithDrawBean> result) {
                if (result.isSuccess()) {
                    getView().onWithdrawSuccess(result.data);
                } else {
                    // A server-side rejection is reported through the same onError path as a
                    // network failure, using the result's desc and code.
                    getView().onError(result.desc, result.code);
                }

            }

            @Override
            public void onFailure(String message, int code) {
                getView().onError(message, code);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Takes no input and reports a successful reply through onBalanceLoaded instead of
     * onWithdrawSuccess.
     */
    public void requestWithdrawInfo(){
        addSubScription(RetrofitClient.getRetrofit().create(WithdrawApi.class).withdrawInfo(), new ApiCallback() {

            @Override
            public void onSuccess(Object result) {
                handleResult((BaseResult<WithDrawBean>) result);
            }

            public void handleResult(BaseResult<WithDrawBean> result) {
                if (result.isSuccess()) {
                    getView().onBalanceLoaded(result.data);
                } else {
                    getView().onError(result.desc, result.code);
                }

            }

            @Override
            public void onFailure(String message, int code) {
                getView().onError(message, code);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
