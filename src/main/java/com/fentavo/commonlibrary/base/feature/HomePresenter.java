/*
 * Fetches one page of recommended talks and hands the result to the attached HomeView. The request
 * goes through BasePresenter.addSubScription, which runs it on an IO thread and delivers on the
 * main thread. A successful envelope goes to showRecommendTalks; a transport failure or a nonzero
 * code goes to onError.
 */
package com.fentavo.commonlibrary.base.feature;

import com.fentavo.commonlibrary.api.HomeApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.RecomTalkForBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;

public class HomePresenter<V extends HomeView> extends BasePresenter<V> {

    /**
     * refresh is not sent to the server; it is passed to showRecommendTalks unchanged.
     */
    public void loadRecommendTalks(int pageNum,final boolean refresh) {
        HomeApi api = RetrofitClient.getRetrofit().create(HomeApi.class);
        addSubScription(api.recForData(pageNum), new ApiCallback<BaseResult<RecomTalkForBean>>() {
            @Override
            public void onSuccess(BaseResult<RecomTalkForBean> result) {
                handleResult(result);
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }

            @Override
            public void onFinish() {

            }

            private void handleResult(BaseResult<RecomTalkForBean> response) {
                // A zero code counts as success, so a nonzero business code goes to onError with
                // the server's description.
                if (response.isSuccess()) {
                    getView().showRecommendTalks(response.data,refresh);
                } else {
                    //业务异常
                    getView().onError(response.desc, response.code);
                }
            }

        });
    }

}
