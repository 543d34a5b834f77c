/*
 * Groups three requests for a SettingThemeView: app activation and theme loading through HomeApi,
 * and RandMarryBean loading through LoginApi. Each follows the same path: addSubScription
 * subscribes, onSuccess unwraps the BaseResult, isSuccess picks the success or error view
 * callback, and transport failures go to onError. Only activateApp guards its error path. If the
 * view throws while showing the server's error, the exception is printed and a fixed message with
 * code 0 is shown instead.
 */
package com.dranerix.miyi.setting.c;

import com.fentavo.commonlibrary.api.HomeApi;
import com.fentavo.commonlibrary.api.LoginApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.RandMarryBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.setting.view.contract.SettingThemeView;

public class HomePresenter extends BasePresenter<SettingThemeView> {


    /**
     * 激活App
     */
    public void activateApp() {
        //将订阅事件进行管理
        addSubScription(RetrofitClient.getRetrofit()
                .create(HomeApi.class)
                .appActivate(), new ApiCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        handleResult((BaseResult) model);
                    }

                    @SuppressWarnings("unchecked")
                    public void handleResult(BaseResult model) {
                        if (model.isSuccess()) {
                            // Activation success is signalled through showLoading2 without any
                            // data from the reply, which is read as a raw BaseResult.
                            getView().showLoading2();
                        } else {
                            // Any exception the view throws while handling the server's desc and
                            // code is caught here, so it does not propagate out of the callback.
                            try {
                                getView().onError(model.desc, model.code);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                // The fallback passes a fixed message and code 0 to the same view;
                                // this second call sits outside the try.
                                getView().onError("当前网络不稳定", 0);
                            }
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

    /**
     * 获取主题
     */
    public void loadTheme() {
        //将订阅事件进行管理
        addSubScription(RetrofitClient.getRetrofit()
                .create(HomeApi.class).
                        appTheme(), new ApiCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        handleResult((BaseResult) model);
                    }

                    @SuppressWarnings("unchecked")
                    public void handleResult(BaseResult<ThemeBean> model) {
                        if (model.isSuccess()) {
                            // The ThemeBean type of model.data rests only on the generic
                            // parameter; unlike activateApp, an exception from the view here is
                            // not caught.
                            getView().showTheme(model.data);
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


    /**
     * 获取二人关系
     */
    public void loadRandMarry() {
        //将订阅事件进行管理
        addSubScription(RetrofitClient.getRetrofit()
                .create(LoginApi.class)
                .randMarry(), new ApiCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        handleResult((BaseResult) model);
                    }

                    @SuppressWarnings("unchecked")
                    public void handleResult(BaseResult<RandMarryBean> model) {
                        if (model.isSuccess()) {
                            // The RandMarryBean from model.data is passed through unchanged, with
                            // no runtime type check.
                            getView().showRandMarry(model.data);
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
