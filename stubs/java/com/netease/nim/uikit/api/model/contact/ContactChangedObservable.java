// Stand-in for the NIM UI kit's ContactChangedObservable: passes the SDK's friend and black-list changes to the UI's observers.
package com.netease.nim.uikit.api.model.contact;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.ArrayList;
import java.util.List;

public class ContactChangedObservable {
    private final List<ContactChangedObserver> observers = new ArrayList<>();

    public ContactChangedObservable() {
        FriendServiceObserve observe = NIMClient.getService(FriendServiceObserve.class);
        observe.observeBlackListChangedNotify(notify -> {
            for (ContactChangedObserver o : new ArrayList<>(observers)) {
                if (!notify.getAddedList().isEmpty()) {
                    o.onAddUserToBlackList(notify.getAddedList());
                }
                if (!notify.getRemovedList().isEmpty()) {
                    o.onRemoveUserFromBlackList(notify.getRemovedList());
                }
            }
        }, true);
        // This stub passes on only added or updated friends and never calls onDeletedFriends,
        // unlike the NIM UI kit, which also reports deleted friends to its observers.
        observe.observeFriendChangedNotify(notify -> {
            List<String> accounts = new ArrayList<>();
            for (Friend friend : notify.getAddedOrUpdatedFriends()) {
                accounts.add(friend.getAccount());
            }
            for (ContactChangedObserver o : new ArrayList<>(observers)) {
                o.onAddedOrUpdatedFriends(accounts);
            }
        }, true);
    }

    public synchronized void registerObserver(ContactChangedObserver observer, boolean register) {
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }
}
