package io.agora.openduo.activities;

import android.os.Bundle;
import android.view.TextureView;

import androidx.appcompat.app.AppCompatActivity;

import com.fentavo.commonlibrary.ui.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import java.util.Map;

import io.agora.openduo.OpenDuoApplication;
import io.agora.openduo.agora.Config;
import io.agora.openduo.agora.Global;
import io.agora.openduo.agora.IEventListener;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmCallManager;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;

/**
 * Base of the call screens: the layout, the application's call engine and signalling, and the
 * events they send, which reach the screen while it is alive.
 */
public abstract class BaseCallActivity extends AppCompatActivity implements IEventListener, RtmChannelListener, ResultCallback<Void>, FlagCallInterface {

    protected RtmCallManager mRtmCallManager;
    protected boolean isResume;
    private LoadingDialog loadingDialog;

    protected abstract int getLayoutResource();

    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        mRtmCallManager = application().rtmCallManager();
        application().registerEventListener(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                // a screen without @Subscribe methods hears no events
            }
        }
        initData(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
    }

    @Override
    protected void onDestroy() {
        application().removeEventListener(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        hideLoading();
        super.onDestroy();
    }

    private OpenDuoApplication application() {
        return (OpenDuoApplication) getApplication();
    }

    protected Global global() {
        return application().global();
    }

    protected Config config() {
        return application().config();
    }

    protected RtcEngine rtcEngine() {
        return application().rtcEngine();
    }

    /** Rings the peer: the invitation carries the channel to meet in. */
    protected void inviteCall(String peer, String channel) {
        LocalInvitation invitation = mRtmCallManager.createLocalInvitation(peer);
        invitation.setContent(channel);
        invitation.setChannelId(channel);
        global().setLocalInvitation(invitation);
        mRtmCallManager.sendLocalInvitation(invitation, null);
    }

    protected void cancelLocalInvitation() {
        if (global().getLocalInvitation() != null) {
            mRtmCallManager.cancelLocalInvitation(global().getLocalInvitation(), null);
        }
    }

    protected void answerCall(RemoteInvitation invitation) {
        if (invitation != null) {
            mRtmCallManager.acceptRemoteInvitation(invitation, null);
        }
    }

    protected void refuseRemoteInvitation(RemoteInvitation invitation) {
        if (invitation != null) {
            mRtmCallManager.refuseRemoteInvitation(invitation, null);
        }
    }

    protected void joinRtcChannel(String channel, String token, int uid) {
        rtcEngine().joinChannel(token, channel, "", uid);
    }

    protected void leaveChannel() {
        rtcEngine().leaveChannel();
    }

    protected void setVideoConfiguration() {
        rtcEngine().enableVideo();
        rtcEngine().setVideoEncoderConfiguration(new VideoEncoderConfiguration(640, 360, 15, 0));
    }

    /** A view showing the local camera (local) or the peer's video. */
    protected TextureView setupVideo(int uid, boolean local) {
        TextureView view = RtcEngine.CreateTextureView(this);
        VideoCanvas canvas = new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid);
        if (local) {
            rtcEngine().setupLocalVideo(canvas);
        } else {
            rtcEngine().setupRemoteVideo(canvas);
        }
        return view;
    }

    protected void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void onNavigateUpClicked() {
        onBackPressed();
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
    }

    @Override
    public void onUserOffline(int uid, int reason) {
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }

    @Override
    public void onTokenExpired() {
    }

    @Override
    public void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus) {
    }

    @Override
    public void onLocalInvitationReceived(LocalInvitation localInvitation) {
    }

    @Override
    public void onLocalInvitationAccepted(LocalInvitation localInvitation, String response) {
        // The callee answered: the caller goes on to the talk screen of the call's type.
        gotoVideoActivity(localInvitation.getContent(), localInvitation.getCalleeId());
    }

    @Override
    public void onLocalInvitationCanceled(LocalInvitation localInvitation) {
    }

    @Override
    public void onLocalInvitationRefused(LocalInvitation localInvitation, String response) {
    }

    @Override
    public void onLocalInvitationFailure(LocalInvitation localInvitation, int errorCode) {
    }

    @Override
    public void onRemoteInvitationReceived(RemoteInvitation remoteInvitation) {
    }

    @Override
    public void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation) {
        gotoVideoActivity(remoteInvitation.getContent(), remoteInvitation.getCallerId());
    }

    @Override
    public void onRemoteInvitationRefused(RemoteInvitation remoteInvitation) {
    }

    @Override
    public void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation) {
    }

    @Override
    public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int errorCode) {
    }

    @Override
    public void onImageMessageReceived(RtmImageMessage message, RtmChannelMember fromMember) {
    }

    @Override
    public void onFileMessageReceived(RtmFileMessage message, RtmChannelMember fromMember) {
    }

    /** The answer of a signalling request the screen sent. */
    @Override
    public void onSuccess(Void response) {
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
    }
}
