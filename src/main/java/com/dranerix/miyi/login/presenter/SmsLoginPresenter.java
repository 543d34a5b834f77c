/*
 * Runs the SMS login flow. sendSmsCode asks the server to send a code, smsLogin exchanges the
 * phone, the code and a channel id for an SmsLoginBean, and requestRandMarry fetches a
 * RandMarryBean on its own. Each method creates a LoginApi proxy, registers the call with
 * addSubScription and maps a successful result to its own view method. On a server refusal the
 * desc and code go to onError, and on a transport failure the callback's msg and code go there
 * too. No state is kept, so nothing here enforces calling sendSmsCode before smsLogin.
 */
package com.dranerix.miyi.login.presenter;

import com.fentavo.commonlibrary.api.LoginApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.RandMarryBean;
import com.fentavo.commonlibrary.bean.SmsLoginBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.login.view.contract.SmsLoginView;

import java.util.LinkedHashMap;

public class SmsLoginPresenter extends BasePresenter<SmsLoginView> {
    public void requestRandMarry() {
        addSubScription(RetrofitClient.getRetrofit().create(LoginApi.class).randMarry(), new ApiCallback<BaseResult<RandMarryBean>>() {
            @Override
            public void onSuccess(BaseResult<RandMarryBean> model) {
                handleResult(model);
            }

            public void handleResult(BaseResult<RandMarryBean> model) {
                if (model.isSuccess()) {
                    // This is the same endpoint as PwdLoginPresenter.requestRandMarry, but it
                    // reports through onRandMarrySuccess.
                    getView().onRandMarrySuccess(model.data);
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

    public void sendSmsCode(String phoneNumber, String phoneCheckCodeType) {
        // phoneCheckCodeType is passed through unchanged, and this class adds no default value.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("phone", phoneNumber);
        params.put("phoneCheckCodeType", phoneCheckCodeType);

        addSubScription(RetrofitClient.getRetrofit().create(LoginApi.class).smsData(params), new ApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult model) {
                handleResult(model);
            }

            public void handleResult(BaseResult model) {
                if (model.isSuccess()) {
                    getView().onSmsCodeSent();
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

    public void smsLogin(String phoneNumber, String smsCode, String chnid) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("phone", phoneNumber);
        params.put("checkcode", smsCode);
        // The chnid argument is sent under the key pid.
        params.put("pid", chnid);
        // Unlike password login, this request passes the map straight to smsLoginData instead of a
        // JSON RequestBody, so its encoding follows that method's declaration.
        addSubScription(RetrofitClient.getRetrofit().create(LoginApi.class).smsLoginData(params), new ApiCallback<BaseResult<SmsLoginBean>>() {
            @Override
            public void onSuccess(BaseResult<SmsLoginBean> model) {
                handleResult(model);
            }

            public void handleResult(BaseResult<SmsLoginBean> model) {
                if (model.isSuccess()) {
                    // Only the SmsLoginBean from a successful result reaches the view, and it is
                    // not stored here.
                    getView().onSmsLoginSuccess(model.data);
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


}
