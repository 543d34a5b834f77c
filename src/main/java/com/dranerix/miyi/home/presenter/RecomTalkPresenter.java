/*
 * Requests recommended-talk data for an orientation mode and hands the outcome to the attached
 * RecommendTalkView. A reply whose result reports success delivers its data to showRecommendTalk.
 * A reply reporting failure goes to onError with the result's own description and code, and a
 * failed request goes to onError with the callback's message and code.
 */
package com.dranerix.miyi.home.presenter;

import com.fentavo.commonlibrary.api.HomeApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.feature.HomePresenter;
import com.fentavo.commonlibrary.bean.RecomTalkForBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.home.view.callback.RecommendTalkView;

public class RecomTalkPresenter extends HomePresenter<RecommendTalkView> {
    public void loadRecomTalk(int orientationMode) {
        addSubScription(RetrofitClient.getRetrofit().create(HomeApi.class).recTalkData(orientationMode), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // The untyped success result is cast to BaseResult of RecomTalkForBean; a reply of
                // another shape fails here with a ClassCastException.
                handleResult((BaseResult<RecomTalkForBean>) result);
            }

            public void handleResult(BaseResult<RecomTalkForBean> result) {
                if (result.isSuccess()) {
                    // The outer class reference reaches the presenter's view from inside the
                    // anonymous callback.
                    RecomTalkPresenter.this.getView().showRecommendTalk(result.data);
                } else {
                    RecomTalkPresenter.this.getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                RecomTalkPresenter.this.getView().onError(msg, code);
            }

            // Nothing runs on finish, so neither branch has shared cleanup.
            @Override
            public void onFinish() {
            }
        });
    }

}
