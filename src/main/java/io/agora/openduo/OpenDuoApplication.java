/*
 * At app start, creates the Agora RTC engine for the media of a call and the RTM client for call
 * invitations. Every event from both is passed on to the registered IEventListener objects.
 * Listeners may register and unregister at any time, and each dispatch walks a copy of the list so
 * a listener can remove itself inside its callback. An incoming invitation also opens the callee's
 * call screen when no call is running.
 */
package io.agora.openduo;

import android.app.Activity;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.util.ActivityStack;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.openduo.activities.CallActivity;
import io.agora.openduo.agora.Config;
import io.agora.openduo.agora.Global;
import io.agora.openduo.agora.IEventListener;
import io.agora.openduo.network.models.UserModel;
import io.agora.openduo.utils.RtcUtils;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmCallManager;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;

/**
 * The application part that holds the call engine (RTC) and the call signalling (RTM), and hands
 * their events on to the registered listeners (the call screens).
 */
public abstract class OpenDuoApplication extends BaseApp implements RtmClientListener, RtmCallEventListener {

    private RtcEngine rtcEngine;
    private RtmClient rtmClient;
    private RtmCallManager rtmCallManager;
    /**
     * Built in onCreate before the engines, so it is set even if engine creation fails.
     */
    private Config config;
    /**
     * Shared call state; here it records the remote invitation that an incoming call screen is
     * started for.
     */
    private final Global global = new Global();
    /**
     * CopyOnWriteArrayList allows adds and removes while events are being dispatched.
     */
    private final List<IEventListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Called from onCreate, so a subclass must not rely on state it sets up after super.onCreate.
     */
    protected abstract String getAgoraAppId();

    @Override
    public void onCreate() {
        super.onCreate();
        config = new Config(this);
        try {
            // If this or the RTM setup throws, the exception is only printed and the fields stay
            // null, so rtcEngine(), rtmClient() and rtmCallManager() can return null. An RTC
            // failure also skips RTM creation.
            rtcEngine = RtcEngine.create(this, getAgoraAppId(), new IRtcEngineEventHandler() {
                @Override
                public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                    for (IEventListener l : listeners()) l.onJoinChannelSuccess(channel, uid, elapsed);
                }

                @Override
                public void onUserJoined(int uid, int elapsed) {
                    for (IEventListener l : listeners()) l.onUserJoined(uid, elapsed);
                }

                @Override
                public void onUserOffline(int uid, int reason) {
                    for (IEventListener l : listeners()) l.onUserOffline(uid, reason);
                }

                @Override
                public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
                    for (IEventListener l : listeners()) l.onRemoteVideoStateChanged(uid, state, reason, elapsed);
                }
            });
            // This application itself receives RTM client events, such as connection changes.
            rtmClient = RtmClient.createInstance(this, getAgoraAppId(), this);
            rtmCallManager = rtmClient.getRtmCallManager();
            // Routes invitation events to the methods below.
            rtmCallManager.setEventListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RtcEngine rtcEngine() {
        return rtcEngine;
    }

    public RtmClient rtmClient() {
        return rtmClient;
    }

    public RtmCallManager rtmCallManager() {
        return rtmCallManager;
    }

    public Config config() {
        return config;
    }

    public Global global() {
        return global;
    }

    public void registerEventListener(IEventListener listener) {
        // A listener already present, compared by equals, is not added twice, so it gets each
        // event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeEventListener(IEventListener listener) {
        listeners.remove(listener);
    }

    private List<IEventListener> listeners() {
        // A snapshot is taken before each dispatch loop.
        return new ArrayList<>(listeners);
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        for (IEventListener l : listeners()) l.onConnectionStateChanged(state, reason);
    }

    @Override
    public void onLocalInvitationReceived(LocalInvitation invitation) {
        for (IEventListener l : listeners()) l.onLocalInvitationReceived(invitation);
    }

    @Override
    public void onLocalInvitationAccepted(LocalInvitation invitation, String response) {
        for (IEventListener l : listeners()) l.onLocalInvitationAccepted(invitation, response);
    }

    @Override
    public void onLocalInvitationRefused(LocalInvitation invitation, String response) {
        for (IEventListener l : listeners()) l.onLocalInvitationRefused(invitation, response);
    }

    @Override
    public void onLocalInvitationCanceled(LocalInvitation invitation) {
        for (IEventListener l : listeners()) l.onLocalInvitationCanceled(invitation);
    }

    @Override
    public void onLocalInvitationFailure(LocalInvitation invitation, int errorCode) {
        for (IEventListener l : listeners()) l.onLocalInvitationFailure(invitation, errorCode);
    }

    @Override
    public void onRemoteInvitationReceived(RemoteInvitation invitation) {
        // Listeners hear about the invitation before any screen is opened.
        for (IEventListener l : listeners()) l.onRemoteInvitationReceived(invitation);
        // An incoming call rings on the callee's screen, unless a call screen is already up.
        Activity top = ActivityStack.getCurrentActivity();
        // A visible activity is needed to start from, and the ringing is skipped when
        // ActivityStack reports a call already running.
        if (top != null && !ActivityStack.rtcIsRunning()) {
            // Stored in global before the screen starts, where other code can read it back.
            global.setRemoteInvitation(invitation);
            // Looks up the caller's profile in the IM SDK; when none is found, name and avatar
            // become empty strings.
            NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(invitation.getCallerId());
            UserModel caller = new UserModel(info == null ? "" : info.getName(), invitation.getCallerId(), info == null ? "" : info.getAvatar());
            // The invitation content carries the channel name, and RtcUtils.isVideo on that name
            // picks video, otherwise audio.
            String channel = invitation.getContent();
            CallActivity.startCallee(top, channel, caller, null, RtcUtils.isVideo(channel) ? ChannelType.VIDEO : ChannelType.AUDIO);
        }
    }

    @Override
    public void onRemoteInvitationAccepted(RemoteInvitation invitation) {
        for (IEventListener l : listeners()) l.onRemoteInvitationAccepted(invitation);
    }

    @Override
    public void onRemoteInvitationRefused(RemoteInvitation invitation) {
        for (IEventListener l : listeners()) l.onRemoteInvitationRefused(invitation);
    }

    @Override
    public void onRemoteInvitationCanceled(RemoteInvitation invitation) {
        for (IEventListener l : listeners()) l.onRemoteInvitationCanceled(invitation);
    }

    @Override
    public void onRemoteInvitationFailure(RemoteInvitation invitation, int errorCode) {
        for (IEventListener l : listeners()) l.onRemoteInvitationFailure(invitation, errorCode);
    }
}
