// Stand-in for the NIM UI kit's ContactProvider: reads a contact's remark.
package com.netease.nim.uikit.api.model.contact;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;

public class ContactProvider {
    /** null when the account has no friend record. */
    public String getAlias(String account) {
        Friend friend = NIMClient.getService(FriendService.class).getFriendByAccount(account);
        return friend == null ? null : friend.getAlias();
    }
}
