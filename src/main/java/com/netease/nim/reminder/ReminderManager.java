/*
 * Single shared instance. Each call wraps the count in a new UnreadBean and posts it to the
 * default EventBus, which reaches every current subscriber.
 */
package com.netease.nim.reminder;

import com.fentavo.commonlibrary.bean.UnreadBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 未读数提醒: 通过 EventBus 发给主页的消息角标
 */
public class ReminderManager {

    private static final ReminderManager instance = new ReminderManager();

    public static ReminderManager getInstance() {
        return instance;
    }

    public void updateSessionUnreadNum(int unreadNum) {
        EventBus.getDefault().post(new UnreadBean(unreadNum));
    }
}
