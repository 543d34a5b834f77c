// Stand-in for the NIM SDK's BlackListChangedNotify: accounts added to or removed from the black list.
package com.netease.nimlib.sdk.friend.model;

import java.util.List;

public class BlackListChangedNotify {
    private final List<String> addedList;
    private final List<String> removedList;

    public BlackListChangedNotify(List<String> addedList, List<String> removedList) {
        this.addedList = addedList;
        this.removedList = removedList;
    }

    public List<String> getAddedList() {
        return addedList;
    }

    public List<String> getRemovedList() {
        return removedList;
    }
}
