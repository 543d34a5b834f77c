/*
 * Keeps the home-page unread badge in step with the IM SDK. While the observer is registered,
 * every change to the recent-contact list triggers a re-read of the SDK's total unread count,
 * which ReminderManager then posts on EventBus.
 */
package com.netease.nim;

import com.netease.nim.reminder.ReminderManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * 云信全局监听: 会话列表有变化时, 把未读总数同步给 ReminderManager (主页消息角标)
 */
public class NIMInitManager {

    private static final NIMInitManager instance = new NIMInitManager();

    /**
     * Ignores the changed contacts and reads the total, so the badge covers all sessions and not
     * just the changed ones.
     */
    private final Observer<List<RecentContact>> recentContactObserver = recents ->
            ReminderManager.getInstance().updateSessionUnreadNum(NIMClient.getService(MsgService.class).getTotalUnreadCount());

    public static NIMInitManager getInstance() {
        return instance;
    }

    /**
     * Pass true to start observing and false to stop; the same observer instance serves both.
     */
    public void init(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, register);
    }
}
