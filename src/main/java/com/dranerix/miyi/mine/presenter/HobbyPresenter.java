/*
 * Reads and updates the user's hobby tags through the mine API and forwards results to a
 * HobbyView. loadHobbies passes the fetched list to showHobbies. updateHobbies posts the chosen
 * tag ids and calls onRefresh on success. In both, a failed result or a failed request goes to
 * onError with a message and code.
 */
package com.dranerix.miyi.mine.presenter;

import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.bean.HobitBean;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.mine.view.HobbyView;

import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class HobbyPresenter extends BasePresenter<HobbyView> {
    /**
     * Fetches the tag list with no request parameters.
     */
    public void loadHobbies() {
        MineApi mineApi = RetrofitClient.getRetrofit().create(MineApi.class);
        addSubScription(mineApi.getHobitBean(), new ApiCallback() {
            @Override
            public void onSuccess(Object model) {
                // The response is cast unchecked to a result holding a list of hobby beans. The
                // data field is handed to the view as is, without a null or empty check.
                handleResult((BaseResult<List<HobitBean>>) model);
            }

            public void handleResult(BaseResult<List<HobitBean>> baseResult) {
                if (baseResult.isSuccess()) {
                    getView().showHobbies(baseResult.data);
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
     * The whole id array is sent as the value of tagIds. The view is told only to refresh, not
     * given the saved list.
     */
    public void updateHobbies(int[] ids) {
        LinkedHashMap<String, int[]> map = new LinkedHashMap<>();
        map.put("tagIds", ids);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        MineApi mineApi = RetrofitClient.getRetrofit().create(MineApi.class);
        addSubScription(mineApi.fixHobit(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object model) {
                handleResult((BaseResult) model);
            }

            public void handleResult(BaseResult baseResult) {
                if (baseResult.isSuccess()) {
                    // Success carries no data back. The view decides what to reload.
                    getView().onRefresh();
                } else {
                    getView().onError(baseResult.desc, baseResult.code);
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                // Transport failures and server rejections both end in onError, so the view cannot
                // tell them apart except by code.
                getView().onError(msg, errorCode);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
