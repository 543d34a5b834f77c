/*
 * Declares the Retrofit endpoints for private chat, audio/video calls, greetings, living-body
 * checks and gifts. Nearly every call is a POST whose RequestBody the caller assembles, so field
 * names and the content type are set by the caller rather than here. Responses come back as RxJava
 * 2 Observables of BaseResult. BaseResult<Object> marks calls whose data payload is not mapped to
 * a model. livingCertState and userGreetData are plain GETs, and isCalling is a GET that sends
 * targetId as a query string.
 */
package com.fentavo.commonlibrary.api;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.bean.AgoraIsCalling;
import com.fentavo.commonlibrary.bean.AliveCheckBean;
import com.fentavo.commonlibrary.bean.G2Bean;
import com.fentavo.commonlibrary.bean.GiftRecommend;
import com.fentavo.commonlibrary.bean.ImAvInfoBean;
import com.fentavo.commonlibrary.bean.ImChatRoomBean;
import com.fentavo.commonlibrary.bean.ImChatSpeedBean;
import com.fentavo.commonlibrary.bean.ImCheckBean;
import com.fentavo.commonlibrary.bean.LivingCertState;
import com.fentavo.commonlibrary.bean.UserGreetListBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Some operations exist under both the im/ and agoraim/ prefixes, such as media spending and
 * hang-up (avHangUp against agoraimAvHangUp). They are separate server paths, so a caller must
 * pick the method that matches the call flow it started with.
 */
public interface IMApi {
    /**
     * 检测用户状态
     */
    @POST("im/check")
    Observable<BaseResult<ImCheckBean>> imCheck(@Body RequestBody requestBody);

    /**
     * 文字私信
     */
    @POST("im/chat_room")
    Observable<BaseResult<ImChatRoomBean>> imChatRoom(@Body RequestBody requestBody);


    /**
     * 私信消耗
     */
    @POST("im/chat_spend")
    Observable<BaseResult<ImChatSpeedBean>> imChatSpeed(@Body RequestBody requestBody);


    /**
     * 语音、图片消耗
     */
    @POST("im/chat_spend_media")
    Observable<BaseResult<ImChatSpeedBean>> imAvChatSpeed(@Body RequestBody requestBody);


    /**
     * 语音、图片私信
     */
    @POST("agoraim/chat_spend_media")
    Observable<BaseResult<ImChatSpeedBean>> agoraimChatSpendMedia(@Body RequestBody requestBody);


    /**
     * 生成agrora signToken
     */
    @POST("user/g2Token")
    Observable<BaseResult<G2Bean>> g2Token(@Body RequestBody body);


    /**
     * 发起音视频通话
     */
    @POST("im/avForRealTime")
    Observable<BaseResult<ImAvInfoBean>> imAvForRealTime(@Body RequestBody requestBody);


    /**
     * 挂断音视频通话
     */
    @POST("im/avHangUp")
    Observable<BaseResult<Object>> avHangUp(@Body RequestBody body);


    /**
     * 活体校验
     */
    @POST("me/living/check")
    Observable<BaseResult<AliveCheckBean>> livingCheck(@Body RequestBody body);

    /**
     * 活体认证-获取用户状态
     */
    @GET("me/livingCert/state")
    Observable<BaseResult<LivingCertState>> livingCertState();

    /**
     * 当前打招呼内容
     */
    @GET("userGreet/list")
    Observable<BaseResult<List<UserGreetListBean>>> userGreetData();

    /**
     * 添加打招呼内容
     *
     * @param body
     */
    @POST("userGreet/add")
    Observable<BaseResult<Object>> userGreetAdd(@Body RequestBody body);

    /**
     * 编辑打招呼内容
     *
     * @param body
     */
    @POST("userGreet/edit")
    Observable<BaseResult<Object>> userGreetEdit(@Body RequestBody body);


    /**
     * 删除打招呼内容
     *
     * @param body
     */
    @POST("userGreet/del")
    Observable<BaseResult<Object>> userGreetDel(@Body RequestBody body);


    // agoraim/isCalling 判断俩人是否在通话

    @GET("agoraim/isCalling")
    Observable<BaseResult<AgoraIsCalling>> isCalling(@Query("targetId") String targetId);


    /**
     * 礼物推荐位
     */
    @POST("gift/giftRecommend")
    Observable<BaseResult<GiftRecommend>> giftRecommend(@Body RequestBody body);

    /**
     * 发送礼物
     */
    @POST("gift/send")
    Observable<BaseResult<ImChatSpeedBean>> giftSend(@Body RequestBody body);

    //agoraim/avHangUp
    @POST("agoraim/avHangUp")
    Observable<BaseResult<Object>> agoraimAvHangUp(@Body RequestBody requestBody);

}
