// Stand-in for the NIM SDK's NIMClient: starts the in-process IM stand-in, hands out its services and holds the notification switches.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.ImCore;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    private static boolean revokeNotification = true;

    /** A non-null loginInfo logs that account in at once, as an automatic login at start. */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        ImCore.init(context, loginInfo, options);
    }

    public static <T> T getService(Class<T> service) {
        return ImCore.service(service);
    }

    public static void toggleNotification(boolean on) {
        ImCore.notificationOn = on;
    }

    /** Recalled messages would notify only when on; nothing recalls a message in this stand-in. */
    public static void toggleRevokeMessageNotification(boolean on) {
        revokeNotification = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        ImCore.notificationConfig = config;
    }
}
