// Stand-in for Agora RTC: engine events (override the ones wanted); they arrive on the main thread.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    /** Another user (uid) is in, or has come into, the channel this engine joined. */
    public void onUserJoined(int uid, int elapsed) {
    }

    /** reason: Constants.USER_OFFLINE_QUIT when the user left. */
    public void onUserOffline(int uid, int reason) {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    /** A remote user stopped (muted) or restarted sending video. */
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }
}
