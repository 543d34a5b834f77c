/*
 * Saves the profile signature through SettingApi.editSign and reports to a NotifyView:
 * showNotifyResult on success, onError on a rejected result or a failed call.
 */
package com.dranerix.miyi.setting.c;

import com.fentavo.commonlibrary.api.SettingApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.setting.view.contract.NotifyView;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SignaturePresenter extends BasePresenter<NotifyView> {


    public void editSignature(String content) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // The content is sent as given under the key "signature"; for "hi" the body is
        // {"signature":"hi"}, and empty text is not filtered here.
        params.put("signature",content);
        JSONObject object = new JSONObject(params);
        // The media type sets UTF-8, so the signature text is encoded as UTF-8 bytes.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),object.toString());

        //将订阅事件进行管理
        addSubScription(RetrofitClient.getRetrofit()
                .create(SettingApi.class)
                .editSign(requestBody), new ApiCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        handleResult((BaseResult) model);
                    }

                    @SuppressWarnings("unchecked")
                    public void handleResult(BaseResult<Object> model) {
                        if (model.isSuccess()) {
                            // showNotifyResult carries no payload; the reply's Object data is not
                            // read.
                            getView().showNotifyResult();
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
