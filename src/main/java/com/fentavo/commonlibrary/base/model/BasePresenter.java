/*
 * Base for presenters that hold one view between attachView and detach and run requests on its
 * behalf. addSubScription checks connectivity with the view's context, records each observer in a
 * CompositeDisposable created on first use, and subscribes with IO-thread work and main-thread
 * delivery. detach clears the view and disposes every recorded observer. When offline, the error
 * reaches the observer only if the current activity is not the splash or network-check screen. The
 * class also shows a network-check dialog that posts JumpMessageBean(7) once the connection is
 * back.
 */
package com.fentavo.commonlibrary.base.model;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.JumpMessageBean;
import com.fentavo.commonlibrary.dialog.NetworkShowDialog;
import com.fentavo.commonlibrary.util.ActivityStack;
import com.fentavo.commonlibrary.util.NetWorkUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class BasePresenter<V extends BaseView> {

    /**
     * Null before attachView and after detach, so getView then returns null.
     */
    private V mView;

    private NetworkShowDialog networkCheckDialog;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detach() {
        // The view is cleared first, then every subscription recorded so far is disposed.
        this.mView = null;
        unDisposable();
    }

    //返回对应的View接口
    public V getView() {
        return mView;
    }

    /**
     * 销毁
     */
    public void unDisposable() {
        // The field is not reset afterwards. A later addSubScription adds to a disposed composite,
        // which RxJava disposes at once, so requests made after detach deliver nothing.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }
    }

    //管理订阅者者
    private CompositeDisposable mCompositeDisposable;

    // json格式的body
    protected static RequestBody buildBody(Map<String, Object> params) {
        // Same helper as in BaseModel: org.json builds the JSON from the map.
        JSONObject jsonObject = new JSONObject(params);
        String jsonStr = jsonObject.toString();
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
    }

    // json格式的body
    protected static RequestBody buildBody(Object params) {
        // Same helper as in BaseModel: fastjson serializes the object's properties.
        String jsonStr = JSON.toJSONString(params);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
    }

    /**
     * 添加订阅
     */
    public void addSubScription(Observable observable, DisposableObserver observer) {
        try {
            //检测网络连接
            if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                if (mCompositeDisposable == null) {
                    mCompositeDisposable = new CompositeDisposable();
                }
                //开始订阅
                mCompositeDisposable.add(observer);

                observable.compose(
                        upstream -> upstream.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())).subscribeWith(observer);
            } else {
                Activity currentActivity=ActivityStack.getCurrentActivity();
                // The test is true when the activity's simple name is a substring of the literal,
                // so SplashActivity matches and so would a class named Splash. If
                // getCurrentActivity returns null, this line throws before the null test below,
                // and the catch swallows it.
                boolean isOpenProtocol="SplashActivity".contains(currentActivity.getClass().getSimpleName());
                boolean isOpenNetwork="NetworkCheckActivity".contains(currentActivity.getClass().getSimpleName());
                // When the current activity is finishing, the offline error is dropped and the
                // observer hears nothing.
                if(currentActivity!=null&&!currentActivity.isFinishing()){//页面没销毁
                    // On the splash and network-check screens the request is dropped without any
                    // callback.
                    if(isOpenProtocol||isOpenNetwork){//协议页面和无网页面不回调网络错误
                    }else{
                        observer.onError(new Throwable("当前网络不可用"));
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提示网络检测
     */
    public void openWirelessSet(Context context){
        //点击移动按钮，提示网络检测
        Activity mActivity = (Activity) context;
        if(!mActivity.isDestroyed()){
            // Each call builds a new dialog and overwrites the field; earlier dialogs are not
            // closed here.
            networkCheckDialog=new NetworkShowDialog(context);
            networkCheckDialog.show();
            networkCheckDialog.getNetworkLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each click checks the connection again. While still offline the dialog's
                    // content is shown; once connected it is hidden and the event is posted.
                    if(!isNetworkConnected(context)){
                        networkCheckDialog.setContentVisibility(View.VISIBLE);
                    }else{
                        networkCheckDialog.setContentVisibility(View.GONE);
                        // Goes to the default EventBus, so any registered subscriber for
                        // JumpMessageBean receives it.
                        EventBus.getDefault().post(new JumpMessageBean(7));
                    }
                }
            });
        }
    }

    /**
     * 当前网络是否已经连接
     */
    public boolean isNetworkConnected(Context context) {
        // Returns true only when the context is non-null and there is an active network that
        // reports itself available. It queries ConnectivityManager itself rather than
        // NetWorkUtils.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Runs on the main thread only for posts made while this presenter is registered with
     * EventBus; the body is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpMessageIndex(JumpMessageBean jumpMessageBean) {

    }
}
