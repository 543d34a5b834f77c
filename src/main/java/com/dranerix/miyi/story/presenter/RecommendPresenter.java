/*
 * Loads recommended content by type and sends likes for a FocusOnView. loadRecommend fetches
 * RecomTalkForBean data from HomeApi and passes it, with the caller's refresh flag, to
 * showRecommend. sendLike posts an opType and targetId JSON body to the like endpoint of MineApi
 * and, on success, returns the caller's isLike flag to onLikeResult. Both register their call
 * through addSubScription, and a failed call or an unsuccessful result goes to onError.
 */
package com.dranerix.miyi.story.presenter;

import com.fentavo.commonlibrary.api.HomeApi;
import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.feature.StoryPresenter;
import com.fentavo.commonlibrary.bean.RecomTalkForBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.story.contract.view.FocusOnView;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class RecommendPresenter extends StoryPresenter<FocusOnView> {

    /**
     * type is the only request parameter; isRefresh is never sent and comes back with the data.
     */
    public void loadRecommend(int type, final boolean isRefresh) {
        addSubScription(RetrofitClient.getRetrofit().create(HomeApi.class).recForData(type), new ApiCallback() {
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

            public void handleResult(BaseResult<RecomTalkForBean> result) {
                if (result.isSuccess()) {
                    getView().showRecommend(result.data, isRefresh);
                }else{
                    getView().onError(result.desc, result.code);
                }
            }
        });
    }


    /**
     * Builds the same opType and targetId body as InteractionPresenter.like; isLike is not sent
     * and is only echoed to the view.
     */
    public void sendLike(String type, final Integer id, final boolean isLike) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("opType", type);
        map.put("targetId", id);
        JSONObject object = new JSONObject(map);
        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        addSubScription(RetrofitClient.getRetrofit().create(MineApi.class).like(requestBody), new ApiCallback() {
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

            public void handleResult(BaseResult result) {
                // The success flag in the reply, not the completed call alone, decides between
                // onLikeResult and onError.
                if (result.isSuccess()) {
                    getView().onLikeResult(isLike);
                }else{
                    getView().onError(result.desc, result.code);
                }
            }
        });
    }


}
