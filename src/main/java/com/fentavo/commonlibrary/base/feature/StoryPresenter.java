/*
 * Loads two separate data sets for a StoryView: a page of recommended dynamics from StoryApi and
 * the app themes from HomeApi. Each call creates its Retrofit service and subscribes through
 * BasePresenter.addSubScription. A successful envelope goes to the matching show method; a
 * transport failure or a nonzero code goes to onError with the message and code.
 */
package com.fentavo.commonlibrary.base.feature;

import com.fentavo.commonlibrary.api.HomeApi;
import com.fentavo.commonlibrary.api.StoryApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.RecDynamicBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;

public class StoryPresenter<V extends StoryView> extends BasePresenter<V> {

    /**
     * pageNum and pageSize go to the server as given; refresh is only echoed back to
     * showRecDynamics.
     */
    public void loadRecDynamics(int pageNum, int pageSize, final boolean refresh) {
        // The service is created on every call rather than kept in the presenter.
        StoryApi api = RetrofitClient.getRetrofit().create(StoryApi.class);
        addSubScription(api.recDynamicData(pageNum, pageSize), new ApiCallback<BaseResult<RecDynamicBean>>() {
            @Override
            public void onSuccess(BaseResult<RecDynamicBean> result) {
                handleResult(result);
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }

            @Override
            public void onFinish() {

            }

            private void handleResult(BaseResult<RecDynamicBean> response) {
                // A zero code counts as success; any other code reaches the view through onError
                // with the server's description.
                if (response.isSuccess()) {
                    getView().showRecDynamics(response.data, refresh);
                } else {
                    //业务异常
                    getView().onError(response.desc, response.code);
                }
            }

        });
    }

    /**
     * Takes no paging or refresh flag, so showThemes receives only the payload.
     */
    public void loadThemes() {
        HomeApi api = RetrofitClient.getRetrofit().create(HomeApi.class);
        addSubScription(api.appTheme(), new ApiCallback<BaseResult<ThemeBean>>() {
            @Override
            public void onSuccess(BaseResult<ThemeBean> result) {
                handleResult(result);
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }

            @Override
            public void onFinish() {

            }

            private void handleResult(BaseResult<ThemeBean> response) {
                if (response.isSuccess()) {
                    // A success with a null payload still reaches showThemes unchanged.
                    getView().showThemes(response.data);
                } else {
                    //业务异常
                    getView().onError(response.desc, response.code);
                }
            }

        });
    }

}
