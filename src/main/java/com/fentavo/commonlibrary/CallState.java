/*
 * Process-wide holder for the state of the current call, such as channel, token, remote user,
 * timing and audio and video toggles, together with a reference to the call screen. A single
 * instance is created lazily by getInstance. Callers read and write plain fields through getters
 * and setters, which do no validation and take no lock, so each caller decides which values match
 * which call.
 */
package com.fentavo.commonlibrary;

import com.fentavo.commonlibrary.bean.ImAvInfoBean;

import io.agora.openduo.activities.CallActivity;
import io.agora.openduo.network.models.UserModel;

/**
 * 本地通话状态。
 * 用法：CallState.getInstance().setCalling(true);
 */
public class CallState {
    private static CallState instance;

    /**
     * All flags start false and both strings start empty rather than null, so a reader before any
     * call gets defaults instead of a NullPointerException.
     */
    private boolean calling = false;
    private String channelName = "";
    private String token = "";
    /**
     * Plain int with no range check; zero until a caller sets another value.
     */
    private int callStatus = 0;
    private UserModel remoteUser = null;
    private ImAvInfoBean avInfo = null;
    private boolean busy = false;
    private boolean videoEnabled = false;
    /**
     * Zero until a caller stores a start time; the unit is whatever the caller passes in.
     */
    private long startTime = 0;
    private boolean speakerOn = false;
    private boolean muted = false;
    private boolean cameraOff = false;
    private boolean inviting = false;

    private boolean ringing = false;

    public void setRinging(boolean ringing) {
        this.ringing = ringing;
    }
    /**
     * Reference to the running call screen; null until setActivity is called.
     */
    private CallActivity activity = null;
    private boolean mirrored = false;

    public boolean isMirrored() {
        return mirrored;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public CallActivity getActivity() {
        return activity;
    }

    public void setActivity(CallActivity activity) {
        this.activity = activity;
    }


    /**
     * The private constructor leaves getInstance as the only way to obtain the object.
     */
    private CallState() {}

    /**
     * The outer null check skips the lock on every call after creation; the inner check stops two
     * threads that both saw null from each building an instance.
     */
    public static CallState getInstance() {
        if (instance == null) {
            synchronized (CallState.class) {
                if (instance == null) {
                    instance = new CallState();
                }
            }
        }
        return instance;
    }

    public boolean isCalling() {
        return calling;
    }

    public void setCalling(boolean calling) {
        this.calling = calling;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public UserModel getRemoteUser() {
        return remoteUser;
    }

    public void setRemoteUser(UserModel remoteUser) {
        this.remoteUser = remoteUser;
    }

    public ImAvInfoBean getAvInfo() {
        return avInfo;
    }

    public void setAvInfo(ImAvInfoBean avInfo) {
        this.avInfo = avInfo;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isSpeakerOn() {
        return speakerOn;
    }

    public void setSpeakerOn(boolean speakerOn) {
        this.speakerOn = speakerOn;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isCameraOff() {
        return cameraOff;
    }

    public void setCameraOff(boolean cameraOff) {
        this.cameraOff = cameraOff;
    }

    public boolean isIdle() {
        return !busy;
    }

    public boolean isInviting() {
        return inviting;
    }

    public void setInviting(boolean inviting) {
        this.inviting = inviting;
    }
}
