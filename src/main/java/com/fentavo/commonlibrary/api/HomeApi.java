/*
 * Declares the home-screen endpoints as a Retrofit interface: Retrofit builds the implementation,
 * maps each annotated method to a request relative to its base URL, and sends nothing until the
 * returned Observable is subscribed. Most methods return an RxJava 2 Observable of BaseResult<T>,
 * so the JSON is parsed into the common result wrapper with typed data. checkVersion, signInData
 * and getDialogData return a raw ResponseBody that the caller must parse itself. List endpoints
 * page with an offset query parameter.
 */
package com.fentavo.commonlibrary.api;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.bean.BannerBean;
import com.fentavo.commonlibrary.bean.CountStatInfo;
import com.fentavo.commonlibrary.bean.HomeRankInfoBean;
import com.fentavo.commonlibrary.bean.HomeTagBean;
import com.fentavo.commonlibrary.bean.HomeUserListBean;
import com.fentavo.commonlibrary.bean.MatchRandomUserBean;
import com.fentavo.commonlibrary.bean.RecDynamicBean;
import com.fentavo.commonlibrary.bean.RecomTalkForBean;
import com.fentavo.commonlibrary.bean.SayHelloListBean;
import com.fentavo.commonlibrary.bean.ThemeBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;


public interface HomeApi {

    /**
     * 首页banner
     */
    @GET("home/banner?position=center")
    Observable<BaseResult<List<BannerBean>>> bannerData();

    /**
     * 检查更新
     */
    @GET("home/checkVersion")
    Observable<ResponseBody> checkVersion();

    /**
     * 热门标签列表+搜索
     */
    @GET("home/skills")
    Observable<BaseResult<List<HomeTagBean>>> homeTagData();

    /**
     * 用户签到
     */
    @GET("user/sign")
    Observable<ResponseBody> signInData();


    /**
     * 打招呼
     */
    @POST("home/sayHello")
    Observable<BaseResult> sayHelloData(@Body RequestBody body);

    /**
     * 首页弹窗数据
     */
    @GET("home/dialog")
    Observable<ResponseBody> getDialogData();


    /**
     * 活跃上报
     */
    @GET("app/activate")
    Observable<BaseResult> appActivate();

    /**
     * 获取主题
     */
    @GET("app/theme")
    Observable<BaseResult<ThemeBean>> appTheme();

    /**
     * 音频auth
     */
    @GET
    @Streaming
    Observable<ResponseBody> audioUrl(@Url String url);

    /**
     * 首页排行榜
     */
    @GET("home/rankInfo")
    Observable<BaseResult<List<HomeRankInfoBean>>> homeRankInfo();

    /**
     * 用户列表
     */
    @GET("home/userList")
    Observable<BaseResult<HomeUserListBean>> userListData(@Query("sid") int sid, @Query("offset") int offset);


    /**
     * 情感树洞
     */
    @GET("home/recommended")
    Observable<BaseResult<RecomTalkForBean>> recForData(@Query("offset") int offset);

    @GET("home/getMatchRandomUser")
    Observable<BaseResult<List<MatchRandomUserBean>>> getMatchRandomUser();

    /**
     * 暖心陪聊
     */
    @GET("home/replygirls")
    Observable<BaseResult<RecomTalkForBean>> recTalkData(@Query("offset") int offset);

    /**
     * 下载文件
     **/
    @GET
    @Streaming
    rx.Observable<ResponseBody> download(@Url String url);


    /**
     * 任务奖励
     */
    @FormUrlEncoded
    @POST("home/task_reward")
    Observable<BaseResult> getTaskRaward(@Field("task_id") int task_id);


    /**
     * matching/getCountStatInfo 获取匹配在线人数
     */
    @GET("home/matching/getCountStatInfo")
    Observable<BaseResult<CountStatInfo>> getCountStatInfo();


    /**
     * 点赞列表 */
    @GET("timeline/like_lists")
    Observable<BaseResult<RecDynamicBean>> getMyLikeData(@Query("offset") int offset);


    /**
     * 首页敲敲敲列表
     **/
    @GET("home/sayHello/getList2")
    Observable<BaseResult<SayHelloListBean>> getSayHelloListData();


    /**
     * 首页敲敲敲
     **/
    @POST("home/sayHello2")
    Observable<BaseResult> sayHelloDataIndex(@Body RequestBody requestBody);
}
