/*
 * Sends a liveness token to the server in one of two requests: with name and ID number for
 * real-name certification, or with a detection type for the plain liveness check. Each method
 * builds an ordered parameter map, turns it into a request body with buildBody and subscribes
 * through addSubScription. The answer reaches the AliveView either as that method's success
 * callback or as onError.
 */
package com.dranerix.miyi.aliveDetected.presenter;

import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.aliveDetected.view.AliveView;

import java.util.LinkedHashMap;

/**
 * 把活体检测的token交给服务端校验
 */
public class AliveDetectPresenter extends BasePresenter<AliveView> {

    /**
     * 实名认证：活体token + 姓名 + 身份证号
     */
    public void verifyRealName(String token, String name, String idcard) {
        // LinkedHashMap keeps insertion order, so the body lists token, name and id_card in that
        // order.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("token", token);
        params.put("name", name);
        params.put("id_card", idcard);
        addSubScription(RetrofitClient.getRetrofit().create(MineApi.class).postRealCertNew(buildBody(params)), new ApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult model) {
                // A reply that arrives but reports failure goes to onError with the server's desc
                // and code, just like a network failure, so the view handles both the same way.
                if (model.isSuccess()) {
                    getView().onCertQuery();
                } else {
                    getView().onError(model.desc, model.code);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 真人认证：活体token + 检测类型
     */
    public void verifyLiveness(String token, String aliveType) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("token", token);
        params.put("type", aliveType);
        addSubScription(RetrofitClient.getRetrofit().create(MineApi.class).livePersonAudit(buildBody(params)), new ApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult model) {
                if (model.isSuccess()) {
                    // Success here calls onVerifySuccess directly, whereas verifyRealName reports
                    // onCertQuery so that the status can be checked afterwards.
                    getView().onVerifySuccess();
                } else {
                    getView().onError(model.desc, model.code);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
