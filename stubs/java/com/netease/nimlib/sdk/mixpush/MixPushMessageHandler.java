// Stand-in for the NIM SDK's MixPushMessageHandler: the app's hook for a tapped vendor-push notification.
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

import java.util.Map;

public interface MixPushMessageHandler {
    /** payload holds "sessionType" and "sessionID" of the message; true when the app handled the tap. */
    boolean onNotificationClicked(Context context, Map<String, String> payload);
}
