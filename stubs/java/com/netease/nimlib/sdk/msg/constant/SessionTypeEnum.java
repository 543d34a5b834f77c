// Stand-in for the NIM SDK's SessionTypeEnum: the kinds of conversation.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P, Team, SUPER_TEAM, ChatRoom
}
