// Stand-in for the NIM SDK's FriendServiceObserve: registers observers of the mute list, the black list and friend records.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.ImCore;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;

public class FriendServiceObserve {
    public void observeMuteListChangedNotify(Observer<MuteListChangedNotify> observer, boolean register) {
        ImCore.observe(ImCore.MUTE, observer, register);
    }

    public void observeBlackListChangedNotify(Observer<BlackListChangedNotify> observer, boolean register) {
        ImCore.observe(ImCore.BLACK, observer, register);
    }

    public void observeFriendChangedNotify(Observer<FriendChangedNotify> observer, boolean register) {
        ImCore.observe(ImCore.FRIEND, observer, register);
    }
}
