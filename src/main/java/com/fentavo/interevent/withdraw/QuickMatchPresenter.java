/*
 * Drives the match screen through four MatchApi calls, each reporting to a QuickMatchView.
 * loadQuickMatch fetches QuickMatchBean data; updateMatchType and changeMatchType each post a JSON
 * body with a type field and report onMatchStart or onMatchEnd; loadAboutUsers fetches one page of
 * AboutUserInfoBean entries. All four use the same callback pattern: a result with isSuccess true
 * goes to the view's own method, and an unsuccessful result or a failed call goes to onError. The
 * calls share no state, so their order is up to the view.
 */
package com.fentavo.interevent.withdraw;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.AboutUserInfoBean;
import com.fentavo.commonlibrary.bean.QuickMatchBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.fentavo.interevent.api.MatchApi;
import com.fentavo.interevent.view.QuickMatchView;

import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 匹配
 */
public class QuickMatchPresenter extends BasePresenter<QuickMatchView> {
    /**
     * Takes no arguments and sends the request at once; the QuickMatchBean goes to onQuickMatch
     * with no null check.
     */
    public void loadQuickMatch() {

        MatchApi balanceApi = RetrofitClient.getRetrofit().create(MatchApi.class);
        addSubScription(balanceApi.getQuickMatch(), new ApiCallback() {


            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((BaseResult<QuickMatchBean>) data);
            }

            public void handleSuccess(BaseResult<QuickMatchBean> response) {
                if (response.isSuccess()) {
                    getView().onQuickMatch(response.data);
                }else {
                    getView().onError(response.desc,response.code);
                }

            }

            @Override
            public void onFailure(String errMsg, int code) {
                getView().onError(errMsg,code);
            }


        });
    }

    public void updateMatchType(int type) {
        LinkedHashMap<String, Object> jsonMap = new LinkedHashMap<>();
        // The int is put as a number, so type 2 is sent as {"type":2}.
        jsonMap.put("type", type);

        RequestBody requestBody = RequestBody.create
                (MediaType.parse("application/json; charset=utf-8"),

                        (new JSONObject(jsonMap)).toString());
        MatchApi balanceApi = RetrofitClient.getRetrofit().create(MatchApi.class);
        addSubScription(balanceApi.updateMatchType(requestBody), new ApiCallback() {


            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((BaseResult) data);
            }

            public void handleSuccess(BaseResult response) {
                if (response.isSuccess()) {
                    // Success ignores the result data and only signals onMatchStart.
                    getView().onMatchStart();

                }else {
                    getView().onError(response.desc,response.code);
                }

            }

            @Override
            public void onFailure(String errMsg, int code) {
                getView().onError(errMsg,code);
            }


        });
    }

    /**
     * Builds the same body as updateMatchType but sends it to changeMatchType, and success calls
     * onMatchEnd instead of onMatchStart.
     */
    public void changeMatchType(int type) {

        LinkedHashMap<String, Object> jsonMap = new LinkedHashMap<>();
        jsonMap.put("type", type);

        RequestBody requestBody = RequestBody.create
                (MediaType.parse("application/json; charset=utf-8"),

                        (new JSONObject(jsonMap)).toString());

        MatchApi balanceApi = RetrofitClient.getRetrofit().create(MatchApi.class);
        addSubScription(balanceApi.changeMatchType(requestBody), new ApiCallback() {


            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((BaseResult) data);
            }

            public void handleSuccess(BaseResult response) {
                if (response.isSuccess()) {
                    getView().onMatchEnd();

                }else {
                    getView().onError(response.desc,response.code);
                }

            }

            @Override
            public void onFailure(String errMsg, int code) {
                getView().onError(errMsg,code);
            }


        });
    }

    /**
     * page goes straight to getAboutUsers; the view gets that page's list alone, with no merging
     * here.
     */
    public void loadAboutUsers(int page) {
        MatchApi balanceApi = RetrofitClient.getRetrofit().create(MatchApi.class);
        addSubScription(balanceApi.getAboutUsers(page), new ApiCallback() {


            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object data) {
                // Unchecked cast: a payload that is not a list of AboutUserInfoBean only fails
                // where the view reads it.
                handleSuccess((BaseResult<List<AboutUserInfoBean>>) data);
            }

            public void handleSuccess(BaseResult<List<AboutUserInfoBean>> response) {
                if (response.isSuccess()) {
                    getView().showAboutUsers(response.data);

                }else {
                    getView().onError(response.desc,response.code);
                }

            }

            @Override
            public void onFailure(String errMsg, int code) {
                getView().onError(errMsg,code);
            }


        });
    }
}
