/*
 * Reads and writes the privacy switches through PrivateSettingApi for a PrivateSettingView.
 * loadPrivateSetting passes the fetched PrivateSettingBean to showPrivateSetting.
 * savePrivateSetting sends the whole bean it is given in one request, rather than a single changed
 * switch, and calls hidePrivateSetting once the server accepts it. Rejected and failed calls in
 * either method go to onError.
 */
package com.dranerix.miyi.setting.c;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.setting.bean.PrivateSettingBean;
import com.dranerix.miyi.setting.b.PrivateSettingApi;
import com.dranerix.miyi.setting.view.contract.PrivateSettingView;

public class PrivateSettingPresenter extends BasePresenter<PrivateSettingView> {

    public void loadPrivateSetting() {
        //将订阅事件进行管理
        addSubScription(RetrofitClient.getRetrofit()
                .create(PrivateSettingApi.class)
                .getPrivateSetting(), new ApiCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        handleResult((BaseResult) model);
                    }

                    @SuppressWarnings("unchecked")
                    public void handleResult(BaseResult<PrivateSettingBean> model) {
                        if (model.isSuccess()) {
                            // The bean reaches the view as model.data without a runtime type
                            // check.
                            getView().showPrivateSetting(model.data);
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


    public void savePrivateSetting(PrivateSettingBean settingBean) {
        //将订阅事件进行管理
        addSubScription(RetrofitClient.getRetrofit()
                .create(PrivateSettingApi.class)
                .setPrivateSetting(buildBody(settingBean)), new ApiCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        handleResult((BaseResult) model);
                    }

                    @SuppressWarnings("unchecked")
                    public void handleResult(BaseResult<Object> model) {
                        if (model.isSuccess()) {
                            // hidePrivateSetting follows only an accepted save; on a rejected or
                            // failed save onError runs instead.
                            getView().hidePrivateSetting();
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
