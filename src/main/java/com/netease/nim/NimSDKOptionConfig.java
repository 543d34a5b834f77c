/*
 * Builds the IM SDK's start-up options and the path of its cache directory.
 */
package com.netease.nim;

import android.content.Context;

import com.netease.nim.preference.UserPreferences;
import com.netease.nim.uikit.business.preference.DemoCache;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import java.io.File;

/**
 * 云信 SDK 初始化配置
 */
public class NimSDKOptionConfig {

    public static SDKOptions getSDKOptions(Context context) {
        SDKOptions options = new SDKOptions();
        // 已保存的通知栏配置优先, 否则用默认配置
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        options.statusBarNotificationConfig = config != null ? config : DemoCache.getNotificationConfig();
        return options;
    }

    /**
     * 云信缓存目录: 外部缓存目录(不可用时为内部缓存目录)下的 nim
     */
    public static String getAppCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        // For example, an external cache dir of /x/cache gives /x/cache/nim. getExternalCacheDir
        // returns null when shared storage is unavailable, and the internal cache dir is used
        // instead.
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath() + "/nim";
    }
}
