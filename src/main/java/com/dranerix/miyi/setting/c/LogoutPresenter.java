/*
 * Logs out through SettingApi.loginOut, sending no body, and reports to a ThemeSettingView.
 * AccountPresenter.logout issues the same request but reports to a different view.
 */
package com.dranerix.miyi.setting.c;

import com.fentavo.commonlibrary.api.SettingApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.setting.view.contract.ThemeSettingView;

public class LogoutPresenter extends BasePresenter<ThemeSettingView> {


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
                            // Success is signalled through showThemeResult and nothing here clears
                            // any local data; rejected and failed calls both reach onError with
                            // their code.
                            getView().showThemeResult();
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
