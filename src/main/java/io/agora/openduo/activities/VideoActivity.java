/*
 * Runs one side of a one-to-one video call, and also a camera-only beauty-settings screen when the
 * intent carries a non-zero "key_setting_beauty" extra. initData builds the views, reads the peer
 * and channel from the intent, configures the RTC engine and joins the channel. When the expected
 * peer joins, onUserJoined starts billing, a one-second elapsed-time ticker and, for non-male
 * users, periodic face-sample collection and upload. Timer threads and UI clicks do not touch
 * views directly: they post numbered messages to mHandler, which runs on the main looper and owns
 * all preview swapping, sampling and uploading. hangup and finish close the call in a fixed order
 * and release every timer and the channel.
 */
package io.agora.openduo.activities;

import android.Manifest;
import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.faceunity.nama.ui.FaceUnityView;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.CallState;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BaseModel;
import com.fentavo.commonlibrary.bean.BalanceCash;
import com.fentavo.commonlibrary.bean.CashCountBean;
import com.fentavo.commonlibrary.bean.ImAvInfoBean;
import com.fentavo.commonlibrary.bean.JumpMessageBean;
import com.fentavo.commonlibrary.bean.FreeVideoGiftEvent;
import com.fentavo.commonlibrary.bean.WalletEvent;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.gift.select.BaseGiftFragment;
import com.fentavo.commonlibrary.gift.select.factory.GiftFragmentFactory;
import com.fentavo.commonlibrary.permission.PermissionUtil;
import com.fentavo.commonlibrary.remote.ImApiRepository;
import com.fentavo.commonlibrary.util.ActivityStack;
import com.fentavo.commonlibrary.util.GiftAnimalUtil;
import com.fentavo.commonlibrary.util.TimeUtils;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

import io.agora.openduo.fragment.RtcVideoConsumer;
import io.agora.openduo.meiyan.lifecycle.MeiyanObserver;
import io.agora.openduo.utils.AgoraRTCSvc;
import io.agora.openduo.utils.CallOrderUtil;
import io.agora.openduo.utils.FloatingViewUtil;
import io.agora.openduo.utils.LogUtils;
import io.agora.openduo.utils.RxTimerUtil;
import io.app.service.locator.ServiceLocator;
import io.agora.rtc.Constants;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * VideoActivity
 * ---------------------------------------------------------------------------------------------
 * This activity demonstrates how to make a one-to-one video call, also call 1v1 video.
 */
public class VideoActivity extends BaseCallActivity implements FlagCallInterface, FlagCallingInterface {

    private static final String TAG = "VideoActivity - " + VideoActivity.class.getSimpleName();

    /**
     * Same object as this; kept so lambdas can call runOnUiThread on the activity.
     */
    private Activity activity;
    private TextView mTvTimer, tvPriceTip;

    private ImageView mMuteBtn;
    private ImageView mCameraBtn;
    private ImageView ivSmallWindow;
    private ImageView mSendGif;
    private ImageView mMeiyan;
    private FaceUnityView faceUnityView;

    private String mChannel;

    private int mPeerUid; // this is a user account in the private call, it was the peer user's UID
    /**
     * Wall-clock millis when the peer joined; 0 until then, so a call that never connected reports
     * a zero start.
     */
    private long startTime = 0;
    /**
     * Starts equal to startTime and grows by exactly 1000 per ticker tick, so stepStartTime minus
     * startTime counts ticks, not wall-clock time.
     */
    private long stepStartTime = 0;
    protected FloatingViewUtil floatingViewUtil = new FloatingViewUtil();
    /**
     * Set in onStop and cleared in onResume; onPictureInPictureModeChanged reads it to hang up
     * when picture-in-picture ends after the activity was stopped.
     */
    private boolean isNeedFinish = false;
    /**
     * Starts true, so preview swaps before any picture-in-picture change go through handler
     * messages 1 and 2 instead of the inline delayed runnables.
     */
    private boolean isInPictureInPictureMode = true;
    private PictureInPictureParams.Builder mPictureInPictureParamsBuilder;
    /**
     * Countdown that shows the remaining video-card seconds in tvPriceTip; replaced whenever a new
     * countdown starts.
     */
    private TimeCount mCountDownTimerUtils;

    /**
     * Non-zero means beauty-settings mode: no peer is required, call controls are hidden and the
     * local camera goes into mSettingBeautyMayout.
     */
    private int settingBeautyFlag = 0;
    private FrameLayout mSettingBeautyMayout;

    /**
     * True while the small layout holds the remote video and the large layout the local one is not
     * swapped in; each completed swap flips it.
     */
    boolean videoSwitchFlag = true;
    /**
     * Both values are written only by onFreeVideoGift, and only outside beauty-settings mode.
     */
    private boolean isFreeVideoEnter;
    private String giftId;

