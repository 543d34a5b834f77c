/*
 * Sets a password through LoginApi.setPwd, sending only the new password, and reports to a
 * VipView: showVipResult on success, onError on a rejected result or a failed call.
 */
package com.dranerix.miyi.setting.c;

import com.fentavo.commonlibrary.api.LoginApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.setting.view.contract.VipView;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SetPasswordPresenter extends BasePresenter<VipView> {


    /**
     * 设置密码
     * @param password 密码
     */
    public void setPassword(String password) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // The password goes out unchanged under the key "password"; nothing here checks its length
        // or content.
        params.put("password",password);
        JSONObject object = new JSONObject(params);
        // The body is built by hand as UTF-8 JSON, here for {"password":...}.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),object.toString());
        //将订阅事件进行管理
        addSubScription(RetrofitClient.getRetrofit()
                .create(LoginApi.class)
                .setPwd(requestBody), new ApiCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        handleResult((BaseResult) model);
                    }

                    @SuppressWarnings("unchecked")
                    public void handleResult(BaseResult model) {
                        if (model.isSuccess()) {
                            // Success carries no data; only isSuccess, desc and code of the raw
                            // BaseResult are read.
                            getView().showVipResult();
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
