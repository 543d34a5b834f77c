/*
 * Records a call as a NetEase IM net-call message. makeCallOrder builds a NetCallAttachment from
 * the channel type, per-account durations and status, then sends it as a P2P message to the given
 * account through MsgService and posts the same message object on EventBus. sendCallOrder turns
 * start and end times into a duration and sends a completed record that lists both parties.
 */
package io.agora.openduo.utils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.NetCallAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络通话统计类
 */

public class CallOrderUtil {

  public static void makeCallOrder(ChannelType type, String account, int callStatus){
    // Sends a record with an empty duration list.
    makeCallOrder(type, account, callStatus, new ArrayList<NetCallAttachment.Duration>());
  }

  public static void makeCallOrder(ChannelType type, String account, int callStatus, List<NetCallAttachment.Duration> durations){
    NetCallAttachment attachment = new NetCallAttachment.NetCallAttachmentBuilder()
        .withType(type.getValue())
        .withDurations(durations)
        .withStatus(callStatus)
        .build();
    IMMessage message = MessageBuilder.createNrtcNetcallMessage(account, SessionTypeEnum.P2P, attachment);
    NIMClient.getService(MsgService.class).sendMessage(message, false);

    //增加一个本地呼叫记录
    EventBus.getDefault().post(message);
  }

  public static void sendCallOrder(ChannelType channelType, long startTime , long endTime, String myAccountId, String friendAccountId) {
    // A start time of zero or less sends nothing.
    if (startTime <= 0)
      return;
    try {
      // Integer division truncates to whole seconds; for example, a start of 1,000,000 and an end
      // of 1,125,500 give 125, and both parties get this same value.
      long during = (endTime - startTime) / 1000;

      //挂断事件
      String account = String.valueOf(myAccountId);
      List<NetCallAttachment.Duration> nIMDurationList = new ArrayList<>();
      JSONObject myObject = new JSONObject();
      try {
        myObject.put("accid",account);
        myObject.put("duration",during);//单位秒
      } catch (JSONException e) {
        e.printStackTrace();
      }
      NetCallAttachment.Duration myNIMDuration = NetCallAttachment.Duration.fromJson(myObject);
      JSONObject friendObject = new JSONObject();
      try {
        friendObject.put("accid",friendAccountId);
        friendObject.put("duration",during);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      NetCallAttachment.Duration friendNIMDuration = NetCallAttachment.Duration.fromJson(friendObject);
      nIMDurationList.add(myNIMDuration);
      nIMDurationList.add(friendNIMDuration);
      // This path always sends the Complete status.
      makeCallOrder(channelType, account, NrtcCallStatus.NrtcCallStatusComplete,nIMDurationList);
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Status codes passed to the attachment; only Complete is used in this class.
   */
  public interface NrtcCallStatus {
    int NrtcCallStatusComplete = 1;      //完成
    int NrtcCallStatusCanceled = 2;      //取消
    int NrtcCallStatusRejected = 3;      //拒绝
    int NrtcCallStatusTimeout = 4;       //超时
    int NrtcCallStatusBusy = 5;        //忙
  }
}
