/*
 * Sends like and cancel-attention requests and reports the outcome to an InteractionView. Both
 * methods build the same JSON body of opType and targetId, post it to a MineApi endpoint and
 * register the call with addSubScription. A successful result hands the caller's own boolean back
 * to the view, so the view learns which action finished. A failed call or an unsuccessful result
 * goes to onError with a message and a code.
 */
package com.dranerix.miyi.story.presenter;

import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.feature.StoryPresenter;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.story.contract.view.InteractionView;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class InteractionPresenter extends StoryPresenter<InteractionView> {

    /**
     * isLike is not sent; it is only echoed to the view on success.
     */
    public void like(String opType, Integer targetId, final boolean isLike) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The body is a JSON object holding opType and then targetId, taken straight from the
        // arguments.
        map.put("opType", opType);
        map.put("targetId", targetId);
        JSONObject object = new JSONObject(map);
        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        // addSubScription ties the request to the callback below; onSuccess receives the response
        // object, and handleResult checks its success flag.
        addSubScription(RetrofitClient.getRetrofit().create(MineApi.class).like(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResult) o);
            }

            @Override
            public void onFailure(String msg, int code) {
                // Failures of the call itself end here, with the message and code supplied by the
                // callback.
                getView().onError(msg, code);
            }

            @Override
            public void onFinish() {

            }

            public void handleResult(BaseResult result) {
                if (result.isSuccess()) {
                    getView().onLikeResult(isLike);
                }else{
                    // A reply that arrives but is not successful also reaches onError, using the
                    // desc and code fields of the result.
                    getView().onError(result.desc, result.code);
                }
            }
        });
    }

    /**
     * Same body shape as like but a different endpoint; isAttention is not sent and only returns
     * to the view on success.
     */
    public void cancelAttention(String opType, Integer targetId, final boolean isAttention) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("opType", opType);
        map.put("targetId", targetId);
        JSONObject object = new JSONObject(map);
        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        // Same flow as like, but posted to attentionCancel and reported through
        // onCancelAttentionResult.
        addSubScription(RetrofitClient.getRetrofit().create(MineApi.class).attentionCancel(requestBody), new ApiCallback() {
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
                if (result.isSuccess()) {
                    getView().onCancelAttentionResult(isAttention);
                }else{
                    getView().onError(result.desc, result.code);
                }
            }
        });
    }

}
