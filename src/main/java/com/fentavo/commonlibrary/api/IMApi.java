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

import io.reactivex.k;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every POST here takes a prebuilt RequestBody, so field names and content type are set by the
 * caller, not by annotations. Similar operations exist under both im/ and agoraim/ paths, such as
 * chat_spend_media and avHangUp; choose by path, since the method names differ only slightly.
 * Hang-up and greeting edits return BaseResult<Object>, so their data is untyped. isCalling sends
 * targetId as a string query parameter.
 */
public interface IMApi {
    /**
     * 检测用户状态
     */
    @POST("im/check")
    k<BaseResult<ImCheckBean>> imCheck(@Body RequestBody requestBody);

    /**
     * 文字私信
     */
    @POST("im/chat_room")
    k<BaseResult<ImChatRoomBean>> imChatRoom(@Body RequestBody requestBody);


    /**
     * 私信消耗
     */
    @POST("im/chat_spend")
    k<BaseResult<ImChatSpeedBean>> imChatSpeed(@Body RequestBody requestBody);


    /**
     * 语音、图片消耗
     */
    @POST("im/chat_spend_media")
    k<BaseResult<ImChatSpeedBean>> imAvChatSpeed(@Body RequestBody requestBody);


    /**
     * 语音、图片私信
     */
    @POST("agoraim/chat_spend_media")
    k<BaseResult<ImChatSpeedBean>> agoraimChatSpendMedia(@Body RequestBody requestBody);


    /**
     * 生成agrora signToken
     */
    @POST("user/g2Token")
    k<BaseResult<G2Bean>> g2Token(@Body RequestBody body);


    /**
     * 发起音视频通话
     */
    @POST("im/avForRealTime")
    k<BaseResult<ImAvInfoBean>> imAvForRealTime(@Body RequestBody requestBody);


    /**
     * 挂断音视频通话
     */
    @POST("im/avHangUp")
    k<BaseResult<Object>> avHangUp(@Body RequestBody body);


    /**
     * 活体校验
     */
    @POST("me/living/check")
    k<BaseResult<AliveCheckBean>> livingCheck(@Body RequestBody body);

    /**
     * 活体认证-获取用户状态
     */
    @GET("me/livingCert/state")
    k<BaseResult<LivingCertState>> livingCertState();

    /**
     * 当前打招呼内容
     */
    @GET("userGreet/list")
    k<BaseResult<List<UserGreetListBean>>> userGreetData();

    /**
     * 添加打招呼内容
     *
     * @param body
     */
    @POST("userGreet/add")
    k<BaseResult<Object>> userGreetAdd(@Body RequestBody body);

    /**
     * 编辑打招呼内容
     *
     * @param body
     */
    @POST("userGreet/edit")
    k<BaseResult<Object>> userGreetEdit(@Body RequestBody body);


    /**
     * 删除打招呼内容
     *
     * @param body
     */
    @POST("userGreet/del")
    k<BaseResult<Object>> userGreetDel(@Body RequestBody body);


    // agoraim/isCalling 判断俩人是否在通话

    @GET("agoraim/isCalling")
    k<BaseResult<AgoraIsCalling>> isCalling(@Query("targetId") String targetId);


    /**
     * 礼物推荐位
     */
    @POST("gift/giftRecommend")
    k<BaseResult<GiftRecommend>> giftRecommend(@Body RequestBody body);

    /**
     * 发送礼物
     */
    @POST("gift/send")
    k<BaseResult<ImChatSpeedBean>> giftSend(@Body RequestBody body);

    //agoraim/avHangUp
    @POST("agoraim/avHangUp")
    k<BaseResult<Object>> agoraimAvHangUp(@Body RequestBody requestBody);

}
