/*
 * Retrofit declarations for the privacy settings: a GET on "setting" reads them and a POST to
 * "setting/set" saves a caller-built body, each emitting a BaseResult wrapper as an RxJava
 * Observable.
 */
package com.dranerix.miyi.setting.b;

import com.fentavo.commonlibrary.base.BaseResult;
import com.dranerix.miyi.setting.bean.PrivateSettingBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface PrivateSettingApi {

    /**
     * 获取隐私设置详情
     */
    @GET("setting")
    Observable<BaseResult<PrivateSettingBean>> getPrivateSetting();


    /**
     * 保存隐私设置
     */
    @POST("setting/set")
    Observable<BaseResult<Object>> setPrivateSetting(@Body RequestBody body);
}
