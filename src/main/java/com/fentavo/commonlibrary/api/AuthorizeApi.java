package com.fentavo.commonlibrary.api;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.bean.AuthoBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 认证
 */
public interface AuthorizeApi {
    /**
     * 实名认证状态
     */
    @GET("me/real_cert/state")
    Observable<BaseResult<AuthoBean>> nameAuthoState();

    /**
     * 实名认证
     */
    @FormUrlEncoded
    @POST("me/real_cert")
    Observable<BaseResult> nameAuthorizeData(@FieldMap Map<String, Object> map);

    /**
     * 视频认证状态
     */
    @GET("me/video_cert/state")
    Observable<BaseResult<AuthoBean>> videoAuthoState();

    /**
     * 视频认证
     */
    @FormUrlEncoded
    @POST("me/video_cert")
    Observable<BaseResult> videoAuthorizeData(@FieldMap Map<String, Object> map);

}
