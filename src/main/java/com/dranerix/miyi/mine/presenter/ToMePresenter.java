/*
 * Fetches the to-me list from the mine API and hands it to a ToMeView through showToMeList. A
 * rejected result or failed request goes to onError instead.
 */
package com.dranerix.miyi.mine.presenter;

import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.ToMeBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.mine.view.ToMeView;

import java.util.List;

public class ToMePresenter extends BasePresenter<ToMeView> {
    public void loadToMe() {
        MineApi mineApi = RetrofitClient.getRetrofit().create(MineApi.class);
        addSubScription(mineApi.getToMe(), new ApiCallback() {
            @Override
            public void onSuccess(Object model) {
                // The unchecked cast assumes the response data is a list of ToMeBean. The data is
                // passed on without a null check.
                handleResult((BaseResult<List<ToMeBean>>) model);
            }

            public void handleResult(BaseResult<List<ToMeBean>> baseResult) {
                if (baseResult.isSuccess()) {
                    getView().showToMeList(baseResult.data);
                } else {
                    getView().onError(baseResult.desc, baseResult.code);
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                getView().onError(msg, errorCode);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
