// Stand-in for the NIM SDK's FriendFieldEnum: the friend-record fields that can be changed.
package com.netease.nimlib.sdk.friend.constant;

public enum FriendFieldEnum {
    ALIAS
}
