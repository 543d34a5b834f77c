// Stand-in for the NIM SDK's FriendService: the logged-in account's black list, notification mutes and friend remarks.
package com.netease.nimlib.sdk.friend;

import android.text.TextUtils;

import com.netease.nimlib.ImCore;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Keeps the black list, mutes and friend records in memory through ImCore, where the SDK sends
 * them to the IM server. Each successful change fires its ImCore observers before the future is
 * returned.
 */
public class FriendService {
    /** A blocked account's messages no longer reach the logged-in account. */
    public InvocationFuture<Void> addToBlackList(String account) {
        return changeBlackList(account, true);
    }

    public InvocationFuture<Void> removeFromBlackList(String account) {
        return changeBlackList(account, false);
    }

    private InvocationFuture<Void> changeBlackList(String account, boolean add) {
        int code = check(account);
        if (code == ResponseCode.RES_SUCCESS) {
            List<String> changed = Collections.singletonList(account);
            List<String> none = Collections.emptyList();
            if (add) {
                ImCore.me().black.add(account);
            } else {
                ImCore.me().black.remove(account);
            }
            ImCore.fire(ImCore.account, ImCore.BLACK, new BlackListChangedNotify(add ? changed : none, add ? none : changed));
        }
        return ImCore.done(code, null);
    }

    public boolean isInBlackList(String account) {
        return ImCore.me().black.contains(account);
    }

    /** notify false mutes the account: its messages raise no status-bar notification. */
    public InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
        int code = check(account);
        if (code == ResponseCode.RES_SUCCESS) {
            if (notify) {
                ImCore.me().mute.remove(account);
            } else {
                ImCore.me().mute.add(account);
            }
            ImCore.fire(ImCore.account, ImCore.MUTE, new MuteListChangedNotify(account, !notify));
        }
        return ImCore.done(code, null);
    }

    public boolean isNeedMessageNotify(String account) {
        return !ImCore.me().mute.contains(account);
    }

    /** An account becomes a friend record once one of its fields, such as the remark, is set. */
    public boolean isMyFriend(String account) {
        return ImCore.me().friends.containsKey(account);
    }

    public Friend getFriendByAccount(String account) {
        return ImCore.me().friends.get(account);
    }

    /**
     * Any non-empty account gets a friend record on its first update, which makes isMyFriend true,
     * unlike the SDK, where accounts become friends through addFriend. Only ALIAS is applied.
     */
    public InvocationFuture<Void> updateFriendFields(String account, Map<FriendFieldEnum, Object> fields) {
        int code = check(account);
        if (code == ResponseCode.RES_SUCCESS) {
            Friend friend = ImCore.me().friends.get(account);
            if (friend == null) {
                ImCore.me().friends.put(account, friend = new Friend(account));
            }
            if (fields.containsKey(FriendFieldEnum.ALIAS)) {
                friend.setAlias((String) fields.get(FriendFieldEnum.ALIAS));
            }
            ImCore.fire(ImCore.account, ImCore.FRIEND, new FriendChangedNotify(Collections.singletonList(friend)));
        }
        return ImCore.done(code, null);
    }

    private static int check(String account) {
        if (ImCore.account == null) {
            return ResponseCode.RES_EXCEPTION;
        }
        return TextUtils.isEmpty(account) ? ResponseCode.RES_EPARAM : ResponseCode.RES_SUCCESS;
    }
}
