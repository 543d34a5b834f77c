// Stand-in for the NIM UI kit's CustomPushContentProvider: the app's notification text for a message it sends.
package com.netease.nim.uikit.api.model.main;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface CustomPushContentProvider {
    /** null keeps the message's own text. */
    String getPushContent(IMMessage message);
}
