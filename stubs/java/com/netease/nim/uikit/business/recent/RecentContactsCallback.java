// Stand-in for the NIM UI kit's RecentContactsCallback: the app's hooks into the session list.
package com.netease.nim.uikit.business.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public interface RecentContactsCallback {
    void onRecentContactsLoaded();

    /** The total of all conversations' unread counts, after every change of the list. */
    void onUnreadCountChange(int unreadCount);

    void onItemClick(RecentContact recent);

    /** The line shown for a custom message; null shows the message's own text. */
    String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment);

    /** The line shown for a tip message (this stand-in makes none). */
    String getDigestOfTipMsg(RecentContact recent);
}
