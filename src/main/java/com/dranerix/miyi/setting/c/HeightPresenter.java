/*
 * Saves a new height value through SettingApi.editHeight and reports to a BlockView:
 * showBlockResult on success, onError on a rejected result or a failed call.
 */
package com.dranerix.miyi.setting.c;

import com.fentavo.commonlibrary.api.SettingApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.setting.view.contract.BlockView;

import java.util.HashMap;
import java.util.Map;

public class HeightPresenter extends BasePresenter<BlockView> {


    public void editHeight(String height) {
        Map<String, Object> params = new HashMap<>();
        // height stays a String and is not checked here; the inherited buildBody turns the one-key
        // map into the request body.
        params.put("height",height);
        //将订阅事件进行管理
        addSubScription(RetrofitClient.getRetrofit()
                .create(SettingApi.class)
                .editHeight(buildBody(params)), new ApiCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        handleResult((BaseResult) model);
                    }

                    @SuppressWarnings("unchecked")
                    public void handleResult(BaseResult<Object> model) {
                        if (model.isSuccess()) {
                            // showBlockResult is the only success signal and carries no payload,
                            // since the reply is read as BaseResult<Object>.
                            getView().showBlockResult();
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
