/*
 * Sends the two account-ending requests, cancelling the account and logging out, through
 * SettingApi, neither with a body, and routes each outcome to a TeenagerSettingView. Each call is
 * handed to addSubScription together with an anonymous ApiCallback. onSuccess unwraps the
 * BaseResult, and isSuccess picks the view callback. A server-side rejection (desc, code) and a
 * transport failure (msg, code) both end in onError, so the view sees one error path.
 */
package com.dranerix.miyi.setting.c;

import com.fentavo.commonlibrary.api.SettingApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.setting.view.contract.TeenagerSettingView;

public class AccountPresenter extends BasePresenter<TeenagerSettingView> {



    /**
     * 注销账号
     */
    public void cancelAccount() {
        //将订阅事件进行管理
        addSubScription(RetrofitClient.getRetrofit()
                .create(SettingApi.class)
                .cancelAccount(), new ApiCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        // The callback receives an untyped model; it is cast to BaseResult so the
                        // success flag and the error fields can be read.
                        handleResult((BaseResult) model);
                    }

                    @SuppressWarnings("unchecked")
                    public void handleResult(BaseResult<Object> model) {
                        if (model.isSuccess()) {
                            getView().showSaveSuccess();
                        } else {
                            getView().onError(model.desc, model.code);
                        }
                    }

                    // Left empty, so nothing runs once the request ends, whatever its outcome.
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        // Failures that never produce a BaseResult arrive here instead of
                        // onSuccess and reach the same onError as a rejected result.
                        getView().onError(msg, code);
                    }
                });
    }

    /**
     * 退出登录
     */
    public void logout() {
        //将订阅事件进行管理
        addSubScription(RetrofitClient.getRetrofit()
                .create(SettingApi.class)
                .loginOut(), new ApiCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        handleResult((BaseResult) model);
                    }

                    @SuppressWarnings("unchecked")
                    public void handleResult(BaseResult<Object> model) {
                        if (model.isSuccess()) {
                            // A successful logout is reported through showSaveFailure, while
                            // cancelAccount reports its success through showSaveSuccess; the view
                            // tells the two requests apart by which one fires.
                            getView().showSaveFailure();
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
