/*
 * Drives the city picker. loadCityList fetches the list through SettingApi.cityList and hands it
 * to showCityList. editCity saves the chosen city through editProfileCity and then calls
 * hideCityList. Unlike presenters that build the JSON body by hand, editCity passes its map to the
 * inherited buildBody. A rejected result and a failed call both end in onError in either method.
 */
package com.dranerix.miyi.setting.c;

import com.fentavo.commonlibrary.api.SettingApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.CityListBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.setting.view.contract.CityListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityPresenter extends BasePresenter<CityListView> {


    /**
     * 加载城市列表
     */
    public void loadCityList() {
        //将订阅事件进行管理
        addSubScription(RetrofitClient.getRetrofit()
                .create(SettingApi.class)
                .cityList(), new ApiCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        handleResult((BaseResult) model);
                    }

                    @SuppressWarnings("unchecked")
                    public void handleResult(BaseResult<List<CityListBean>> model) {
                        if (model.isSuccess()) {
                            // model.data is a List<CityListBean> only by the generic parameter;
                            // nothing checks its elements at runtime before they reach the view.
                            getView().showCityList(model.data);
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

    public void editCity(String city) {
        // A plain HashMap is enough for the single key "city", which buildBody turns into the
        // request body.
        Map<String, Object> params = new HashMap<>();
        params.put("city", city);
        //将订阅事件进行管理
        addSubScription(RetrofitClient.getRetrofit()
                .create(SettingApi.class)
                .editProfileCity(buildBody(params)), new ApiCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        handleResult((BaseResult) model);
                    }

                    @SuppressWarnings("unchecked")
                    public void handleResult(BaseResult<Object> model) {
                        if (model.isSuccess()) {
                            // hideCityList is called only after the server accepts the city;
                            // otherwise only onError runs.
                            getView().hideCityList();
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
