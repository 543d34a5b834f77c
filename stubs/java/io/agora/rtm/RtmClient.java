// Stand-in for Agora RTM: a signalling client; the accounts logged in within this process are online and reach each other.
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RtmClient {
    public static final int CONNECTION_STATE_DISCONNECTED = 1;
    public static final int CONNECTION_STATE_CONNECTED = 3;
    public static final int CONNECTION_CHANGE_REASON_LOGIN_SUCCESS = 2;
    public static final int CONNECTION_CHANGE_REASON_LOGOUT = 8;
    /** Error codes of login (3, 4), of requests made while logged out (101) and of invitations (1). */
    static final int ERR_INVALID_ARGUMENT = 3, ERR_ALREADY_LOGIN = 4, ERR_NOT_LOGGED_IN = 101, ERR_INVITATION_STATE = 1;

    /** Who is logged in, in this process: user id to client. */
    private static final Map<String, RtmClient> ONLINE = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final RtmClientListener listener;
    private final RtmCallManager callManager = new RtmCallManager(this);
    private String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("RTM app id is empty");
        }
        return new RtmClient(listener);
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        // The token is ignored; Agora RTM checks it when the project uses tokens.
        synchronized (ONLINE) {
            if (TextUtils.isEmpty(userId)) {
                fail(callback, ERR_INVALID_ARGUMENT, "user id is empty");
                return;
            }
            if (this.userId != null && !this.userId.equals(userId)) {
                fail(callback, ERR_ALREADY_LOGIN, "logged in as " + this.userId);
                return;
            }
            this.userId = userId;
            // A second client logging in with this id replaces the first here without notice;
            // Agora RTM aborts the first client's connection instead.
            ONLINE.put(userId, this);
        }
        // Goes straight to connected, where Agora RTM first reports a connecting state.
        connectionChanged(CONNECTION_STATE_CONNECTED, CONNECTION_CHANGE_REASON_LOGIN_SUCCESS);
        succeed(callback, null);
    }

    public void logout(ResultCallback<Void> callback) {
        synchronized (ONLINE) {
            if (userId == null) {
                fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            ONLINE.remove(userId, this);
            userId = null;
        }
        connectionChanged(CONNECTION_STATE_DISCONNECTED, CONNECTION_CHANGE_REASON_LOGOUT);
        succeed(callback, null);
    }

    public void renewToken(String token, ResultCallback<Void> callback) {
        if (userId() == null) {
            fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
        } else {
            succeed(callback, null);
        }
    }

    /** Answers, for each peer, whether an account of that id is logged in in this process. */
    public void queryPeersOnlineStatus(Set<String> peerIds, ResultCallback<Map<String, Boolean>> callback) {
        if (userId() == null) {
            fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        Map<String, Boolean> status = new HashMap<>();
        for (String peer : peerIds) {
            status.put(peer, online(peer) != null);
        }
        succeed(callback, status);
    }

    public RtmCallManager getRtmCallManager() {
        return callManager;
    }

    private void connectionChanged(int state, int reason) {
        if (listener != null) {
            post(() -> listener.onConnectionStateChanged(state, reason));
        }
    }

    String userId() {
        synchronized (ONLINE) {
            return userId;
        }
    }

    static RtmClient online(String userId) {
        synchronized (ONLINE) {
            return ONLINE.get(userId);
        }
    }

    /** Callbacks arrive on the main thread, after the call that caused them has returned. */
    static void post(Runnable r) {
        // Agora RTM delivers callbacks on its own thread rather than the main one.
        MAIN.post(r);
    }

    static <T> void succeed(ResultCallback<T> callback, T result) {
        if (callback != null) {
            post(() -> callback.onSuccess(result));
        }
    }

    static void fail(ResultCallback<?> callback, int code, String description) {
        if (callback != null) {
            post(() -> callback.onFailure(new ErrorInfo(code, description)));
        }
    }
}
