/*
 * Submits a video authorization made of a cover image URL and a video URL, and uploads files for
 * it, reporting each outcome to the attached VideoAuthorizeView. Every request goes through
 * addSubScription with an observer that turns the reply into a view callback, and failures in all
 * three paths end in onError. The index argument is never sent to the server; it only comes back
 * in the success callback so the view can match the reply to its slot.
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

public class VideoAuthorizePresenter extends BasePresenter<VideoAuthorizeView> {

    /**
     * Sends only image_url and video_url; index is passed back to onVideoAuthorized when
     * isSuccess() holds, while a false result forwards the server's desc and code.
     */
    public void submitVideoAuthorization(String coverUrl, String videoUrl, int index) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("image_url", coverUrl);
        params.put("video_url", videoUrl);

        addSubScription(RetrofitClient.getRetrofit().create(AuthorizeApi.class).videoAuthorizeData(params), new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                // Raw cast: a reply that is not a BaseResult throws ClassCastException.
                handleResult((BaseResult) response);
            }

            public void handleResult(BaseResult result) {
                if (result.isSuccess()) {
                    getView().onVideoAuthorized(index);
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
        // With a null media type this body sets no Content-Type, and the file is opened only when
        // the request is written.
        RequestBody requestBody = RequestBody.create(null, file);
        // The try covers only building and subscribing the request; failures of the request itself
        // arrive in onError.
        try {
            addSubScription(RetrofitClient.getRetrofit().create(LoginApi.class).getSignUrlData(key, requestBody), new io.reactivex.observers.DisposableObserver() {
                @Override
                public void onNext(Object response) {
                    // The body is not read, so any onNext value counts as success.
                    handleResponse((ResponseBody) response);
                }

                public void handleResponse(ResponseBody response) {
                    getView().onSignFileUploaded(index);
                }

                @Override
                public void onError(Throwable e) {
                    // The exception's hashCode fills the code slot; it is not an HTTP status.
                    getView().onError("上传失败，请重新尝试", e.hashCode());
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
