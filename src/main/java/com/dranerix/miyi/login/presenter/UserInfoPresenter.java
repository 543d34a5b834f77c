/*
 * Backs the profile and identity screens with four independent calls: fetch upload parameters for
 * a file name, send a file body to a given URL, submit profile data, and submit a real-name check.
 * Every call except the file upload uses ApiCallback, where a successful flag maps to a view
 * method and failures reach onError. The upload uses a plain DisposableObserver, so any response
 * body it delivers counts as done. The class holds no fields, so callers order the steps through
 * the view callbacks.
 */
package com.dranerix.miyi.login.presenter;

import android.os.Bundle;

import com.fentavo.commonlibrary.api.LoginApi;
import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.UploadParamsBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.login.model.UserDataEditModel;
import com.dranerix.miyi.login.view.contract.LoginParamsView;

import java.io.File;
import java.util.LinkedHashMap;

import io.reactivex.observers.DisposableObserver;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class UserInfoPresenter extends BasePresenter<LoginParamsView> {

    public void requestUploadParams(String fileName) {
        addSubScription(RetrofitClient.getRetrofit().create(LoginApi.class).uploadParams(fileName), new ApiCallback<BaseResult<UploadParamsBean>>() {
            @Override
            public void onSuccess(BaseResult<UploadParamsBean> model) {
                handleResult(model);
            }

            public void handleResult(BaseResult<UploadParamsBean> model) {
                if (model.isSuccess()) {
                    // model.data is handed to onUploadParams unchanged; the view decides what to
                    // do with it.
                    getView().onUploadParams(model.data);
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

    public void uploadSignedFile(String url, File file) {
        // A null media type means the body adds no Content-Type of its own.
        RequestBody requestFile = RequestBody.create(null, file);
        // The try catches only exceptions thrown while creating the call or subscribing; errors
        // during the request arrive in onError.
        try {
            addSubScription(RetrofitClient.getRetrofit().create(LoginApi.class).getSignUrlData(url, requestFile), new DisposableObserver<ResponseBody>() {
                @Override
                public void onNext(ResponseBody response) {
                    handleResponse(response);
                }

                public void handleResponse(ResponseBody response) {
                    // The response body is ignored and neither read nor checked.
                    getView().onUploadFinish();
                }

                @Override
                public void onError(Throwable t) {
                    // A fixed message is shown, and the throwable's hash code stands in as the
                    // error code. That code therefore varies with each failure and carries no
                    // status meaning.
                    getView().onError("网络异常，请重试", t.hashCode());
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void submitUserInfo(UserDataEditModel userData) {
        addSubScription(RetrofitClient.getRetrofit().create(LoginApi.class).userPerfect(buildBody(userData)), new ApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult model) {
                handleResult(model);
            }

            public void handleResult(BaseResult model) {
                if (model.isSuccess()) {
                    // A successful profile submit triggers onUploadStart on the view.
                    getView().onUploadStart();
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
     * str and num are sent as name and id_card to MineApi's postRealCertPre rather than to
     * LoginApi.
     */
    public void submitRealNameCert(String str, String num, Bundle bundle){
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("name", str);
        map.put("id_card", num);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        addSubScription(RetrofitClient.getRetrofit().create(MineApi.class).postRealCertPre(body), new ApiCallback<BaseResult>() {

            @Override
            public void onSuccess(BaseResult model) {
                handleResult(model);
            }

            public void handleResult(BaseResult model) {
                if (model.isSuccess()) {
                    // The bundle is neither read nor changed here; it is handed back to the view
                    // only after the server accepts the check.
                    getView().onArgsReceived(bundle);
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
