// Stand-in for the NIM SDK's MsgAttachmentParser: turns a custom attachment's JSON back into an object on the receiving side.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
