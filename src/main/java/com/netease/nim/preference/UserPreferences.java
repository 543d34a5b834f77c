/*
 * Stores notification settings in a SharedPreferences file kept per IM account. The three
 * status-bar flags are saved as a small JSON string. They are read back on top of a fresh default
 * config from DemoCache, so fields that are not stored keep their defaults.
 */
package com.netease.nim.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nim.uikit.business.preference.DemoCache;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按账号保存的消息通知设置
 */
public class UserPreferences {

    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_STATUS_BAR_CONFIG = "status_bar_notification_config";

    /**
     * Defaults to on when the toggle has never been set.
     */
    public static boolean getNotificationToggle() {
        return getPrefs().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    /**
     * 未保存过时返回 null
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        String json = getPrefs().getString(KEY_STATUS_BAR_CONFIG, null);
        if (json == null) {
            return null;
        }
        // A new default is built on each call, so setting the flags below never alters another
        // caller's config.
        StatusBarNotificationConfig config = DemoCache.getNotificationConfig();
        try {
            JSONObject object = new JSONObject(json);
            config.hideContent = object.getBoolean("hideContent");
            config.ring = object.getBoolean("ring");
            config.vibrate = object.getBoolean("vibrate");
        } catch (JSONException e) {
            // A missing key or bad JSON discards the whole saved config, so callers fall back to
            // the default.
            return null;
        }
        return config;
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        try {
            JSONObject object = new JSONObject()
                    .put("hideContent", config.hideContent)
                    .put("ring", config.ring)
                    .put("vibrate", config.vibrate);
            // apply writes to disk in the background, while the new value can be read back at
            // once.
            getPrefs().edit().putString(KEY_STATUS_BAR_CONFIG, object.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static SharedPreferences getPrefs() {
        // The file name embeds the current account, so each login sees its own settings.
        // DemoCache's context must be set before any call.
        return DemoCache.getContext().getSharedPreferences("Demo." + DemoCache.getAccount(), Context.MODE_PRIVATE);
    }
}
