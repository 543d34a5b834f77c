/*
 * Loads one user's details and cancels an attention relation through the mine API, reporting to a
 * UserDetailsView. loadUserDetails passes the fetched bean to showUserDetails. cancelAttention
 * posts an operation type and target id and calls showDetailsEmpty on success. A failure in either
 * goes to onError with a message and code.
 */
package com.dranerix.miyi.mine.presenter;

import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.UserDetailsBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.mine.view.UserDetailsView;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class UserDetailsPresenter extends BasePresenter<UserDetailsView> {
    /**
     * The user id goes straight into the API call. There is no JSON body for this request.
     */
    public void loadUserDetails(int userId) {

        MineApi mineApi = RetrofitClient.getRetrofit().create(MineApi.class);
        addSubScription(mineApi.userDetailsData(userId), new ApiCallback() {
            @Override
            public void onSuccess(Object model) {
                // The cast assumes the response data is a single UserDetailsBean.
                handleResult((BaseResult<UserDetailsBean>) model);
            }

            public void handleResult(BaseResult<UserDetailsBean> baseResult) {
                if (baseResult.isSuccess()) {
                    getView().showUserDetails(baseResult.data);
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

    /**
     * opType is sent as given and targetId as the boxed Integer. Both are wrapped in a JSON body
     * under opType and targetId.
     */
    public void cancelAttention(String opType, Integer targetId) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("opType", opType);
        map.put("targetId", targetId);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        MineApi mineApi = RetrofitClient.getRetrofit().create(MineApi.class);
        addSubScription(mineApi.attentionCancel(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object model) {
                handleResult((BaseResult) model);
            }

            public void handleResult(BaseResult baseResult) {
                if (baseResult.isSuccess()) {
                    // Success returns no data. The view is only told that the cancel completed.
                    getView().showDetailsEmpty();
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
