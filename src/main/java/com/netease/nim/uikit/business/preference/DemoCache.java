/*
 * Static holder for the app context and the current IM account. Setting the account also saves it
 * in UserPrefs, together with the token, and clear wipes both.
 */
package com.netease.nim.uikit.business.preference;

import android.content.Context;

import com.dranerix.miyi.MainActivity;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 当前云信账号; 账号与 token 同时存入 UserPrefs, 请求头从那里读取
 */
public class DemoCache {

    private static Context context;

    /**
     * Held in memory only; it is null until setAccount runs and again after clear.
     */
    private static String account;

    public static void setContext(Context context) {
        // Only the application context is kept, so this static field never pins an Activity.
        DemoCache.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
        UserPrefs.setAccountYx(account);
    }

    public static void saveUserInfoAndAccount(String account, String token) {
        setAccount(account);
        UserPrefs.setTokenYx(token);
    }

    /**
     * 退出登录: 清除账号与 token
     */
    public static void clear() {
        account = null;
        UserPrefs.setAccountYx(null);
        UserPrefs.setTokenYx(null);
    }

    /**
     * 默认通知栏配置: 响铃、振动, 点击打开主页
     */
    public static StatusBarNotificationConfig getNotificationConfig() {
        // A new object is returned on each call, so callers may change it without affecting
        // others.
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = MainActivity.class;
        config.ring = true;
        config.vibrate = true;
        return config;
    }
}
