// Stand-in for the NIM SDK's MsgDirectionEnum: whether a message was sent or received by the account holding it.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out, In
}
