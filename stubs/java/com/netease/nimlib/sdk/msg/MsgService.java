// Stand-in for the NIM SDK's MsgService: sends messages and reads and changes the logged-in account's messages and sessions.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.ImCore;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and changes messages, sessions and pins in ImCore's in-memory store for the logged-in
 * account instead of a local database and server.
 */
public class MsgService {
    /** Fails with RES_IN_BLACK_LIST when the receiver blocks the sender; the sender keeps the message marked failed. */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        // The resend flag is ignored here, whereas the SDK uses it to mark a retry of a failed
        // message.
        return ImCore.done(ImCore.send(message), null);
    }

    /** The parser that rebuilds custom attachments on the receiving side. */
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        ImCore.parser = parser;
    }

    /** Messages of one conversation, oldest first. */
    public List<IMMessage> queryMessageListBlock(String account, SessionTypeEnum sessionType) {
        List<IMMessage> list = new ArrayList<>();
        for (IMMessage m : ImCore.me().messages) {
            if (m.getSessionType() == sessionType && m.getSessionId().equals(account)) {
                list.add(m);
            }
        }
        return list;
    }

    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> list = new ArrayList<>();
        for (IMMessage m : ImCore.me().messages) {
            if (uuids.contains(m.getUuid())) {
                list.add(m);
            }
        }
        return list;
    }

    /** Drops the conversation's messages; its session-list entry stays. */
    public void clearChattingHistory(String account, SessionTypeEnum sessionType, boolean ignore) {
        ImCore.me().messages.removeAll(queryMessageListBlock(account, sessionType));
    }

    /** Newest first. */
    public List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> list = new ArrayList<>(ImCore.me().recents.values());
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return list;
    }

    public RecentContact queryRecentContact(String account, SessionTypeEnum sessionType) {
        return ImCore.me().recents.get(ImCore.key(account, sessionType));
    }

    /**
     * The tag argument is dropped here, while the SDK keeps it on the contact.
     */
    public RecentContact createEmptyRecentContact(String account, SessionTypeEnum sessionType, long tag, long time, boolean saveToDB) {
        RecentContact recent = new RecentContact(account, sessionType, time);
        if (saveToDB) {
            ImCore.me().recents.put(ImCore.key(account, sessionType), recent);
        }
        return recent;
    }

    /** Stores the entry and tells the session-list observers. */
    public void updateRecentAndNotify(RecentContact recent) {
        ImCore.me().recents.put(ImCore.key(recent.getContactId(), recent.getSessionType()), recent);
        ImCore.fire(ImCore.account, ImCore.RECENT, Collections.singletonList(recent));
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        RecentContact recent = queryRecentContact(account, sessionType);
        if (recent != null && recent.getUnreadCount() > 0) {
            recent.clearUnread();
            ImCore.fire(ImCore.account, ImCore.RECENT, Collections.singletonList(recent));
        }
    }

    public int getTotalUnreadCount() {
        int total = 0;
        for (RecentContact recent : ImCore.me().recents.values()) {
            total += recent.getUnreadCount();
        }
        return total;
    }

    /** Messages arriving in the conversation being read count as read and raise no notification; null for none. */
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        ImCore.chatting = account == null ? null : ImCore.key(account, sessionType);
    }

    /**
     * The ext argument is dropped, so the returned info carries only the session id and type,
     * while the SDK stores ext with the pin.
     */
    public InvocationFuture<StickTopSessionInfo> addStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext) {
        if (ImCore.account == null) {
            return ImCore.done(ResponseCode.RES_EXCEPTION, null);
        }
        ImCore.me().stickTop.add(ImCore.key(sessionId, sessionType));
        return ImCore.done(ResponseCode.RES_SUCCESS, new StickTopSessionInfo(sessionId, sessionType));
    }

    public InvocationFuture<Void> removeStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext) {
        if (ImCore.account == null) {
            return ImCore.done(ResponseCode.RES_EXCEPTION, null);
        }
        ImCore.me().stickTop.remove(ImCore.key(sessionId, sessionType));
        return ImCore.done(ResponseCode.RES_SUCCESS, null);
    }

    public boolean isStickTopSession(String sessionId, SessionTypeEnum sessionType) {
        return ImCore.me().stickTop.contains(ImCore.key(sessionId, sessionType));
    }
}
