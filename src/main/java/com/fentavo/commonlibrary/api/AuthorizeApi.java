package com.fentavo.commonlibrary.api;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.bean.AuthoBean;

import io.reactivex.k;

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
    k<BaseResult<AuthoBean>> nameAuthoState();

    /**
     * 实名认证
     */
    @FormUrlEncoded
    @POST("me/real_cert")
    k<BaseResult> nameAuthorizeData(@FieldMap Map<String, Object> map);

    /**
     * 视频认证状态
     */
    @GET("me/video_cert/state")
    k<BaseResult<AuthoBean>> videoAuthoState();

    /**
     * 视频认证
     */
    @FormUrlEncoded
    @POST("me/video_cert")
    k<BaseResult> videoAuthorizeData(@FieldMap Map<String, Object> map);

}
