/*
 * Loads the current user's profile and the banner list, and pushes each one to the attached
 * UserInfoView. The two requests are independent and can finish in either order. Each one casts
 * its raw result to the expected BaseResult type and sends any failure, whether a rejected result
 * or a network error, to the shared onError.
 */
package com.dranerix.miyi.mine.presenter;

import com.fentavo.commonlibrary.api.HomeApi;
import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.BannerBean;
import com.fentavo.commonlibrary.bean.UserInfoBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.mine.view.UserInfoView;

import java.util.List;

public class MineInfoPresenter extends BasePresenter<UserInfoView> {

    public void loadMyInfo() {
        MineApi userApi = RetrofitClient.getRetrofit().create(MineApi.class);
        addSubScription(userApi.getMyInfo(), new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleResult((BaseResult<UserInfoBean>) object);
            }

            public void handleResult(BaseResult<UserInfoBean> result) {
                if (result.isSuccess()) {
                    // result.data is passed as it is, so a successful reply with no data still
                    // reaches showUserInfo.
                    getView().showUserInfo(result.data);
                } else {
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String errorMsg, int code) {
                getView().onError(errorMsg, code);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void loadBanners() {
        // Banners come from HomeApi rather than MineApi, through the same RetrofitClient.
        HomeApi homeApi = RetrofitClient.getRetrofit().create(HomeApi.class);
        addSubScription(homeApi.bannerData(), new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleResult((BaseResult<List<BannerBean>>) object);
            }

            public void handleResult(BaseResult<List<BannerBean>> result) {
                if (result.isSuccess()) {
                    getView().showBanners(result.data);
                } else {
                    // Both loads share onError, so the view can tell which request failed only
                    // from desc and code.
                    getView().onError(result.desc, result.code);
                }
            }

            @Override
            public void onFailure(String errorMsg, int code) {
                getView().onError(errorMsg, code);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
