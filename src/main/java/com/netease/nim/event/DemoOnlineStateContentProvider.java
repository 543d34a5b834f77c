/*
 * Supplies the online-status text shown under a chat title, and supplies none for any account.
 */
package com.netease.nim.event;

import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;

/**
 * 聊天页标题下的在线状态文案
 */
public class DemoOnlineStateContentProvider implements OnlineStateContentProvider {

    /**
     * 应用未订阅在线状态事件, 没有可显示的状态, 返回 null 时不显示
     */
    @Override
    public String getSimpleDisplay(String account) {
        return null;
    }
}
