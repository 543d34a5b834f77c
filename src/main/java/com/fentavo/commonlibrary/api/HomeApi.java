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

import io.reactivex.k;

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

import rx.c_2;

public interface HomeApi {

    /**
     * 首页banner
     */
    @GET("home/banner?position=center")
    k<BaseResult<List<BannerBean>>> bannerData();

    /**
     * 检查更新
     */
    @GET("home/checkVersion")
    k<ResponseBody> checkVersion();

    /**
     * 热门标签列表+搜索
     */
    @GET("home/skills")
    k<BaseResult<List<HomeTagBean>>> homeTagData();

    /**
     * 用户签到
     */
    @GET("user/sign")
    k<ResponseBody> signInData();


    /**
     * 打招呼
     */
    @POST("home/sayHello")
    k<BaseResult> sayHelloData(@Body RequestBody body);

    /**
     * 首页弹窗数据
     */
    @GET("home/dialog")
    k<ResponseBody> getDialogData();


    /**
     * 活跃上报
     */
    @GET("app/activate")
    k<BaseResult> appActivate();

    /**
     * 获取主题
     */
    @GET("app/theme")
    k<BaseResult<ThemeBean>> appTheme();

    /**
     * 音频auth
     */
    @GET
    @Streaming
    k<ResponseBody> audioUrl(@Url String url);

    /**
     * 首页排行榜
     */
    @GET("home/rankInfo")
    k<BaseResult<List<HomeRankInfoBean>>> homeRankInfo();

    /**
     * 用户列表
     */
    @GET("home/userList")
    k<BaseResult<HomeUserListBean>> userListData(@Query("sid") int sid, @Query("offset") int offset);


    /**
     * 情感树洞
     */
    @GET("home/recommended")
    k<BaseResult<RecomTalkForBean>> recForData(@Query("offset") int offset);

    /**
     * Takes no offset, unlike the user and recommendation lists, so this call returns one unpaged
     * list.
     */
    @GET("home/getMatchRandomUser")
    k<BaseResult<List<MatchRandomUserBean>>> getMatchRandomUser();

    /**
     * 暖心陪聊
     */
    @GET("home/replygirls")
    k<BaseResult<RecomTalkForBean>> recTalkData(@Query("offset") int offset);

    /**
     * 下载文件
     **/
    @GET
    @Streaming
    c_2<ResponseBody> download(@Url String url);


    /**
     * 任务奖励
     */
    @FormUrlEncoded
    @POST("home/task_reward")
    k<BaseResult> getTaskRaward(@Field("task_id") int task_id);


    /**
     * matching/getCountStatInfo 获取匹配在线人数
     */
    @GET("home/matching/getCountStatInfo")
    k<BaseResult<CountStatInfo>> getCountStatInfo();


    /**
     * 点赞列表 */
    @GET("timeline/like_lists")
    k<BaseResult<RecDynamicBean>> getMyLikeData(@Query("offset") int offset);


    /**
     * 首页敲敲敲列表
     **/
    @GET("home/sayHello/getList2")
    k<BaseResult<SayHelloListBean>> getSayHelloListData();


    /**
     * 首页敲敲敲
     **/
    @POST("home/sayHello2")
    k<BaseResult> sayHelloDataIndex(@Body RequestBody requestBody);
}