    /**
     * Lifecycle observer that owns the face-beauty renderer; it receives each new local
     * TextureView through setLocalPreview and is released in finish.
     */
    MeiyanObserver meiyanObserver;

    FrameLayout mLocalPreviewLayout;
    FrameLayout mRemotePreviewLayout;
    /**
     * Peer RTC uid stored when the peer joins; handler messages 2 and 3 and the swap click use it
     * to build the remote view.
     */
    int uid;

    /**
     * At most one gift dialog is kept; opening a new one dismisses the previous one first.
     */
    BaseGiftFragment giftDialogFragment;

    private AgoraRTCSvc rtcSvc;

    /**
     * Face-check settings, replaced by the server reply in initAvForRealTime; until then samples
     * are taken every 5 s and uploaded every 20 s.
     */
    private int type = 1;
    private int uploadInterval = 20;
    private int collectInterval = 5;
    /**
     * Timer that posts message 6 to take one face sample each collectInterval seconds.
     */
    private Timer portrayaLegalityTimer;
    /**
     * Timer that posts message 4 to upload the collected samples each uploadInterval seconds.
     */
    private Timer portrayaLegalityTimerUpload;
    /**
     * Sample values appended on the main thread by message 6 and cleared after a successful upload
     * in message 4.
     */
    private List<String> portrayaLegalityList;


    @Override
    protected int getLayoutResource() {

        return R.layout.activity_video;
    }

