/*
 * Logs out of the IM SDK, then the UIKit, then clears the stored account and token through
 * DemoCache.
 */
package com.netease.nim.uikit.preference.login;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.preference.DemoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/**
 * 退出云信登录并清除保存的账号
 */
public class LogoutHelper {

    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
        NimUIKit.logout();
        DemoCache.clear();
    }
}
