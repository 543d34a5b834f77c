/*
 * Chooses the push notification text for a message from its attachment type.
 */
package com.netease.nim.mixpush;

import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.extension.CustomGiftAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 自定义推送文案: 礼物消息推送 "[礼物]", 其他消息用消息本身的文字
 */
public class DemoPushContentProvider implements CustomPushContentProvider {

    @Override
    public String getPushContent(IMMessage message) {
        // Because instanceof is used, subclasses of CustomGiftAttachment get the gift label too.
        return message.getAttachment() instanceof CustomGiftAttachment ? "[礼物]" : null;
    }
}
