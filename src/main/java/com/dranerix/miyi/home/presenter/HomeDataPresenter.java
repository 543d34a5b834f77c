/*
 * Loads the home page's banners, tags, greeting list, private settings and count statistics and
 * hands each to HomeView. Every load method follows one pattern: subscribe a Retrofit call with
 * addSubScription, then cast the success payload to BaseResult of the expected type. A private
 * handler then calls the matching show method when isSuccess is true, or onError with desc and
 * code otherwise. The calls are independent of one another, and the class holds no fields of its
 * own.
 */
package com.dranerix.miyi.home.presenter;

import com.fentavo.commonlibrary.api.HomeApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.BannerBean;
import com.fentavo.commonlibrary.bean.CountStatInfo;
import com.fentavo.commonlibrary.bean.HomeTagBean;
import com.fentavo.commonlibrary.bean.SayHelloListBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.home.view.callback.HomeView;
import com.dranerix.miyi.setting.b.PrivateSettingApi;
import com.dranerix.miyi.setting.bean.PrivateSettingBean;

import java.util.List;

/**
 * @description 首页数据业务
 */
public class HomeDataPresenter extends BasePresenter<HomeView> {

    /**
     * 加载轮播图数据
     */
    public void loadBanners() {
        addSubScription(RetrofitClient.getRetrofit().create(HomeApi.class)
                .bannerData(), new ApiCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Object res) {
                // The unchecked cast holds only if bannerData yields BaseResult<List<BannerBean>>;
                // a different payload throws here.
                BaseResult<List<BannerBean>> result = (BaseResult<List<BannerBean>>) res;
                handleBanners(result);
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }
        });
    }

    private void handleBanners(BaseResult<List<BannerBean>> result) {
        if (result.isSuccess()) {
            // result.data goes to the view without any check, so an empty list reaches showBanners
            // as is.
            getView().showBanners(result.data);
        } else {
            getView().onError(result.desc, result.code);
        }
    }

    /**
     * 首页标签
     */
    public void loadHomeTags() {
        addSubScription(RetrofitClient.getRetrofit().create(HomeApi.class)
                .homeTagData(), new ApiCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Object res) {
                BaseResult<List<HomeTagBean>> result = (BaseResult<List<HomeTagBean>>) res;
                handleHomeTags(result);
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }
        });
    }

    /**
     * 处理标签数据
     */
    private void handleHomeTags(BaseResult<List<HomeTagBean>> result) {
        if (result.isSuccess()) {
            getView().showHomeTags(result.data);
        } else {
            getView().onError(result.desc, result.code);
        }
    }

    /**
     * 首页打招呼
     */
    public void loadSayHelloList(final boolean refresh) {
        // Same request as the greeting list in HomeActivityPresenter, but both failure paths
        // report through showNotice with the refresh flag instead of onError.
        addSubScription(RetrofitClient.getRetrofit().create(HomeApi.class)
                .getSayHelloListData(), new ApiCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Object res) {
                BaseResult<SayHelloListBean> result = (BaseResult<SayHelloListBean>) res;
                handleSayHelloList(result, refresh);
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().showNotice(msg, code, refresh);
            }
        });
    }

    private void handleSayHelloList(BaseResult<SayHelloListBean> result, boolean refresh) {

        // Only a non-null successful result goes to showSayHelloList.
        if (result != null && result.isSuccess()) {
            getView().showSayHelloList(result.data, refresh);
        } else {
            // A null result is reported as an empty message. A failed one uses its desc, and both
            // pass code 0 rather than result.code.
            getView().showNotice(result == null ? "" : result.desc, 0, refresh);
        }
    }

    /**
     * Takes no dialog flag, unlike the activity presenter's version, and reports through
     * showPrivateSetting.
     */
    public void loadPrivateSetting() {
        addSubScription(RetrofitClient.getRetrofit().create(PrivateSettingApi.class)
                .getPrivateSetting(), new ApiCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Object res) {
                BaseResult<PrivateSettingBean> result = (BaseResult<PrivateSettingBean>) res;
                handlePrivateSetting(result);
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }
        });
    }

    private void handlePrivateSetting(BaseResult<PrivateSettingBean> result) {
        if (result.isSuccess()) {
            getView().showPrivateSetting(result.data);
        } else {
            getView().onError(result.desc, result.code);
        }
    }

    public void loadCountStat() {
        addSubScription(RetrofitClient.getRetrofit().create(HomeApi.class)
                .getCountStatInfo(), new ApiCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Object res) {
                BaseResult<CountStatInfo> result = (BaseResult<CountStatInfo>) res;
                // The payload is CountStatInfo. A failed result goes to onError with its own desc
                // and code.
                handleCountStat(result);
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }
        });
    }

    private void handleCountStat(BaseResult<CountStatInfo> result) {
        if (result.isSuccess()) {
            getView().showCountStat(result.data);
        } else {
            getView().onError(result.desc, result.code);
        }
    }
}
