// Stand-in for the NIM SDK's FriendChangedNotify: friend records that were added or changed.
package com.netease.nimlib.sdk.friend.model;

import java.util.List;

public class FriendChangedNotify {
    private final List<Friend> addedOrUpdatedFriends;

    public FriendChangedNotify(List<Friend> addedOrUpdatedFriends) {
        this.addedOrUpdatedFriends = addedOrUpdatedFriends;
    }

    public List<Friend> getAddedOrUpdatedFriends() {
        return addedOrUpdatedFriends;
    }
}
