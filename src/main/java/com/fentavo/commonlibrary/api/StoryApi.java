/*
 * Declares the Retrofit endpoints for timeline posts. One call publishes a post, one lists the
 * visibility options for a new post, and one reads the private-message setting. Two paged readers
 * list posts, one by an int type and one by a user id.
 */
package com.fentavo.commonlibrary.api;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.bean.PermissionStoryBean;
import com.fentavo.commonlibrary.bean.PrivateSettingBean;
import com.fentavo.commonlibrary.bean.RecDynamicBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * recDynamicData uses timeline/lists, while getDynamicList uses the separate dynamic/lists path
 * keyed by uid. Both page with offset and parse into RecDynamicBean.
 */
public interface StoryApi {
    /**
     * 发布动态
     */
    @POST("timeline/create")
    Observable<BaseResult> createStoryData(@Body RequestBody requestBody);

    /**
     * 发布可见设置权限
     */
    @GET("timeline/permission")
    Observable<BaseResult<List<PermissionStoryBean>>> permissionStoryData();


    /**
     * 按类型分页获取动态
     */
    @GET("timeline/lists")
    Observable<BaseResult<RecDynamicBean>> recDynamicData(@Query("type") int type, @Query("offset") int offset);


    /**
     * 获取私信接收权限
     */
    @GET("setting")
    Observable<BaseResult<PrivateSettingBean>> getPrivateSetting();


    /**
     * 获取我的动态列表
     */
    @GET("dynamic/lists")
    Observable<BaseResult<RecDynamicBean>> getDynamicList(@Query("uid") int uid, @Query("offset") int offset);

}
