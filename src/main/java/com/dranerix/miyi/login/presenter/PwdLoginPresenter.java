/*
 * Handles password login and a separate random-match request. Each call is issued once through a
 * LoginApi proxy and registered with addSubScription. Login sends the phone and password as a JSON
 * body built here, not as a map. The parsed SmsLoginBean goes to onSmsLoginResult, and a
 * successful random-match request passes its RandMarryBean to onRandMarryResult. Any result not
 * flagged as successful, and any transport failure, is reported through onError.
 */
package com.dranerix.miyi.login.presenter;

import com.fentavo.commonlibrary.api.LoginApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.RandMarryBean;
import com.fentavo.commonlibrary.bean.SmsLoginBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.login.view.contract.LoginResultView;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class PwdLoginPresenter extends BasePresenter<LoginResultView> {
    public void requestRandMarry() {
        addSubScription(RetrofitClient.getRetrofit().create(LoginApi.class).randMarry(), new ApiCallback<BaseResult<RandMarryBean>>() {
            @Override
            public void onSuccess(BaseResult<RandMarryBean> model) {
                handleResult(model);
            }

            public void handleResult(BaseResult<RandMarryBean> model) {
                if (model.isSuccess()) {
                    // model.data is forwarded without a null check.
                    getView().onRandMarryResult(model.data);
                }else {
                    getView().onError(model.desc, model.code);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void loginByPassword(String phoneNumber, String password) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("phone", phoneNumber);
        params.put("password", password);
        // JSONObject serialises the map into one flat object with phone and password as string
        // fields.
        JSONObject jsonObject = new JSONObject(params);
        // The explicit UTF-8 JSON media type becomes the request's Content-Type, so the body is
        // sent as JSON and not as a form.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        addSubScription(RetrofitClient.getRetrofit().create(LoginApi.class).loginByPwdData(body), new ApiCallback<BaseResult<SmsLoginBean>>() {
            @Override
            public void onSuccess(BaseResult<SmsLoginBean> model) {
                handleResult(model);
            }

            public void handleResult(BaseResult<SmsLoginBean> model) {
                if (model.isSuccess()) {
                    // Password login yields the same SmsLoginBean type as
                    // SmsLoginPresenter.smsLogin.
                    getView().onSmsLoginResult(model.data);
                } else {
                    getView().onError(model.desc, model.code);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }

            @Override
            public void onFinish() {
            }
        });
    }


}
