/*
 * Saves the user's birthday. The string is wrapped in a one-key JSON object and posted through
 * SettingApi.editBirthday, and the answer goes to an AccountView. A successful result triggers
 * showAccountInfo, while a rejected result or a failed call both go to onError.
 */
package com.dranerix.miyi.setting.c;

import com.fentavo.commonlibrary.api.SettingApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.setting.view.contract.AccountView;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BirthdayPresenter extends BasePresenter<AccountView> {

    public void editBirthday(String birthday) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("birthday",birthday);
        JSONObject object = new JSONObject(params);
        // The body is declared as UTF-8 JSON; for an input x the text is {"birthday":"x"}, and the
        // string's format is not checked before sending.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),object.toString());
        //将订阅事件进行管理
        addSubScription(RetrofitClient.getRetrofit()
                .create(SettingApi.class)
                .editBirthday(requestBody), new ApiCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        handleResult((BaseResult) model);
                    }

                    @SuppressWarnings("unchecked")
                    public void handleResult(BaseResult<Object> model) {
                        // Only isSuccess, desc and code are read; the reply data, typed Object, is
                        // ignored.
                        if (model.isSuccess()) {
                            getView().showAccountInfo();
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
