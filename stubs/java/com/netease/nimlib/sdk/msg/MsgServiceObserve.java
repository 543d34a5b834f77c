// Stand-in for the NIM SDK's MsgServiceObserve: registers observers of received messages and of session-list changes.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.ImCore;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class MsgServiceObserve {
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        ImCore.observe(ImCore.RECEIVE, observer, register);
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        ImCore.observe(ImCore.RECENT, observer, register);
    }
}
