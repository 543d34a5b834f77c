/*
 * Saves an answer to one question through SettingApi.editToMe and reports to a PrivacyView:
 * showPrivacyResult on success, onError on a rejected result or a failed call.
 */
package com.dranerix.miyi.setting.c;

import com.fentavo.commonlibrary.api.SettingApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.setting.view.contract.PrivacyView;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class QuestionPresenter extends BasePresenter<PrivacyView> {


    public void editQuestionToMe(int itemId, String answer) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // itemId is sent as the number questionId next to the answer string; for 3 and "yes" the
        // body holds questionId 3 and answer "yes".
        params.put("questionId",itemId);
        params.put("answer",answer);
        JSONObject object = new JSONObject(params);
        // The JSON text is encoded as UTF-8, as the media type declares.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),object.toString());

        //将订阅事件进行管理
        addSubScription(RetrofitClient.getRetrofit()
                .create(SettingApi.class)
                .editToMe(requestBody), new ApiCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        handleResult((BaseResult) model);
                    }

                    @SuppressWarnings("unchecked")
                    public void handleResult(BaseResult<Object> model) {
                        if (model.isSuccess()) {
                            // Only the success flag is read; the reply's Object data is ignored.
                            getView().showPrivacyResult();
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
