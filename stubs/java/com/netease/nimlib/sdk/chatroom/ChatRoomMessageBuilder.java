// Stand-in for the NIM SDK's ChatRoomMessageBuilder: makes chat-room messages (the app joins no chat room).
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class ChatRoomMessageBuilder {
    public static IMMessage createChatRoomImageMessage(String roomId, File file, String displayName) {
        return MessageBuilder.create(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.image, "[图片]",
                new ImageAttachment(file.getAbsolutePath(), displayName));
    }
}
