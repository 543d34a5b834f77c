/*
 * Declares the Retrofit endpoints for the user's own profile and for interactions with other
 * users: profile editing, photos, balance, questions, matching responses, reports, blocking,
 * certification, timeline actions and evaluations. Reads are GETs that return typed BaseResult
 * data, sometimes with a userId, targetId or offset query. Writes are POSTs of a caller-built
 * RequestBody. Most writes return an untyped BaseResult, so callers can check only the wrapper's
 * own fields. All calls are RxJava 2 Observables and run only when subscribed.
 */
package com.fentavo.commonlibrary.api;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.bean.BalanceBean;
import com.fentavo.commonlibrary.bean.BannerBean;
import com.fentavo.commonlibrary.bean.EvaluateSettingBean;
import com.fentavo.commonlibrary.bean.HobitBean;
import com.fentavo.commonlibrary.bean.JobBean;
import com.fentavo.commonlibrary.bean.ReportBean;
import com.fentavo.commonlibrary.bean.ToMeBean;
import com.fentavo.commonlibrary.bean.UseDynamicBean;
import com.fentavo.commonlibrary.bean.UserDetailsBean;
import com.fentavo.commonlibrary.bean.UserFixBean;
import com.fentavo.commonlibrary.bean.UserIMSettingBean;
import com.fentavo.commonlibrary.bean.UserInfoBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * me/edit_profile serves both the GET that loads the editable profile as UserFixBean and the POST
 * that saves it. Single fields such as job, hobby, skills, head image and nick name have their own
 * sub-paths, so a field update does not resend the whole profile. bannerData here sends no
 * position, unlike the home banner call. userDetailsData takes an int userId, while
 * userSettingsData takes targetId as a String. userDynamicData pages another user's timeline
 * through an offset query.
 */
public interface MineApi {

    /**
     * Banner
     */
    @GET("home/banner")
    Observable<BaseResult<List<BannerBean>>> bannerData();

    /**
     * 获取用户信息
     */
    @GET("me/userinfo")
    Observable<BaseResult<UserInfoBean>> getMyInfo();


    /**
     * 用户资料
     */
    @GET("me/edit_profile")
    Observable<BaseResult<UserFixBean>> getFixInfo();

    /**
     * 临时保存用户修改资料
     */
    @POST("me/edit_profile")
    Observable<BaseResult> fixPersonData(@Body RequestBody requestBody);

    /**
     * 职业列表
     */
    @GET("setting/jobsList")
    Observable<BaseResult<List<JobBean>>> getJobList();

    /**
     * 修改职业
     */
    @POST("me/edit_profile/job")
    Observable<BaseResult> fixMineJob(@Body RequestBody requestBody);

    /**
     * 修改爱好
     */
    @POST("me/edit_profile/hobby")
    Observable<BaseResult> fixHobit(@Body RequestBody requestBody);

    /**
     * 修改心动的ta
     */
    @POST("me/edit_profile/skills")
    Observable<BaseResult> fixLoveSkill(@Body RequestBody requestBody);

    /**
     * 修改头像
     */
    @POST("me/edit_profile/headImage")
    Observable<BaseResult> fixAvatar(@Body RequestBody requestBody);

    /**
     * 修改名字
     */
    @POST("me/edit_profile/nickName")
    Observable<BaseResult> fixUserName(@Body RequestBody requestBody);

    /**
     * 编辑上传用户图片
     */
    @POST("me/edit_profile/saveUserImage")
    Observable<BaseResult> uploadPics(@Body RequestBody requestBody);

    /**
     * 删除用户图片
     */
    @POST("me/delImage")
    Observable<BaseResult> delUserImg(@Body RequestBody requestBody);


    /**
     * 获取用户详情
     */
    @GET("user/userDetail")
    Observable<BaseResult<UserDetailsBean>> userDetailsData(@Query("userId") int userId);

    /**
     * 获取余额
     */
    @GET("user/userColor")
    Observable<BaseResult<BalanceBean>> getBalance();

    /**
     * 信息不符合上传自拍照
     */
    @POST("me/cert/livepersonAudit")
    Observable<BaseResult> livePersonAudit(@Body RequestBody requestBody);

    /**
     * 获取交友问题
     */
    @GET("user/questions")
    Observable<BaseResult<List<ToMeBean>>> getToMe();


    /**
     * 接受匹配
     */
    @POST("home/matching/matchReceive")
    Observable<BaseResult> matchReceive(@Body RequestBody requestBody);

    /**
     * 拒绝匹配
     */
    @POST("home/matching/rejectReceive")
    Observable<BaseResult> rejectReceive(@Body RequestBody requestBody);


    /**
     * 举报原因列表
     */
    @GET("user/reportList")
    Observable<BaseResult<List<ReportBean>>> getReportList();

    /**
     * 举报用户
     */
    @POST("user/report")
    Observable<BaseResult> reportUser(@Body RequestBody requestBody);

    /**
     * 交友收藏 关注 本地取消
     */
    @POST("user/postCollect")
    Observable<BaseResult> attentionCancel(@Body RequestBody requestBody);


    /**
     * 拉黑加入
     */
    @POST("user/addBlackList")
    Observable<BaseResult> addBlack(@Body RequestBody requestBody);

    /**
     * 认证拍照
     */
    @POST("me/cert/postRealCertPre")
    Observable<BaseResult> postRealCertPre(@Body RequestBody requestBody);


    /**
     * 上传认证
     */
    @POST("me/cert/postRealCertNew")
    Observable<BaseResult> postRealCertNew(@Body RequestBody requestBody);


    /**
     * avFaceData 上传约会的人脸数据
     */
    @POST("im/avFaceData")
    Observable<BaseResult> avFaceData(@Body RequestBody requestBody);


    /**
     * 爱好标签列表
     */
    @GET("user/tagsList")
    Observable<BaseResult<List<HobitBean>>> getHobitBean();


    /**
     * me/delete_timeline 删除动态
     */
    @POST("me/delete_timeline")
    Observable<BaseResult> deleteTimeLine(@Body RequestBody requestBody);

    /**
     * visible_permission 修改动态的可见权限
     */
    @POST("timeline/visiblePermission")
    Observable<BaseResult> visiblePermission(@Body RequestBody requestBody);


    /**
     * timeline/like 点赞
     */
    @POST("timeline/like")
    Observable<BaseResult> like(@Body RequestBody requestBody);


    /**
     * timeline/top 置顶动态或者取消置顶
     */
    @POST("timeline/top")
    Observable<BaseResult> userDynamicTop(@Body RequestBody body);


    /**
     * user/dynamic 获取他人的动态
     */
    @GET("user/dynamic")
    Observable<BaseResult<UseDynamicBean>> userDynamicData(@Query("userId") int userId, @Query("offset") int offset);

    /**
     * im/setting 获取对方信息 warm 好感度 hello 如果对方没有说你好开场白
     */
    @GET("im/setting")
    Observable<BaseResult<UserIMSettingBean>> userSettingsData(@Query("targetId") String targetId);


    /**
     * 获取评价
     */
    @GET("evaluate/getEvaluateSetting")
    Observable<BaseResult<List<EvaluateSettingBean>>> getEvaluateSetting();

    /**
     * 发布评价
     */
    @POST("evaluate/postEvaluate")
    Observable<BaseResult> postEvaluate(@Body RequestBody requestBody);


}
