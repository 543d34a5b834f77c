// Stand-in for the NIM UI kit's StickTopCache: which conversations the UI shows pinned.
package com.netease.nim.uikit.impl.cache;

import com.netease.nimlib.ImCore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;

import java.util.HashMap;
import java.util.Map;

public class StickTopCache {
    private static final Map<String, Boolean> cache = new HashMap<>();

    public static void recordStickTop(StickTopSessionInfo info, boolean isStickTop) {
        recordStickTop(info.getSessionId(), info.getSessionType(), isStickTop);
    }

    public static void recordStickTop(String sessionId, SessionTypeEnum sessionType, boolean isStickTop) {
        cache.put(ImCore.account + "|" + ImCore.key(sessionId, sessionType), isStickTop);
    }

    public static void clear() {
        cache.clear();
    }

    /** What was recorded for the logged-in account, else what the SDK keeps. */
    public static boolean isStickTop(String sessionId, SessionTypeEnum sessionType) {
        Boolean recorded = cache.get(ImCore.account + "|" + ImCore.key(sessionId, sessionType));
        return recorded != null ? recorded : NIMClient.getService(MsgService.class).isStickTopSession(sessionId, sessionType);
    }
}
