/*
 * Handles taps on vendor push notifications by opening the one-to-one chat named in the payload.
 */
package com.netease.nim.mixpush;

import android.content.Context;

import com.netease.nim.session.SessionHelper;
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;

/**
 * 点击厂商推送通知: 单聊消息直接打开与对方的会话
 */
public class DemoMixPushMessageHandler implements MixPushMessageHandler {

    @Override
    public boolean onNotificationClicked(Context context, Map<String, String> payload) {
        // A null payload, or any session type other than P2P, is left unhandled and returns false.
        if (payload == null || !SessionTypeEnum.P2P.name().equals(payload.get("sessionType"))) {
            return false;
        }
        // The sessionID entry is passed on as the other party's account.
        SessionHelper.startP2PSession(context, payload.get("sessionID"));
        return true;
    }
}
