/*
 * Sends the settings screen's server requests and reports their results back to ProSettingView.
 * Follow and blacklist changes post a form body built from an insertion-ordered map of opType
 * ("add" or "del") and the numeric targetId, while the settings fetch passes the user id directly.
 * Each request is handed to addSubScription with an ApiCallback: a result whose isSuccess is true
 * goes to the matching view callback, and both server-side and transport failures go to onError.
 * The isCustomise argument is never sent; it is only echoed back so the view knows which direction
 * succeeded.
 */
package com.netease.nim.session.activity;

import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.UserIMSettingBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;

import java.util.LinkedHashMap;

public class ProSettingPresenter extends BasePresenter<ProSettingView> {
    /**
     * Called from the follow switch listener with true for "add" and false for "del".
     */
    public void getAttentionCancelData(String type, Integer userId,boolean isCustomise) {
        LinkedHashMap<String, Object> dataSource = new LinkedHashMap<>();
        dataSource.put("opType", type);
        dataSource.put("targetId",userId);
        addSubScription(RetrofitClient.getRetrofit().create(MineApi.class).attentionCancel(buildBody(dataSource)), new ApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                if (result.isSuccess()) {
                    getView().onAttentionCancelSuccess(isCustomise);
                } else {
                    getView().onError(result.desc,result.code);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg,code);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Runs only after the SDK blacklist change has succeeded; the view re-enables its blacklist
     * listener from the success callback.
     */
    public void addBlackCancelData(String type, Integer userId,boolean isCustomise) {
        LinkedHashMap<String, Object> dataSource = new LinkedHashMap<>();
        dataSource.put("opType", type);
        dataSource.put("targetId",userId);

        addSubScription(RetrofitClient.getRetrofit().create(MineApi.class).addBlack(buildBody(dataSource)), new ApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                if (result.isSuccess()) {
                    getView().onAddBlackCancelSuccess(isCustomise);
                } else {
                    getView().onError(result.desc,result.code);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg,code);
            }

            @Override
            public void onFinish() {
            }
        });
    }
    /**
     * The returned data may be null, and the view's onUserImSettingSuccess returns early in that
     * case.
     */
    public void getUserImSettingData(String userId) {
        addSubScription(RetrofitClient.getRetrofit().create(MineApi.class).userSettingsData(userId), new ApiCallback<BaseResult<UserIMSettingBean>>() {
            @Override
            public void onSuccess(BaseResult<UserIMSettingBean> result) {
                if (result.isSuccess()) {
                    getView().onUserImSettingSuccess(result.data);
                } else {
                    getView().onError(result.desc,result.code);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg,code);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
