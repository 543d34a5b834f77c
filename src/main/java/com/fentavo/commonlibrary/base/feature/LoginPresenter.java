/*
 * Handles two uploads for the attached LoginView. loadUploadParams fetches upload parameters for
 * an app type and passes them to showUploadParams. uploadSignedFile sends a local file to a signed
 * URL and calls showUploadSuccess. Both subscribe through BasePresenter.addSubScription. Nothing
 * here ties the two calls together, so the caller supplies the signed URL.
 */
package com.fentavo.commonlibrary.base.feature;

import com.fentavo.commonlibrary.api.LoginApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.UploadParamsBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;

import io.reactivex.observers.DisposableObserver;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class LoginPresenter<V extends LoginView> extends BasePresenter<V> {

    /**
     * appType is the only value sent; refresh is only echoed back to showUploadParams.
     */
    public void loadUploadParams(String appType, final boolean refresh) {
        LoginApi api = RetrofitClient.getRetrofit().create(LoginApi.class);
        addSubScription(api.uploadParams(appType), new ApiCallback<BaseResult<UploadParamsBean>>() {
            @Override
            public void onSuccess(BaseResult<UploadParamsBean> result) {
                handleResult(result);
            }

            @Override
            public void onFailure(String msg, int code) {
                getView().onError(msg, code);
            }

            @Override
            public void onFinish() {

            }

            private void handleResult(BaseResult<UploadParamsBean> response) {
                if (response.isSuccess()) {
                    getView().showUploadParams(response.data, refresh);
                } else {
                    //业务异常
                    getView().onError(response.desc, response.code);
                }
            }

        });
    }

    public void uploadSignedFile(String signedUrl, File file, final boolean refresh) {
        // A null media type gives a body with no content type of its own; OkHttp streams the file
        // bytes as they are.
        MediaType mediaType = null;
        RequestBody body = RequestBody.create(mediaType, file);
        // The try covers only creating the service and subscribing; building the body above is
        // outside it.
        try {
            LoginApi api = RetrofitClient.getRetrofit().create(LoginApi.class);
            // A plain DisposableObserver receives the raw ResponseBody with no BaseResult parsing,
            // so any emitted response counts as a successful upload.
            addSubScription(api.getSignUrlData(signedUrl, body), new DisposableObserver<ResponseBody>() {
                @Override
                public void onNext(ResponseBody responseBody) {
                    handleResponse(responseBody);
                }

                @Override
                public void onComplete() {

                }

                // BasePresenter calls this method directly when offline, so an offline upload also
                // shows this retry message.
                @Override
                public void onError(Throwable e) {
                    // The code passed is the Throwable's hash code, not an HTTP or server status.
                    getView().onError("网络异常，请重试", e.hashCode());
                }

                private void handleResponse(ResponseBody response) {
                    // The response content is not read; only the refresh flag reaches the view.
                    getView().showUploadSuccess(refresh);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
