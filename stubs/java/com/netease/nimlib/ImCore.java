// Stand-in for the NIM SDK core and its server: keeps each account's messages, sessions, lists and switches in this process;
// the profiles the app's server registers are in ImProfiles.
package com.netease.nimlib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ImCore {
    public static final String RECEIVE = "receive", RECENT = "recent", MUTE = "mute", BLACK = "black", FRIEND = "friend";

    /** What the IM side keeps for one account. */
    public static final class Store {
        public final List<IMMessage> messages = new ArrayList<>();
        public final Map<String, RecentContact> recents = new HashMap<>();
        public final Set<String> black = new LinkedHashSet<>();
        public final Set<String> mute = new HashSet<>();
        public final Set<String> stickTop = new HashSet<>();
        public final Map<String, Friend> friends = new HashMap<>();
        /** Received while the account was not logged in; handed to the observers at its next login. */
        final List<IMMessage> unsynced = new ArrayList<>();
        public boolean pushNoDetail;
    }

    /** The logged-in account, null when none is. */
    public static String account;
    public static boolean notificationOn = true;
    public static StatusBarNotificationConfig notificationConfig;
    public static MsgAttachmentParser parser;
    /** key() of the conversation on screen, or null. */
    public static String chatting;
    private static Context context;
    private static final Map<String, Store> stores = new HashMap<>();
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static final Map<String, List<Observer>> observers = new HashMap<>();

    /** A new process: nothing kept from before, and loginInfo (when given) logged in at once. */
    public static void init(Context ctx, LoginInfo loginInfo, SDKOptions options) {
        context = ctx.getApplicationContext();
        // Every account's messages are dropped at init, unlike the NIM SDK, whose message history
        // outlives a restart in its local database and the cloud.
        stores.clear();
        observers.clear();
        account = null;
        chatting = null;
        notificationConfig = options == null ? null : options.statusBarNotificationConfig;
        if (valid(loginInfo)) {
            enter(loginInfo.getAccount());
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T service(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            try {
                // Creates the class passed in with its no-argument constructor, so each service
                // here must be a concrete class, while the NIM SDK's services are interfaces that
                // the SDK implements itself.
                services.put(type, service = type.newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no such service: " + type, e);
            }
        }
        return (T) service;
    }

    public static Store store(String acc) {
        Store store = stores.get(acc);
        if (store == null) {
            stores.put(acc, store = new Store());
        }
        return store;
    }

    /** The logged-in account's store; an empty throwaway one while nobody is logged in. */
    public static Store me() {
        return account == null ? new Store() : store(account);
    }

    public static String key(String id, SessionTypeEnum type) {
        return type + "/" + id;
    }

    /** The account's profile as the app's server registered it (ImProfiles). */
    public static NimUserInfo user(String acc) {
        if (TextUtils.isEmpty(acc)) {
            return null;
        }
        String[] profile = ImProfiles.get(acc);
        return profile == null ? new NimUserInfo(acc) : new NimUserInfo(acc, profile[0], profile[1]);
    }

    public static void observe(String event, Observer<?> observer, boolean register) {
        List<Observer> list = observers.get(event);
        if (list == null) {
            observers.put(event, list = new ArrayList<>());
        }
        list.remove(observer);
        if (register) {
            list.add(observer);
        }
    }

    /** Tells the event's observers on the main thread, when acc is the logged-in account. */
    @SuppressWarnings("unchecked")
    public static void fire(String acc, String event, Object data) {
        if (acc == null || !acc.equals(account) || !observers.containsKey(event)) {
            return;
        }
        for (Observer observer : new ArrayList<>(observers.get(event))) {
            post(() -> observer.onEvent(data));
        }
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static <T> Future<T> done(int code, T result) {
        Future<T> future = new Future<>();
        future.code = code;
        future.result = result;
        return future;
    }

    /** A result handed to its callback on the main thread, unless aborted first. */
    public static final class Future<T> implements AbortableFuture<T> {
        int code;
        T result;
        boolean aborted;

        @Override
        public void setCallback(RequestCallback<T> callback) {
            if (callback != null) {
                post(() -> {
                    if (aborted) {
                        return;
                    }
                    if (code == ResponseCode.RES_SUCCESS) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFailed(code);
                    }
                });
            }
        }

        @Override
        public boolean abort() {
            aborted = true;
            return true;
        }
    }

    private static boolean valid(LoginInfo info) {
        return info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken());
    }

    public static AbortableFuture<LoginInfo> login(LoginInfo info) {
        Future<LoginInfo> future = done(ResponseCode.RES_SUCCESS, info);
        post(() -> {
            if (future.aborted) {
                return;
            }
            // Any non-empty account and token are accepted, unlike the NIM cloud, which checks the
            // token against the account and answers RES_EUIDPASS when they do not match.
            if (valid(info)) {
                enter(info.getAccount());
            } else {
                future.code = ResponseCode.RES_EUIDPASS;
            }
        });
        return future;
    }

    private static void enter(String acc) {
        account = acc;
        Store store = store(acc);
        if (!store.unsynced.isEmpty()) {
            List<IMMessage> received = new ArrayList<>(store.unsynced);
            store.unsynced.clear();
            fire(acc, RECEIVE, received);
            fire(acc, RECENT, new ArrayList<>(store.recents.values()));
            notifyBar(received);
        }
    }

    public static void logout() {
        account = null;
        chatting = null;
    }

    /** Stores an outgoing message and hands a P2P one to its receiver; returns the result code. */
    public static int send(IMMessage message) {
        String from = account;
        if (from == null || !from.equals(message.getFromAccount())) {
            message.setStatus(MsgStatusEnum.fail);
            return ResponseCode.RES_EXCEPTION;
        }
        Store mine = store(from);
        message.setDirect(MsgDirectionEnum.Out);
        if (!mine.messages.contains(message)) {
            mine.messages.add(message);
        }
        int code = ResponseCode.RES_SUCCESS;
        String to = message.getSessionId();
        // Only P2P messages reach another account here, while the NIM cloud also delivers team
        // messages to the team's members.
        if (message.getSessionType() == SessionTypeEnum.P2P && !from.equals(to)) {
            if (store(to).black.contains(from)) {
                code = ResponseCode.RES_IN_BLACK_LIST;
            } else {
                deliver(message, to);
            }
        }
        message.setStatus(code == ResponseCode.RES_SUCCESS ? MsgStatusEnum.success : MsgStatusEnum.fail);
        recent(from, message, to, 0);
        return code;
    }

    /**
     * The receiver's copy, kept unread until the receiver logs in (only one account is logged in per process). A custom
     * attachment travels as JSON and is rebuilt by the registered parser.
     */
    private static void deliver(IMMessage message, String to) {
        String from = message.getFromAccount();
        MsgAttachment attachment = message.getAttachment();
        if (message.getMsgType() == MsgTypeEnum.custom && attachment != null && parser != null) {
            attachment = parser.parse(attachment.toJson(true));
        }
        IMMessage copy = new IMMessage(message.getUuid(), from, SessionTypeEnum.P2P, from, message.getMsgType(),
                message.getContent(), attachment, message.getTime());
        copy.setDirect(MsgDirectionEnum.In);
        copy.setStatus(MsgStatusEnum.success);
        copy.setSubtype(message.getSubtype());
        copy.setRemoteExtension(message.getRemoteExtension());
        copy.setPushContent(message.getPushContent());
        Store store = store(to);
        store.messages.add(copy);
        store.unsynced.add(copy);
        recent(to, copy, from, 1);
    }

    private static void recent(String acc, IMMessage message, String contact, int unread) {
        Store store = store(acc);
        String key = key(contact, message.getSessionType());
        RecentContact recent = store.recents.get(key);
        if (recent == null) {
            store.recents.put(key, recent = new RecentContact(contact, message.getSessionType(), message.getTime()));
        }
        recent.update(message, unread);
        fire(acc, RECENT, Collections.singletonList(recent));
    }

    /** One status-bar notification per conversation, when notifications are on and the sender isn't muted or on screen. */
    private static void notifyBar(List<IMMessage> received) {
        StatusBarNotificationConfig config = notificationConfig;
        if (!notificationOn || config == null || context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("nim_message", "消息", NotificationManager.IMPORTANCE_HIGH));
        }
        Store store = me();
        for (IMMessage m : received) {
            String session = key(m.getSessionId(), m.getSessionType());
            if (store.mute.contains(m.getFromAccount()) || session.equals(chatting)) {
                continue;
            }
            Intent intent = config.notificationEntrance != null ? new Intent(context, config.notificationEntrance)
                    : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent == null) {
                intent = new Intent();
            }
            intent.putExtra("sessionID", m.getSessionId()).putExtra("sessionType", m.getSessionType().name())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String text = config.hideContent ? "你收到一条新消息"
                    : !TextUtils.isEmpty(m.getPushContent()) ? m.getPushContent() : m.getContent();
            int icon = config.notificationSmallIconId != 0 ? config.notificationSmallIconId : context.getApplicationInfo().icon;
            Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                    ? new Notification.Builder(context, "nim_message") : new Notification.Builder(context);
            builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                    .setContentTitle(user(m.getFromAccount()).getName())
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setDefaults((config.ring ? Notification.DEFAULT_SOUND : 0) | (config.vibrate ? Notification.DEFAULT_VIBRATE : 0))
                    .setContentIntent(PendingIntent.getActivity(context, session.hashCode(), intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0)));
            manager.notify(session.hashCode(), builder.build());
        }
    }
}
