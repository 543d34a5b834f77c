package com.fentavo.interevent.api;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.bean.AboutUserInfoBean;
import com.fentavo.commonlibrary.bean.QuickMatchBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 匹配. Match types: 199 文字, 200/207 语音, 201/208 视频.
 */
public interface MatchApi {

    /**
     * 速配页提示
     */
    @GET("home/matching/quickMatch")
    Observable<BaseResult<QuickMatchBean>> getQuickMatch();

    /**
     * 开始匹配, body {"type"}
     */
    @POST("home/matching/updateMatchType")
    Observable<BaseResult> updateMatchType(@Body RequestBody body);

    /**
     * 取消匹配, body {"type"}
     */
    @POST("home/matching/changeMatchType")
    Observable<BaseResult> changeMatchType(@Body RequestBody body);

    /**
     * 正在匹配的附近用户
     */
    @GET("home/matching/aboutUsers")
    Observable<BaseResult<List<AboutUserInfoBean>>> getAboutUsers(@Query("type") int type);
}
