/*
 * Submits real-name verification data and uploads files for it, reporting each outcome to the
 * attached AuthorizeView2. Every request goes through addSubScription with an observer that turns
 * the reply into a view callback, and failures in all three paths end in onError. The index given
 * to fetchUploadParams and uploadSignFile is never sent to the server; it only comes back on
 * success so the view can match the reply to the slot that asked.
 */
package com.fentavo.commonlibrary.auth;

import com.fentavo.commonlibrary.api.AuthorizeApi;
import com.fentavo.commonlibrary.api.LoginApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.UploadParamsBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;

import java.io.File;
import java.util.LinkedHashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 实名认证
 */
public class AuthorizePresenter2 extends BasePresenter<AuthorizeView2> {

    /**
     * Fields go into a LinkedHashMap, so they keep insertion order, and null arguments are put in
     * unchanged. A result whose isSuccess() is false reports the server's desc and code instead of
     * calling onIdentitySubmitted.
     */
    public void submitIdentity(String phone, String name, String number, String picUrl, String videoUrl) {

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();

        params.put("phone", phone);
        params.put("name", name);
        params.put("id_card", number);
        params.put("image1", picUrl);
        // The second picture (back of the ID card) is sent under the key image2.
        params.put("image2", videoUrl);


        addSubScription(RetrofitClient.getRetrofit().create(AuthorizeApi.class).nameAuthorizeData(params), new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                // Raw cast: a reply that is not a BaseResult throws ClassCastException here.
                handleResult((BaseResult) response);
            }

            public void handleResult(BaseResult result) {
                if (result.isSuccess()) {
                    getView().onIdentitySubmitted();
                } else {
                    getView().onError(result.desc, result.code);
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


    public void fetchUploadParams(String type, int index) {
        addSubScription(RetrofitClient.getRetrofit().create(LoginApi.class).uploadParams(type), new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((BaseResult) response);
            }

            // The UploadParamsBean type argument is unchecked, since it comes from a raw
            // BaseResult cast.
            public void handleResult(BaseResult<UploadParamsBean> result) {
                if (result.isSuccess()) {
                    getView().onUploadParamsLoaded(result.data, index);
                } else {
                    getView().onError(result.desc, result.code);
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

    public void uploadSignFile(String key, File file, int index) {
        // With a null media type this body sets no Content-Type, and the file is read only when
        // the request is written, so a missing file fails then rather than here.
        RequestBody requestBody = RequestBody.create(null, file);
        try {
            addSubScription(RetrofitClient.getRetrofit().create(LoginApi.class).getSignUrlData(key, requestBody), new io.reactivex.observers.DisposableObserver() {
                @Override
                public void onNext(Object response) {
                    // The body is never read, so any value reaching onNext counts as a successful
                    // upload.
                    handleResponse((ResponseBody) response);
                }

                public void handleResponse(ResponseBody response) {
                    getView().onSignFileUploaded(index);
                }

                @Override
                public void onError(Throwable e) {
                    // The code passed is the exception's hashCode, not an HTTP status.
                    getView().onError("网络异常，请重试", e.hashCode());
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
