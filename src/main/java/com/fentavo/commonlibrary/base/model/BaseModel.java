/*
 * Base for data sources that report through ResultCallback2 instead of a view. addSubScription
 * checks connectivity with the application context, tracks each observer in a CompositeDisposable
 * and subscribes with IO-thread work and main-thread delivery. When offline it calls the
 * observer's onError directly and never subscribes. The buildBody helpers turn a map or any object
 * into a JSON request body.
 */
package com.fentavo.commonlibrary.base.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.util.NetWorkUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BaseModel<T>{

    /**
     * Two outcomes: the envelope's payload on success, or a message and code on failure.
     */
    public interface ResultCallback2<T> {
        void successCallback(T result);

        void failureCallback(String msg, int code);
    }

    //管理订阅者者
    private CompositeDisposable mCompositeDisposable;

    protected Context mContext = null;

    public BaseModel() {
        // The application context is taken once, at construction, and used for every connectivity
        // check.
        mContext = BaseApp.getInstance();
    }


    /**
     * 添加订阅
     */
    public  void addSubScription(Observable observable, DisposableObserver observer){
        try {
            //检测网络连接
            if(NetWorkUtils.isNetworkAvailable(mContext)){
                if (mCompositeDisposable == null) {
                    mCompositeDisposable = new CompositeDisposable();
                }
                //开始订阅
                mCompositeDisposable.add(observer);

                observable.compose(
                        upstream -> upstream.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())).subscribeWith(observer);
            }else{
                // The observable is never subscribed on this path; the message matches
                // AppConstants.NETWORK_UNAVAILABLE_MESSAGE.
                observer.onError(new Throwable("当前网络不可用"));
            }
        }catch (Exception e){
            // An exception while setting up the subscription is only printed, so the observer then
            // receives no callback at all.
            e.printStackTrace();
        }
    }

      // json格式的body
    protected static RequestBody buildBody(Map<String, Object> params) {
        // Uses org.json, which builds the JSON object from the map's keys and values.
        JSONObject jsonObject = new JSONObject(params);
        String jsonStr = jsonObject.toString();
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
    }

    // json格式的body
    protected static RequestBody buildBody(Object params) {
        // Uses fastjson, which serializes the object's properties into a JSON string.
        String jsonStr = JSON.toJSONString(params);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
    }
}
