/*
 * Runs the network calls behind a report screen and hands each result to a ReportView. Each
 * request comes from a Retrofit API interface and is registered with addSubScription. Its answer
 * goes to an anonymous callback that casts the response to BaseResult, passes the data on success,
 * and sends desc and code to onError otherwise. Arguments such as next, last, black, num and keys
 * are not sent to the server. They are carried through to the view callback so it can tell which
 * step finished. The file upload uses a plain DisposableObserver instead, and treats any delivered
 * response body as a finished upload.
 */
package com.fentavo.commonlibrary.dialog;

import com.fentavo.commonlibrary.api.LoginApi;
import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.ReportBean;
import com.fentavo.commonlibrary.bean.UploadParamsBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ReportPresenter extends BasePresenter<ReportView> {

    public void loadReportList() {
        this.addSubScription(RetrofitClient.getRetrofit().create(MineApi.class).getReportList(), new ApiCallback() {
            @Override
            public void onSuccess(Object model) {
                // ApiCallback hands back an Object, and the cast assumes getReportList emits a
                // BaseResult holding a List of ReportBean.
                this.handleReportList((BaseResult) model);
            }

            public void handleReportList(BaseResult<List<ReportBean>> result) {
                // isSuccess reflects the server's own status, so a response that arrives can still
                // go to onError with its desc and code.
                if (result.isSuccess()) {
                    ReportPresenter.this.getView().onReportList(result.data);
                } else {
                    ReportPresenter.this.getView().onError(result.desc, result.code);
                }

            }

            @Override
            public void onFailure(String msg, int errorCode) {
                // Transport-level failures reach the view through the same onError as server-side
                // refusals.
                ReportPresenter.this.getView().onError(msg, errorCode);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public void reportUser(int userId, int type, String content, String[] images) {
        // LinkedHashMap keeps the keys in the order userId, type, content, images when the JSON is
        // built.
        Map<String, Object> map = new LinkedHashMap();
        map.put("userId", userId);
        map.put("type", type);
        map.put("content", content);
        map.put("images", images);
        // The map becomes one JSON string body with an explicit UTF-8 JSON content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new JSONObject(map)).toString());
        this.addSubScription(RetrofitClient.getRetrofit().create(MineApi.class).reportUser(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object model) {
                this.handleReportUser((BaseResult) model);
            }

            public void handleReportUser(BaseResult result) {
                if (result.isSuccess()) {
                    ReportPresenter.this.getView().onReportSuccess();
                } else {
                    ReportPresenter.this.getView().onError(result.desc, result.code);
                }

            }

            @Override
            public void onFailure(String msg, int errorCode) {
                ReportPresenter.this.getView().onError(msg, errorCode);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * next is not sent. It comes back as the second argument of onUploadParams, which ReportView
     * names isFirst.
     */
    public void uploadParams(String type, boolean next) {
        this.addSubScription(RetrofitClient.getRetrofit().create(LoginApi.class).uploadParams(type), new ApiCallback() {
            @Override
            public void onSuccess(Object model) {
                this.handleUploadParams((BaseResult) model);
            }

            public void handleUploadParams(BaseResult<UploadParamsBean> result) {
                if (result.isSuccess()) {
                    ReportPresenter.this.getView().onUploadParams(result.data, next);
                } else {
                    ReportPresenter.this.getView().onError(result.desc, result.code);
                }

            }

            @Override
            public void onFailure(String msg, int errorCode) {
                ReportPresenter.this.getView().onError(msg, errorCode);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Sends the raw file under the given name. last is passed to onImageUploaded unchanged, so the
     * view can tell when the final image of a batch is done.
     */
    public void uploadFile(String imageName, File file, boolean last) {
        // With a null MediaType, OkHttp sends the file body without a Content-Type of its own.
        RequestBody requestBody = RequestBody.create((MediaType)null, file);

        try {
            this.addSubScription(RetrofitClient.getRetrofit().create(LoginApi.class).getSignUrlData(imageName, requestBody), new io.reactivex.observers.DisposableObserver() {
                @Override
                public void onNext(Object model) {
                    this.handleUploadResponse((ResponseBody) model);
                }

                public void handleUploadResponse(ResponseBody result) {
                    ReportPresenter.this.getView().onImageUploaded(last);
                }

                @Override
                public void onError(Throwable e) {
                    // Every failure reaches the view with the same fixed message. The code
                    // argument is the throwable's hashCode.
                    ReportPresenter.this.getView().onError("网络异常，请重试", e.hashCode());
                }

                @Override
                public void onComplete() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only opType and targetId go into the body, through the inherited buildBody. black, num and
     * keys return unchanged in onBlackListed, where num lands in the parameter named type and keys
     * in reasons.
     */
    public void addBlack(String opType, Integer targetId, boolean black, String num, String[] keys) {
        Map<String, Object> params = new LinkedHashMap();
        params.put("opType", opType);
        params.put("targetId", targetId);
        this.addSubScription(RetrofitClient.getRetrofit().create(MineApi.class).addBlack(buildBody(params)), new ApiCallback() {
            @Override
            public void onSuccess(Object model) {
                this.handleBlackResult((BaseResult) model);
            }

            public void handleBlackResult(BaseResult result) {
                if (result.isSuccess()) {
                    ReportPresenter.this.getView().onBlackListed(black, num, keys);
                } else {
                    ReportPresenter.this.getView().onError(result.desc, result.code);
                }

            }

            @Override
            public void onFailure(String msg, int errorCode) {
                ReportPresenter.this.getView().onError(msg, errorCode);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
