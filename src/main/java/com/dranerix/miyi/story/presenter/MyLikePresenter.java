/*
 * Loads one page of the user's liked dynamics from HomeApi and hands the data, with the caller's
 * refresh flag, to a MyLikeView, or hands the error message and code to onError.
 */
package com.dranerix.miyi.story.presenter;

import com.fentavo.commonlibrary.api.HomeApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.RecDynamicBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.story.contract.view.MyLikeView;

public class MyLikePresenter extends BasePresenter<MyLikeView> {

    /**
     * Only page is sent; isRefresh is returned unchanged alongside the data.
     */
    public void loadMyLikes(int page,final boolean isRefresh) {
        addSubScription(RetrofitClient.getRetrofit().create(HomeApi.class).getMyLikeData(page), new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResult) o);
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }

            @Override
            public void onFinish() {

            }

            public void handleResult(BaseResult<RecDynamicBean> result) {
                if (result.isSuccess()) {
                    // result.data is the RecDynamicBean for the requested page.
                    getView().showMyLikes(result.data, isRefresh);
                }else{
                    getView().onError(result.desc, result.code);
                }
            }
        });
    }

}
