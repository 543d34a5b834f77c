/*
 * Changes the login password. The old and new strings go in one JSON body to LoginApi.fixLoginPwd.
 * The ReportView then receives showReportResult on success, or onError on a rejected result or a
 * failed call.
 */
package com.dranerix.miyi.setting.c;

import com.fentavo.commonlibrary.api.LoginApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.setting.view.contract.ReportView;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class PasswordPresenter extends BasePresenter<ReportView> {

    public void changePassword(String old, String newStr) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("oldPassword",old);
        // Neither string is checked or compared here; for old "a1" and newStr "b2" the body holds
        // oldPassword "a1" and newPassword "b2".
        params.put("newPassword",newStr);
        JSONObject object = new JSONObject(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),object.toString());

        //将订阅事件进行管理
        addSubScription(RetrofitClient.getRetrofit()
                .create(LoginApi.class)
                .fixLoginPwd(requestBody), new ApiCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        handleResult((BaseResult) model);
                    }

                    @SuppressWarnings("unchecked")
                    public void handleResult(BaseResult model) {
                        if (model.isSuccess()) {
                            // The reply is read as a raw BaseResult, and only isSuccess, desc and
                            // code are used.
                            getView().showReportResult();
                        } else {
                            getView().onError(model.desc, model.code);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        getView().onError(msg, code);
                    }
                });
    }
}
