/*
 * Base RxJava observer for API calls that turns results into three callbacks: onSuccess,
 * onFailure(message, code) and onFinish. onNext shows a toast instead of calling onSuccess when a
 * BaseResult body carries code 500. onError maps HTTP statuses, parsed error bodies and network
 * exceptions to a message and code. For some codes it posts a TokenAccount event on the EventBus
 * instead of calling onFailure. onComplete only forwards to onFinish, which RxJava does not call
 * after onError.
 */
package com.fentavo.commonlibrary.network;

import com.google.gson.Gson;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.base.AppConstants;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.bean.TokenAccount;
import com.fentavo.commonlibrary.util.ToastUtil;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import io.reactivex.observers.DisposableObserver;
import org.greenrobot.eventbus.EventBus;
import retrofit2.HttpException;

/**
 * 请求返回统一处理基类
 *
 */

public abstract class ApiCallback<M> extends DisposableObserver<M> {

    private static final String TAG = "ApiCallBack";

    @Override
    public void onNext(M m) {
        try {
            // If M is not a BaseResult the cast throws, the empty catch swallows it, and the value
            // goes straight to onSuccess.
            if (((BaseResult)m).code==500){
                ToastUtil.s(BaseApp.getInstance(),"请求资源不存在,请稍后再试!");
                return;
            }
        }catch (Exception e){

        }
        try {
            // Exceptions thrown by subclass code in onSuccess are printed here and never reach
            // onError.
            onSuccess(m);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            if (e instanceof HttpException) {

                HttpException exception = (HttpException) e;
                int code = exception.code();
                // Statuses 404-style (NOT_FOUND_CODE), 500, 429 and 503 each show a toast and call
                // onFailure before the error body is ever read.
                if (code == AppConstants.NOT_FOUND_CODE) {
                    ToastUtil.s(BaseApp.getInstance(), "网络不给力~");
                    onFailure("网络不给力~", code);
                    return;
                }
                if (code == 500) {
                    ToastUtil.s(BaseApp.getInstance(), "网络不给力~");
                    onFailure("网络不给力~", code);
                    return;
                }
                if (code == 429) {
                    ToastUtil.s(BaseApp.getInstance(), "请求频繁~");
                    onFailure("请求频繁~", code);
                    return;
                }
                if (code == 503) {
                    ToastUtil.s(BaseApp.getInstance(), "网络不佳~");
                    onFailure("网络不佳~", code);
                    return;
                }

                String msg = exception.message();
                // For a gateway timeout the raw HTTP message is replaced, so the final onFailure
                // gets this text instead.
                if (code == AppConstants.GATEWAY_TIMEOUT_CODE) {
                    msg = "网络不给力";
                }
                BaseResult lzyResponse = null;
                try {
                    // If reading or parsing the error body fails, lzyResponse stays null and
                    // handling falls through to the status checks below.
                    String string = ((HttpException) e).response().errorBody().string();
                    lzyResponse = new Gson().fromJson(string, BaseResult.class);
                } catch (Exception parseEx) {
                    parseEx.printStackTrace();
                }
                if (lzyResponse != null) {
                    // Body codes are checked before HTTP 401. These paths only post an event, so
                    // neither a toast nor onFailure reaches the subscriber.
                    if (lzyResponse.code == AppConstants.DATA_ERROR_CODE) {
                        EventBus.getDefault().post(new TokenAccount(AppConstants.DATA_ERROR_CODE));
                        return;
                    } else if (lzyResponse.code == AppConstants.SERVER_ERROR_CODE) {
                        EventBus.getDefault().post(new TokenAccount(AppConstants.SERVER_ERROR_CODE));
                        return;
                    }
                }
                if (code == AppConstants.UNAUTHORIZED_CODE) {
                    EventBus.getDefault().post(new TokenAccount(AppConstants.UNAUTHORIZED_CODE));
                    return;
                }
                // For example, BAD_GATEWAY_CODE yields the server-error text, while any other
                // remaining status passes msg, which is either the HTTP message or the
                // gateway-timeout text.
                onFailure((code == AppConstants.BAD_GATEWAY_CODE || code == AppConstants.NOT_FOUND_CODE) ? "服务器异常，请稍后再试" : msg, code);
            } else if (e instanceof UnknownHostException
                    || e instanceof SocketException
                    || e instanceof javax.net.ssl.SSLHandshakeException
                    || e instanceof IllegalStateException
                    || e instanceof SocketTimeoutException) {
                // All connectivity-type exceptions share code 25000; any other throwable gets
                // 25001 with its own message, which may be null.
                onFailure("网络开了小差~", 25000);
            } else {
                onFailure(e.getMessage(), 25001);
            }
        }catch (Exception ex){
            // Catches exceptions thrown by subclass onFailure code as well, so they go no further
            // than the log.
            ex.printStackTrace();
        }

    }

    @Override
    public void onComplete() {
        onFinish();
    }

    /**
     * 返回成功
     *
     * @param m 参数
     */
    public abstract void onSuccess(M m);

    /**
     * 返回失败
     *
     * @param msg  消息
     * @param code 错误码
     */
    public abstract void onFailure(String msg, int code);

    /**
     * 完成
     */
    public abstract void onFinish();
}
