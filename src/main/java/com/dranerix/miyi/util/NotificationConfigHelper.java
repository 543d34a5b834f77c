/*
 * Pushes the saved notification toggle and status-bar settings into the NIM SDK, falling back to
 * cached defaults.
 */
package com.dranerix.miyi.util;

import com.netease.nim.preference.UserPreferences;
import com.netease.nim.uikit.business.preference.DemoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

public class NotificationConfigHelper {

    /**
     * 配置通知栏
     */
    public static void syncNotificationConfig() {
        // 先设置通知开关
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

        // 再配置通知栏
        StatusBarNotificationConfig notificationConfig = UserPreferences.getStatusConfig();
        // With no saved config, the cached one is used and saved, so later calls read it from
        // preferences.
        if (notificationConfig == null) {
            notificationConfig = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(notificationConfig);
        }
        NIMClient.updateStatusBarNotificationConfig(notificationConfig);
    }

}