    /**
     * Order matters: views must be found before initUI wires them, initIntent depends on
     * settingBeautyFlag read in initView, and the FaceUnity renderer is initialised before
     * initVideo posts message 5, which hands the local preview to meiyanObserver.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        activity = this;
        CallState.getInstance().setSpeakerOn(false);
        CallState.getInstance().setVideoEnabled(true);
        // FLAG_SECURE keeps the call window out of screenshots and non-secure displays; the screen
        // is also kept on for the whole call.
        VideoActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        meiyanObserver = new MeiyanObserver(this);
        getLifecycle().addObserver(meiyanObserver);
        initView();
        initUI();
        initIntent();

        meiyanObserver.initFURenderer();

        initVideo();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * After a stop, the local preview is rebuilt through message 5 and the stop marker is cleared,
     * so only a stop that did not come back through onResume is seen by the picture-in-picture
     * handler.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedFinish) {
            activity.runOnUiThread(() -> {
                Message message = new Message();
                message.what = 5;
                mHandler.sendMessage(message);
            });
        }
        isNeedFinish = false;
    }

    /**
     * Fetches face-check settings for the peer account; a failure or thrown exception leaves the
     * default type and intervals in place.
     */
    public void initAvForRealTime(String account) {
        try {
            new ImApiRepository<ImAvInfoBean>().getAvForRealTime(account, ImApiRepository.TYPE_AUDIO, true, new BaseModel.ResultCallback2<ImAvInfoBean>() {
                @Override
                public void successCallback(ImAvInfoBean imAvInfoBean) {
                    // Timers scheduled in originalFeeDeductionData keep the period they were
                    // created with, so a reply that arrives later changes only what later-created
                    // timers would use.
                    if (imAvInfoBean.getCheckFace() != null) {
                        type = imAvInfoBean.getCheckFace().getType();
                        uploadInterval = imAvInfoBean.getCheckFace().getUploadInterval();
                        collectInterval = imAvInfoBean.getCheckFace().getCollectInterval();
                    }
                }

                @Override
                public void failureCallback(String message, int responseCode) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initView() {
        // The beauty flag is also saved in UserPrefs so other screens can read the mode this call
        // was opened in.
        settingBeautyFlag = getIntent().getIntExtra("key_setting_beauty", 0);
        UserPrefs.setVideoSettingBeauty(settingBeautyFlag);
        portrayaLegalityList = new ArrayList<>();
        mLocalPreviewLayout = findViewById(R.id.local_preview_layout);
        mRemotePreviewLayout = findViewById(R.id.remote_preview_layout);
        mSettingBeautyMayout = findViewById(R.id.setting_beauty_layout);
        mSendGif = findViewById(R.id.iv_sendGif);
        mMeiyan = findViewById(R.id.iv_meiyan);
        mTvTimer = findViewById(R.id.tv_timer);
        tvPriceTip = findViewById(R.id.tvPriceTip);
        ivSmallWindow = findViewById(R.id.iv_small_window);
        faceUnityView = findViewById(R.id.fu_view);
        mMuteBtn = findViewById(R.id.iv_audio_control);
        mCameraBtn = findViewById(R.id.iv_video_control);
    }

    /**
     * Wires the gift, beauty and preview-swap clicks, then decides what the price label shows from
     * the beauty flag, the user's gender and the cached AV info.
     */
    private void initUI() {

        mMuteBtn.setActivated(true);
        mCameraBtn.setActivated(true);

        // Each tap builds a fresh gift fragment from the ServiceLocator factory; a chosen gift is
        // addressed to the peer uid and posted on EventBus for other code to send.
        mSendGif.setOnClickListener(v -> {
            if (giftDialogFragment != null) {
                giftDialogFragment.dismiss();
                giftDialogFragment = null;
            }
            giftDialogFragment = ServiceLocator.get(GiftFragmentFactory.class).createGiftFragment();
            giftDialogFragment.setOnSendGiftListener(giftBean -> {
                String toAccountId = String.valueOf(mPeerUid);
                giftBean.setAccount(toAccountId);
                EventBus.getDefault().post(giftBean);
            });
            giftDialogFragment.show(getSupportFragmentManager(), "gift_dialog");
            giftDialogFragment.loadGiftsByKeyword(UserPrefs.getAccountYx());

        });

        // Toggles the FaceUnity control panel between VISIBLE and GONE.
        mMeiyan.setOnClickListener(v -> {
            if (faceUnityView != null) {
                int visibility = faceUnityView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                faceUnityView.setVisibility(visibility);
            }
        });

        // Swaps which layout shows the local and which the remote video. The layout is made
        // unclickable and a loading view shown until the swap completes; clickability returns only
        // when the new TextureView is non-null.
        mLocalPreviewLayout.setOnClickListener(v -> {
            showLoading();
            mLocalPreviewLayout.setClickable(false);
            // Not swapped yet: remote video moves into the small layout now, and the local camera
            // moves into the large layout one second later.
            if (videoSwitchFlag) {
                if (mLocalPreviewLayout.getChildCount() > 0) {
                    mLocalPreviewLayout.removeAllViews();
                }
                TextureView textureView = setupVideo(uid, false);
                if (textureView != null) {
                    mLocalPreviewLayout.addView(textureView);
                }
                // Message 1 does the delayed half of this swap on mHandler; the inline runnable
                // below does the same work directly.
                if (isInPictureInPictureMode) {
                    activity.runOnUiThread(() -> {
                        Message message = new Message();
                        message.what = 1;
                        mHandler.sendMessage(message);
                    });
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mRemotePreviewLayout.getChildCount() > 0) {
                                mRemotePreviewLayout.removeAllViews();
                            }
                            TextureView localVideo = setupVideo(Integer.parseInt(config().getUserId()), true);
                            if (localVideo != null) {
                                mRemotePreviewLayout.addView(localVideo);
                                meiyanObserver.setLocalPreview(localVideo);
                                videoSwitchFlag = false;
                                mLocalPreviewLayout.setClickable(true);
                            }
                            hideLoading();
                        }
                    }, 1000);
                }
            } else {
                // Swapped already: the local camera returns to the small layout, and the remote
                // video returns to the large layout one second later through message 2 or the
                // inline runnable.
                if (mLocalPreviewLayout.getChildCount() > 0) {
                    mLocalPreviewLayout.removeAllViews();
                }
                TextureView textureView = setupVideo(Integer.parseInt(config().getUserId()), true);
                if (textureView != null) {
                    mLocalPreviewLayout.addView(textureView);
                    meiyanObserver.setLocalPreview(textureView);
                }
                if (isInPictureInPictureMode) {
                    activity.runOnUiThread(() -> {
                        Message message = new Message();
                        message.what = 2;
                        mHandler.sendMessage(message);
                    });
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mRemotePreviewLayout.getChildCount() > 0) {
                                mRemotePreviewLayout.removeAllViews();
                            }
                            TextureView textureView = setupVideo(uid, false);
                            if (textureView != null) {
                                mRemotePreviewLayout.addView(textureView);
                                videoSwitchFlag = true;
                                mLocalPreviewLayout.setClickable(true);
                            }
                            hideLoading();
                        }
                    }, 1000);

                }
            }
        });


        // The price label is hidden in beauty-settings mode; otherwise it is visible only for male
        // users.
        if (settingBeautyFlag != 0) {
            tvPriceTip.setVisibility(View.GONE);
        } else {
            if (BaseApp.isIsMan()) {
                tvPriceTip.setVisibility(View.VISIBLE);
            } else {
                tvPriceTip.setVisibility(View.GONE);
            }
            ImAvInfoBean imAvInfoBean = CallState.getInstance().getAvInfo();
            if (imAvInfoBean != null) {
                // A hangUpCountDown of 0 shows the server message as is; any other value starts a
                // video-card countdown instead.
                if (imAvInfoBean.getHangUpCountDown() == 0) {
                    tvPriceTip.setText(imAvInfoBean.getMsg());
                } else {
                    // The countdown runs for 60 minus hangUpCountDown seconds; for example a value
                    // of 15 gives 45 000 ms, shown by TimeCount as 45, 44, … seconds.
                    long jumpTime = (60 - imAvInfoBean.getHangUpCountDown()) * 1000;
                    mCountDownTimerUtils = new TimeCount(jumpTime);
                    mCountDownTimerUtils.start();
                }
            }
        }


        // Picture-in-picture needs API 26 (Android O), so the small-window button is hidden below
        // that.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            ivSmallWindow.setVisibility(View.GONE);
        }

    }

    /**
     * Shows either the beauty-settings layout or the normal call layout, driven only by
     * settingBeautyFlag.
     */
    private void initIntent() {

        if (settingBeautyFlag != 0) {
            // Clicking the beauty button toggles the FaceUnity panel, so in settings mode it
            // starts flipped from its layout default.
            mMeiyan.performClick();
            findViewById(R.id.bottomVideoLL).setVisibility(View.GONE);
            findViewById(R.id.iv_camera_switch).setVisibility(View.GONE);
            mTvTimer.setVisibility(View.GONE);
            ivSmallWindow.setImageDrawable(getResources().getDrawable(R.drawable.back_btn));
            mLocalPreviewLayout.setVisibility(View.GONE);
            mRemotePreviewLayout.setVisibility(View.GONE);
            mSettingBeautyMayout.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.bottomVideoLL).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_camera_switch).setVisibility(View.VISIBLE);
            mTvTimer.setVisibility(View.VISIBLE);
            ivSmallWindow.setImageDrawable(getResources().getDrawable(R.drawable.ic_minimize2));
            mLocalPreviewLayout.setVisibility(View.VISIBLE);
            mRemotePreviewLayout.setVisibility(View.VISIBLE);
            mSettingBeautyMayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the channel and peer, stops early with hangup when the peer is missing or not numeric
     * in a normal call, then configures the engine as a live-broadcast broadcaster with a custom
     * video source and joins the channel.
     */
    private void initVideo() {
        // receive the channel from intent
        Intent intent = getIntent();
        mChannel = intent.getStringExtra("key-calling-channel");
        // The channel is stored globally and given to AgoraRTCSvc before the peer is checked, so
        // both are set even if the call ends here.
        global().setCallingChannel(mChannel);
        rtcSvc = new AgoraRTCSvc(mChannel);
        try {
            // A numeric peer string becomes mPeerUid; a missing peer in beauty-settings mode
            // leaves mPeerUid at 0 and still joins.
            if (intent.getStringExtra("key-calling-peer") != null) {
                mPeerUid = Integer.valueOf(intent.getStringExtra("key-calling-peer"));
            } else if (settingBeautyFlag == 0) {
                // Without camera permission the user sees a permission toast, a JumpMessageBean
                // with index 5 is posted, and the call is hung up.
                if (!PermissionUtil.checkPermissions(this, Arrays.asList(Manifest.permission.CAMERA))) {
                    Toast.makeText(this, R.string.message_permission_wrong, Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new JumpMessageBean(5));
                    hangup();
                    return;
                }
                Activity currentActivity = ActivityStack.getCurrentActivity();
                if (currentActivity != null) {
                    String className = currentActivity.getClass().getSimpleName();
                    // The wrong-number toast and JumpMessageBean 4 are skipped when the top
                    // activity is a settings screen; hangup runs either way.
                    if (!className.contains("SettingActivity") && !className.contains("SettingBeautyActivity")) {
                        Toast.makeText(this, R.string.message_wrong_number, Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new JumpMessageBean(4));
                    }
                }
                hangup();
                return;
            }

        } catch (NumberFormatException e) {
            // A peer that is not a number is handled like a missing one in a normal call, except
            // that JumpMessageBean 4 is always posted and the toast shows only when a
            // VideoActivity is on top.
            if (settingBeautyFlag == 0) {
                if (!PermissionUtil.checkPermissions(this, Arrays.asList(Manifest.permission.CAMERA))) {
                    Toast.makeText(this, R.string.message_permission_wrong, Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new JumpMessageBean(5));
                    hangup();
                    return;
                }
                Activity currentActivity = ActivityStack.getCurrentActivity();
                if (currentActivity != null) {
                    String className = currentActivity.getClass().getSimpleName();
                    if (className.contains("VideoActivity")) {
                        Toast.makeText(this, R.string.message_wrong_number, Toast.LENGTH_SHORT).show();
                    }
                }
                EventBus.getDefault().post(new JumpMessageBean(4));
                hangup();
                return;
            }
        }


        // The engine calls are made in this order so the profile, role and RtcVideoConsumer source
        // are all set before the channel is joined below.
        rtcEngine().setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        rtcEngine().enableVideo();
        rtcEngine().setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        // Set video source
        rtcEngine().setVideoSource(new RtcVideoConsumer());
        setVideoConfiguration();
        // setup local preview
        setupLocalPreview();
        // With no channel extra the engine is set up but no channel is joined, so onUserJoined
        // never fires.
        if (mChannel != null) {
            // set channel and join channel
            joinRtcChannel(mChannel, "", Integer.parseInt(config().getUserId()));
        }
    }

    /**
     * Builds the local preview on the main thread through message 5 instead of creating the view
     * here.
     */
    private void setupLocalPreview() {
        try {
            activity.runOnUiThread(() -> {
                Message message = new Message();
                message.what = 5;
                mHandler.sendMessage(message);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Keeps the field in step with the system mode, and hides timer, price label, local preview
     * and controls while the window is small.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        this.isInPictureInPictureMode = isInPictureInPictureMode;
        if (isInPictureInPictureMode) {
            ivSmallWindow.setVisibility(View.GONE);
            findViewById(R.id.iv_camera_switch).setVisibility(View.GONE);
            findViewById(R.id.lly_dialog_operation).setVisibility(View.GONE);
            mLocalPreviewLayout.setVisibility(View.GONE);
            mTvTimer.setVisibility(View.GONE);
            tvPriceTip.setVisibility(View.GONE);
            // Marking the camera off makes TimeCount hide the price label on its next tick.
            CallState.getInstance().setCameraOff(true);
        } else {
            ivSmallWindow.setVisibility(View.VISIBLE);
            findViewById(R.id.iv_camera_switch).setVisibility(View.VISIBLE);
            findViewById(R.id.lly_dialog_operation).setVisibility(View.VISIBLE);
            mLocalPreviewLayout.setVisibility(View.VISIBLE);
            mTvTimer.setVisibility(View.VISIBLE);
            if (BaseApp.isIsMan()) {
                tvPriceTip.setVisibility(View.VISIBLE);
            } else {
                tvPriceTip.setVisibility(View.GONE);
            }
            // Back at full size the floating-window invite flag is cleared and the camera marked
            // on again.
            CallState.getInstance().setInviting(false);
            CallState.getInstance().setCameraOff(false);
            LogUtils.i(TAG, "VideoActivity - isNeedFinish:" + isNeedFinish);
            // If the activity was stopped while in picture-in-picture, leaving that mode ends the
            // call.
            if (isNeedFinish) {
                hangup();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        floatingViewUtil.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Events for any uid other than the expected peer are ignored; the peer's arrival starts the
     * billed part of the call.
     */
    @Override
    public void onUserJoined(int uid, int elapsed) {

        if (uid != mPeerUid) return;
        // Both time fields start from the same instant, so elapsed call time begins at zero.
        initAvForRealTime(String.valueOf(mPeerUid));
        startTime = System.currentTimeMillis();
        stepStartTime = System.currentTimeMillis();
        originalFeeDeductionData(uid, startTime);
    }

    /**
     * Starts everything tied to a connected call: the fee service, face sampling and upload, the
     * price-label listener, the one-second ticker and the remote video view. Any exception is
     * printed and the remaining steps are skipped.
     */
    public void originalFeeDeductionData(int uid, long startMillis) {
        try {
            this.uid = uid;

            // Hands the peer account and the join time to rtcSvc; its timer is cancelled and given
            // the call length in finish.
            rtcSvc.create(this, ImApiRepository.TYPE_AUDIO, String.valueOf(mPeerUid), startMillis);

            createPortrayaLegality(ImApiRepository.TYPE_AUDIO, String.valueOf(mPeerUid), startMillis);
            createPortrayaLegalityUpload(ImApiRepository.TYPE_AUDIO);

            // Each deduction update writes the per-minute price into the label, but only for male
            // users and non-null updates.
            rtcSvc.setOnRefreshMoneyListener(deductionBean -> {
                if (BaseApp.isIsMan() && deductionBean != null) {
                    tvPriceTip.setText("消耗" + deductionBean.getPrice() + "金币/分钟");
                }

            });

            // Each tick adds 1000 ms and shows stepStartTime minus the join time; after 65 ticks
            // the label shows 65 000 ms as formatted by TimeUtils.stringForTime.
            RxTimerUtil.interval(1000, new RxTimerUtil.IRxNext() {
                @Override
                public void doNext(long number) {
                    stepStartTime = stepStartTime + 1000;
                    long time = stepStartTime - startMillis;
                    mTvTimer.setText(String.format("您已聊:%s", TimeUtils.stringForTime(time)));
                }
            });
            // Message 3 puts the remote video into the large layout one second later, with loading
            // shown until then.
            runOnUiThread(() -> {
                showLoading();
                Message message = new Message();
                message.what = 3;
                mHandler.sendMessage(message);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Bound to the main looper, so every case runs on the UI thread even when posted from a Timer
     * thread; an exception in any case is printed and the loading view hidden.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            try {
                switch (message.what) {
                    // Delayed half of the first swap: the local camera goes into the large layout,
                    // and the swap state and clickability are updated only when the view was
                    // created.
                    case 1:
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // All three delayed view cases skip the view work while the
                                // inherited isResume flag is true, but still hide the loading
                                // view.
                                if (!isResume) {

                                    if (mRemotePreviewLayout.getChildCount() > 0) {
                                        mRemotePreviewLayout.removeAllViews();
                                    }

                                    TextureView localVideo = setupVideo(Integer.parseInt(config().getUserId()), true);
                                    if (localVideo != null) {
                                        mRemotePreviewLayout.addView(localVideo);
                                        meiyanObserver.setLocalPreview(localVideo);
                                        videoSwitchFlag = false;
                                        mLocalPreviewLayout.setClickable(true);
                                    }


                                }

                                hideLoading();

                            }
                        }, 1000);
                        break;
                    // Delayed half of the reverse swap: the remote video goes back into the large
                    // layout.
                    case 2:
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (!isResume) {

                                    if (mRemotePreviewLayout.getChildCount() > 0) {
                                        mRemotePreviewLayout.removeAllViews();
                                    }

                                    TextureView textureView = setupVideo(uid, false);
                                    if (textureView != null) {
                                        mRemotePreviewLayout.addView(textureView);
                                        videoSwitchFlag = true;
                                        mLocalPreviewLayout.setClickable(true);
                                    }
                                }
                                hideLoading();
                            }
                        }, 1000);
                        break;
                    // First display of the peer after joining; the view is attached only outside
                    // beauty-settings mode.
                    case 3:
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isResume) {
                                    if (mRemotePreviewLayout.getChildCount() > 0) {
                                        mRemotePreviewLayout.removeAllViews();
                                    }
                                    TextureView textureView = setupVideo(uid, false);
                                    if (settingBeautyFlag == 0) {
                                        if (mRemotePreviewLayout != null) {
                                            mRemotePreviewLayout.addView(textureView);
                                        }
                                    }
                                }
                                hideLoading();
                            }
                        }, 1000);
                        break;
                    // Uploads the current sample list as an array together with the user id,
                    // channel and type passed by the upload timer; a successful reply clears the
                    // list, a failure keeps it for the next upload.
                    case 4:
                        try {
                            Bundle data = message.getData();
                            String uid = data.getString("myself_uid");
                            String cid = data.getString("cid");
                            int type = data.getInt("type");
                            ImApiRepository imApiRepository = new ImApiRepository<>();

                            String[][] portrayaLegalityList = {VideoActivity.this.portrayaLegalityList.toArray(new String[VideoActivity.this.portrayaLegalityList.size()])};
                            imApiRepository.uploadAvFaceData(uid, cid, type, portrayaLegalityList[0], new BaseModel.ResultCallback2<BaseResult>() {
                                @Override
                                public void successCallback(BaseResult baseResult) {
                                    if (baseResult.isSuccess()) {
                                        VideoActivity.this.portrayaLegalityList.clear();
                                        portrayaLegalityList[0] = null;
                                    }
                                }

                                @Override
                                public void failureCallback(String message, int responseCode) {

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    // Builds the local camera view and puts it into the small layout in a call or
                    // the settings layout in beauty mode, then registers it with meiyanObserver.
                    case 5:
                        TextureView localView = setupVideo(Integer.parseInt(config().getUserId()), true);
                        if (localView != null) {

                            if (settingBeautyFlag == 0){
                                if (localView != null) {
                                    mLocalPreviewLayout.removeAllViews();
                                    mLocalPreviewLayout.addView(localView);
                                }
                            }else{
                                mSettingBeautyMayout.removeAllViews();
                                mSettingBeautyMayout.addView(localView);
                            }

                            meiyanObserver.setLocalPreview(localView);

                            // Five seconds later the call is hung up if the timer label still
                            // reads exactly the zero-duration text of the ticker format.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if ("您已聊:00:00:00".contentEquals(mTvTimer.getText().toString().trim())) {
                                        hangup();
                                    }
                                }
                            }, 5000);


                            // The small-window button closes the screen in beauty mode; in a call
                            // it marks the user as inviting and shows the floating window.
                            ivSmallWindow.setOnClickListener(v -> {
                                if (settingBeautyFlag != 0) {
                                    finish();
                                } else {
                                    CallState.getInstance().setInviting(true);
                                    floatingViewUtil.showFloatingView(VideoActivity.this, true);
                                }
                            });
                            faceUnityView.setBeautyControlView(0);
                        }
                        break;
                    // Takes one sample from meiyanObserver.setMeiYan and stores it as a string for
                    // the next upload.
                    case 6:
                        int beauty = meiyanObserver.setMeiYan();
                        portrayaLegalityList.add(beauty + "");

                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                hideLoading();
            }
        }
    };


    /**
     * One-second countdown that shows the remaining seconds; onFinish does nothing, so the label
     * keeps its last text.
     */
    class TimeCount extends CountDownTimer {

        private static final int TICK_MILLIS = 1000;

        public TimeCount(long millisInFuture) {
            super(millisInFuture, TICK_MILLIS);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The label is shown only for male users while the camera is not marked off, and it is
            // made unclickable on every tick.
            if (BaseApp.isIsMan() && !CallState.getInstance().isCameraOff()) {
                tvPriceTip.setVisibility(View.VISIBLE);
            } else {
                tvPriceTip.setVisibility(View.GONE);
            }
            tvPriceTip.setClickable(false);
            // Whole seconds are used, so 45 999 ms left shows 45.
            String tip = "你正在使用" + (millisUntilFinished / 1000) + "秒视频卡";
            tvPriceTip.setText(tip);
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * Handles the call buttons from the layout; an activated mute or camera button means that
     * stream is currently sent.
     */
    public void onButtonClicked(View view) {
        int id = view.getId();

        if (id == R.id.iv_hangup) {
            hangup();
        } else if (id == R.id.iv_audio_control) {
            // Muting with the current activated state and then flipping it turns an activated
            // button into a muted stream, and back on the next tap.
            rtcEngine().muteLocalAudioStream(mMuteBtn.isActivated());
            mMuteBtn.setActivated(!mMuteBtn.isActivated());
        } else if (id == R.id.iv_video_control) {
            rtcEngine().muteLocalVideoStream(mCameraBtn.isActivated());
            mCameraBtn.setActivated(!mCameraBtn.isActivated());
        } else if (id == R.id.iv_camera_switch) {
            // meiyanObserver is told about the camera switch after the engine switches, so the
            // beauty renderer can follow the new camera.
            rtcEngine().switchCamera();
            meiyanObserver.onCameraChangeRequested();
        }
    }

    /**
     * Reports the call with its start and tick-counted end times for this peer and user, then runs
     * the full cleanup in finish.
     */
    @Override
    public void hangup() {

        CallOrderUtil.sendCallOrder(ChannelType.VIDEO, startTime, stepStartTime,
                String.valueOf(mPeerUid), config().getUserId());
        finish();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * Releases everything the call started: gift animations, the beauty renderer, the channel, the
     * fee timer, both sampling timers and the ticker, then marks video disabled and pops this
     * activity. An exception stops the rest of the sequence.
     */
    @Override
    public void finish() {
        try {
            GiftAnimalUtil.clear();
            meiyanObserver.release();
            leaveChannel();
            if (rtcSvc != null) {
                // Call length in seconds from tick-counted time; for example startTime 10 000 and
                // stepStartTime 75 000 give 65.
                int time = (int) ((stepStartTime - startTime) / 1000);
                Log.e("~~~~~~", "video finish stepStartTime" + " = " + stepStartTime);
                Log.e("~~~~~~", "video finish stepStartTime" + " = " + startTime);
                Log.e("~~~~~~", "video finish diffSeconds" + " = " + time);
                rtcSvc.setLongTime(time);
                rtcSvc.cancelTimer();
            }
            // Timers exist only after the peer joined; a Timer cancelled here does not run its
            // task again.
            if (portrayaLegalityTimer != null){
                portrayaLegalityTimer.cancel();
                portrayaLegalityTimer.purge();
            }

            if (portrayaLegalityTimerUpload != null){
                portrayaLegalityTimerUpload.cancel();
                portrayaLegalityTimerUpload.purge();
            }
            RxTimerUtil.cancel();
            CallState.getInstance().setVideoEnabled(false);
            super.finish();
            ActivityStack.popActivity(new WeakReference<>(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty, so the back key does not leave a call; onKeyDown closes only the beauty-settings
     * screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Marks the activity as stopped for onResume and onPictureInPictureModeChanged.
     */
    @Override
    public void onStop() {
        super.onStop();
        isNeedFinish = true;
    }

    /**
     * Invitations that arrive during a call are only logged.
     */
    @Override
    public void onRemoteInvitationReceived(RemoteInvitation invitation) {
        LogUtils.i(TAG, "Ignore remote invitation from " + invitation.getCallerId() + " while in calling");
    }


    /**
     * A wallet change reloads the open gift dialog's gifts for the current account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWallEvent(WalletEvent walletEvent) {
        if (settingBeautyFlag == 0 && giftDialogFragment != null) {
            giftDialogFragment.loadGiftsByKeyword(UserPrefs.getAccountYx());
        }
    }

    /**
     * When the peer leaves, the screen closes through finish without the call report hangup sends.
     */
    @Override
    public void onUserOffline(int uid, int reason) {
        if (uid != mPeerUid) return;
        finish();
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {

    }

    /**
     * Cash count updates reload the open gift dialog by category; beauty mode and a closed dialog
     * ignore them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCashCount(CashCountBean cashCountBean) {
        if (settingBeautyFlag == 0 && giftDialogFragment != null) {
            giftDialogFragment.loadGiftsByCategory(cashCountBean.cashCount);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceCash(BalanceCash cash) {
        if (settingBeautyFlag == 0 && giftDialogFragment != null) {
            giftDialogFragment.loadGiftsByCategory(cash.balanceCashCount);
        }
    }

    /**
     * Stores the free-video-gift state from the event; beauty mode ignores it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreeVideoGift(FreeVideoGiftEvent event) {
        if (settingBeautyFlag == 0) {
            isFreeVideoEnter = event.isFreeVideoEnter;
            giftId = event.giftId;
        }
    }

    public Context getContext() {

        return this;
    }

    /**
     * For an event flagged "GiftDialogFragment", opens the floating window, closes the gift dialog
     * and posts a GiftDialogBaseEntry naming this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftDialog(GiftDialogVideoEntry giftDialogVideoEntry) {
        if (settingBeautyFlag == 0) {
            if (giftDialogVideoEntry.getIsFlag().contentEquals("GiftDialogFragment")) {
                ivSmallWindow.performClick();
                if (giftDialogFragment != null) {
                    giftDialogFragment.dismiss();
                    giftDialogFragment = null;
                }
                EventBus.getDefault().post(new GiftDialogBaseEntry("VideoActivity"));
            }
        }
    }

    @Override
    public void onFileMessageReceived(final RtmFileMessage fileMessage, final RtmChannelMember rtmChannelMember) {

    }

    @Override
    public void onImageMessageReceived(final RtmImageMessage rtmImageMessage, final RtmChannelMember rtmChannelMember) {

    }


    /**
     * Schedules message 6 from the first moment and then every collectInterval seconds; with the
     * default 5 that is one sample each 5000 ms, about four per 20-second upload.
     */
    public void createPortrayaLegality(int typeStr, String account, long startMillis) {
        try {
            String myAccount = UserPrefs.getAccountYx();
            // The Timer is created before the isIsMan() return, so finish() always finds it
            // non-null. Samples are only collected when isIsMan() is false. A timer from an
            // earlier join of the peer is stopped first.
            if (portrayaLegalityTimer != null) {
                portrayaLegalityTimer.cancel();
            }
            portrayaLegalityTimer = new Timer();
            // Sets startTime to the same join time onUserJoined already stored.
            startTime = startMillis;
            if (BaseApp.isIsMan()) {
                return;
            }
            LogUtils.i(TAG, "createPortrayaLegality: +++++ 发送方: uid: " + myAccount);
            LogUtils.i(TAG, "createPortrayaLegality: +++++ 接收方: uid: " + account);
            LogUtils.i(TAG, "createPortrayaLegality: +++++ 接收方: channelId: " + mChannel);
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 6;
                    mHandler.sendMessage(message);
                }
            };
            // The Timer task only posts message 6; the sample itself is taken on the main thread
            // by mHandler.
            portrayaLegalityTimer.schedule(task, 0, collectInterval * 1000);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Recreates the upload timer; male users get a fresh Timer with nothing scheduled, so finish
     * can still cancel it.
     */
    public void  createPortrayaLegalityUpload( int type) {
        if (portrayaLegalityTimerUpload != null) {
            portrayaLegalityTimerUpload.cancel();
        }
        portrayaLegalityTimerUpload = new Timer();
        if (BaseApp.isIsMan()) {
            return;
        }
        // The Bundle carries the user id, channel and type so message 4 can build the upload
        // request on the main thread.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 4;
                Bundle data = new Bundle();
                data.putString("myself_uid", config().getUserId());
                data.putString("cid", mChannel);
                data.putInt("type", type);
                message.setData(data);
                mHandler.sendMessage(message);
            }
        };
        // The first upload runs at once, usually before many samples exist, and then repeats every
        // uploadInterval seconds.
        portrayaLegalityTimerUpload.schedule(task, 0, uploadInterval * 1000);
    }

    /**
     * Index 8 carries a new video-card countdown: 0 hides the price label, any other value starts
     * a countdown of that many seconds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpMessageIndex(JumpMessageBean jumpMessageIndex) {
        if (jumpMessageIndex.index == 8) {
            if (jumpMessageIndex.hangUpCountDown == 0){
                tvPriceTip.setVisibility(View.GONE);
            }else {
                // Unlike initUI, the value is used directly; for example 30 gives 30 000 ms.
                long jumpTime = jumpMessageIndex.hangUpCountDown * 1000;
                mCountDownTimerUtils = new TimeCount(jumpTime);
                mCountDownTimerUtils.start();
            }
        }
    }


    /**
     * In beauty-settings mode the back key closes the screen; in a call it falls through to the
     * default handling and the empty onBackPressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (settingBeautyFlag != 0) {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
