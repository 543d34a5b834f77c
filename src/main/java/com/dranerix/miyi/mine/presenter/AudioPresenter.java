/*
 * Sends the metadata of an audio clip, as a JSON body, to the user audio endpoint and reports the
 * outcome to a RetryView. A successful result calls onRetry. A server-side rejection passes the
 * response's description and code to onError, and a transport failure passes the failure message
 * and code to onError.
 */
package com.dranerix.miyi.mine.presenter;

import com.fentavo.commonlibrary.api.LoginApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.feature.LoginPresenter;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.mine.view.RetryView;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class AudioPresenter extends LoginPresenter<RetryView> {
    /**
     * Each argument goes under its own key: url, duration (the length), size and remark (the
     * name). The LinkedHashMap keeps that insertion order when the map is copied into the JSON
     * object.
     */
    public void uploadAudio(String audioUrl, int length, long size, String audioName) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("url", audioUrl);
        map.put("duration", length);
        map.put("size", size);
        map.put("remark", audioName);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        LoginApi loginApi = RetrofitClient.getRetrofit().create(LoginApi.class);
        // addSubScription is given the request and the callback. The result reaches the view only
        // through one of these callback methods.
        addSubScription(loginApi.userAudioShow(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object model) {
                handleResult((BaseResult) model);
            }

            public void handleResult(BaseResult baseResult) {
                if (baseResult.isSuccess()) {
                    getView().onRetry();
                } else {
                    getView().onError(baseResult.desc, baseResult.code);
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                getView().onError(msg, errorCode);
            }

            // No cleanup or loading-state change runs after completion.
            @Override
            public void onFinish() {

            }
        });
    }
}
