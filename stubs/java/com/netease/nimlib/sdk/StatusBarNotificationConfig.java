// Stand-in for the NIM SDK's StatusBarNotificationConfig: how a received message is shown in the status bar.
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    /** Shows a fixed text instead of the message. */
    public boolean hideContent;
    public boolean ring = true;
    public boolean vibrate = true;
    /** Activity opened by tapping the notification; null opens the app's launcher activity. */
    public Class<? extends Activity> notificationEntrance;
    /** 0 uses the app icon. */
    public int notificationSmallIconId;
}
