/*
 * Shows a local camera preview with beauty-filter controls. Setup enables video and turns the
 * speaker off in CallState, then registers a MeiyanObserver for lifecycle events. It finds the
 * views, initialises the renderer and adds the preview view from setupVideo. Leaving goes through
 * finish, which queues a main-looper message that releases the renderer, leaves the channel and
 * disables video in CallState.
 */
package io.agora.openduo.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.faceunity.nama.ui.FaceUnityView;
import com.fentavo.commonlibrary.CallState;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.util.ActivityStack;

import io.agora.openduo.meiyan.lifecycle.MeiyanObserver;
import io.agora.openduo.utils.LogUtils;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;

import java.lang.ref.WeakReference;

public class SettingBeautyActivity extends BaseCallActivity implements FlagCallInterface, FlagCallingInterface {
    private final static String TAG = "SettingBeauty - " + SettingBeautyActivity.class.getSimpleName();

    private ImageView backImg;
    private FrameLayout mSettingBeautyMayout;
    private Activity activity;
    private FaceUnityView faceUnityView;
    private MeiyanObserver meiyanObserver;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_setting_beauty;
    }

    /**
     * The order matters: initView fills the fields that initListener and setupLocalPreview use,
     * and the renderer is initialised before the preview is handed to the observer.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        activity = this;
        CallState.getInstance().setSpeakerOn(false);
        CallState.getInstance().setVideoEnabled(true);
        meiyanObserver = new MeiyanObserver(this);
        getLifecycle().addObserver(meiyanObserver);
        initView();
        initListener();
        meiyanObserver.initFURenderer();
        setupLocalPreview();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {

    }

    public void initView() {
        backImg = findViewById(R.id.backImg);
        mSettingBeautyMayout = findViewById(R.id.setting_beauty_layout);
        faceUnityView = findViewById(R.id.fu_view);
    }

    public void initListener() {
        backImg.setOnClickListener(v -> finish());
    }

    /**
     * The user id must parse as an int. A NumberFormatException, like any other exception here, is
     * printed and leaves the screen without a preview. A null preview is not added to the layout
     * but is still passed to the observer.
     */
    private void setupLocalPreview() {
        TextureView videoPreviewView = null;
        try {
            videoPreviewView = setupVideo(Integer.parseInt(config().getUserId()), true);
            if (videoPreviewView != null) {
                mSettingBeautyMayout.addView(videoPreviewView);
            }
            meiyanObserver.setLocalPreview(videoPreviewView);
            faceUnityView.setBeautyControlView(222);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing to hang up on this screen, so the call-screen hook does nothing.
     */
    @Override
    public void hangup() {

    }

    public Context getContext() {
        return this;
    }

    /**
     * Invitations that arrive while this screen is open are only logged.
     */
    @Override
    public void onRemoteInvitationReceived(RemoteInvitation invitation) {
        LogUtils.i(TAG, "Ignore remote invitation from " + invitation.getCallerId() + " while in calling");
    }

    /**
     * Back goes through the overridden finish so the release message is queued; returning true
     * consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bound to the main looper, so release, leaveChannel and the CallState update always run on
     * the UI thread. An exception is printed and hideLoading is called.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == 1) {
                    meiyanObserver.release();
                    leaveChannel();
                    CallState.getInstance().setVideoEnabled(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                hideLoading();
            }

        }
    };

    /**
     * The release message is handled on a later main-loop pass, even when runOnUiThread runs at
     * once on the main thread. So renderer release and leaving the channel happen after
     * super.finish and after this activity is popped from ActivityStack. Exceptions are printed
     * and swallowed.
     */
    @Override
    public void finish() {
        try {
            activity.runOnUiThread(() -> {
                //离开频道
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessage(msg);
            });
            super.finish();
            ActivityStack.popActivity(new WeakReference<>(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImageMessageReceived(RtmImageMessage rtmImageMessage, RtmChannelMember rtmChannelMember) {

    }

    @Override
    public void onFileMessageReceived(RtmFileMessage rtmFileMessage, RtmChannelMember rtmChannelMember) {

    }
}
