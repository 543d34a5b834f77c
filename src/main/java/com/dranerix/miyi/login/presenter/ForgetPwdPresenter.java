/*
 * Drives the password-reset screen through two independent server calls: one asks for a reset SMS
 * code, the other submits the reset form. Each call creates a LoginApi proxy from the shared
 * Retrofit client and hands its request and a callback to addSubScription. A response flagged as
 * successful maps to its own view method. A server refusal (desc, code) and a transport failure
 * (msg, code) both end in the view's onError. The class keeps no state between calls, so nothing
 * here requires a code to be sent before the form is submitted.
 */
package com.dranerix.miyi.login.presenter;

import com.fentavo.commonlibrary.api.LoginApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.login.model.LoginForgetPwdDataEditModel;
import com.dranerix.miyi.login.view.contract.ForgetPwdView;

import java.util.LinkedHashMap;

public class ForgetPwdPresenter extends BasePresenter<ForgetPwdView> {

    public void sendForgetPwdSmsCode(String phoneNumber, String phoneCheckCodeType) {
        // The LinkedHashMap keeps phone ahead of phoneCheckCodeType in the request map.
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
                    getView().onForgetPwdCodeSent();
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

    public void submitForgetPwd(LoginForgetPwdDataEditModel model) {
        // The form model becomes the request body through the inherited buildBody, not through a
        // hand-built map.
        addSubScription(RetrofitClient.getRetrofit().create(LoginApi.class).loginForgetPwd(buildBody(model)), new ApiCallback<BaseResult<String>>() {
            @Override
            public void onSuccess(BaseResult<String> model) {
                handleResult(model);
            }

            public void handleResult(BaseResult<String> model) {
                if (model.isSuccess()) {
                    getView().onPasswordResetSuccess();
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
