// Stand-in for the NIM SDK's SDKOptions: the start-up settings NIMClient.init takes.
package com.netease.nimlib.sdk;

public class SDKOptions {
    /** The status-bar notification settings used until updateStatusBarNotificationConfig replaces them. */
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
