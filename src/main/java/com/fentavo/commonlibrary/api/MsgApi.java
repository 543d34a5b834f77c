/*
 * Declares the Retrofit endpoints for messaging. System messages and contacts are paged GETs with
 * an offset, and contacts are also filtered by an int type. sweetLogDel posts a caller-built body.
 */
package com.fentavo.commonlibrary.api;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.bean.ContactBean;
import com.fentavo.commonlibrary.bean.SystemMSgBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MsgApi {
    /**
     * 系统消息
     */
    @GET("message/sys")
    Observable<BaseResult<SystemMSgBean>> systemMSgData(@Query("offset") int offset);

    /**
     * 熟人会话列表
     */
    @GET("me/contracts")
    Observable<BaseResult<ContactBean>> contactData(@Query("type") int type, @Query("offset") int offset);

    /**
     * 心动列表下架用户
     */
    @POST("me/sweetLog/del")
    Observable<BaseResult> sweetLogDel(@Body RequestBody requestBody);
}
