// Stand-in for Agora RTC: a call engine whose channels are shared by the engines of this process; it fires the join/leave events and keeps mute, camera and video settings as plain state.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.TextureView;

import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RtcEngine {
    /** Channel name to the engines in it, by uid. */
    private static final Map<String, Map<Integer, RtcEngine>> CHANNELS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private int channelProfile;
    private int clientRole = Constants.CLIENT_ROLE_BROADCASTER;
    private boolean videoEnabled;
    private boolean audioMuted;
    private boolean videoMuted;
    private boolean frontCamera = true;
    private IVideoSource videoSource;
    private VideoEncoderConfiguration encoderConfiguration;
    private VideoCanvas localCanvas;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    /** Frames the video source pushed while this engine was in a channel. */
    private long framesSent;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("RTC app id is empty");
        }
        return new RtcEngine(handler);
    }

    public static TextureView CreateTextureView(Context context) {
        return new TextureView(context);
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (TextUtils.isEmpty(channelName)) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        List<RtcEngine> others;
        synchronized (CHANNELS) {
            Map<Integer, RtcEngine> members = CHANNELS.get(channelName);
            if (members == null) {
                members = new HashMap<>();
                CHANNELS.put(channelName, members);
            }
            // Without a uid one is drawn here at random, and only engines of this process meet in
            // a channel; with Agora the server assigns the uid.
            int id = optionalUid != 0 ? optionalUid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
            if (channel != null || members.containsKey(id)) {
                return Constants.ERR_JOIN_CHANNEL_REJECTED;
            }
            others = new ArrayList<>(members.values());
            members.put(id, this);
            channel = channelName;
            uid = id;
        }
        int myUid = uid;
        post(() -> {
            handler.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED, Constants.CONNECTION_CHANGED_JOIN_SUCCESS);
            handler.onJoinChannelSuccess(channelName, myUid, 0);
            for (RtcEngine other : others) {
                other.handler.onUserJoined(myUid, 0);
                handler.onUserJoined(other.uid, 0);
            }
        });
        if (videoEnabled && videoSource != null) {
            videoSource.onStart();
        }
        return 0;
    }

    public int leaveChannel() {
        List<RtcEngine> others;
        synchronized (CHANNELS) {
            if (channel == null) {
                return 0;
            }
            Map<Integer, RtcEngine> members = CHANNELS.get(channel);
            members.remove(uid);
            if (members.isEmpty()) {
                CHANNELS.remove(channel);
            }
            others = new ArrayList<>(members.values());
            channel = null;
        }
        int myUid = uid;
        remoteCanvases.clear();
        if (videoEnabled && videoSource != null) {
            videoSource.onStop();
        }
        post(() -> {
            for (RtcEngine other : others) {
                other.handler.onUserOffline(myUid, Constants.USER_OFFLINE_QUIT);
            }
            handler.onConnectionStateChanged(Constants.CONNECTION_STATE_DISCONNECTED, Constants.CONNECTION_CHANGED_LEAVE_CHANNEL);
        });
        return 0;
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    /**
     * The role is only stored: unlike Agora's live-broadcast profile, an audience engine here is
     * still announced to others through onUserJoined.
     */
    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int disableVideo() {
        videoEnabled = false;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        encoderConfiguration = configuration;
        return 0;
    }

    /**
     * Canvases are only kept here; unlike Agora, no video is ever drawn into their views.
     */
    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvases.put(canvas.uid, canvas);
        return 0;
    }

    /** Sends this source's frames instead of the engine's own camera. */
    public boolean setVideoSource(IVideoSource source) {
        if (videoSource != null) {
            videoSource.onDispose();
        }
        videoSource = source;
        return source == null || source.onInitialize(new IVideoFrameConsumer() {
            @Override
            public void consumeByteArrayFrame(byte[] data, int format, int width, int height, int rotation, long timestamp) {
                // Frames are only counted, never encoded or sent.
                if (channel != null && videoEnabled && !videoMuted) {
                    framesSent++;
                }
            }
        });
    }

    public int muteLocalAudioStream(boolean muted) {
        audioMuted = muted;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        if (videoMuted == muted) {
            return 0;
        }
        videoMuted = muted;
        List<RtcEngine> others = new ArrayList<>();
        synchronized (CHANNELS) {
            if (channel != null) {
                others.addAll(CHANNELS.get(channel).values());
                others.remove(this);
            }
        }
        int myUid = uid;
        post(() -> {
            for (RtcEngine other : others) {
                other.handler.onRemoteVideoStateChanged(myUid,
                        muted ? Constants.REMOTE_VIDEO_STATE_STOPPED : Constants.REMOTE_VIDEO_STATE_DECODING,
                        muted ? Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_MUTED : Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_UNMUTED, 0);
            }
        });
        return 0;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    /** Events arrive on the main thread, after the call that caused them has returned. */
    private static void post(Runnable r) {
        // Agora calls event handlers on its own thread, not the main one as here, so handlers that
        // touch views must switch threads there.
        MAIN.post(r);
    }
}
