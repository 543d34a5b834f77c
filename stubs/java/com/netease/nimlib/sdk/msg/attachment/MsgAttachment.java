// Stand-in for the NIM SDK's MsgAttachment: the payload of a non-text message, carried to the receiver as JSON.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean send);
}
