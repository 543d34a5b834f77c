/*
 * Runs a one-to-one audio-only call screen. Setup reads the channel and peer id from the launching
 * intent, sets the RTC engine to audio-only broadcasting and joins the channel. When the expected
 * peer joins, a billing service and a one-second elapsed-time ticker start. Hangup (button or
 * free-trial countdown end) sends a call order and then calls finish; the peer leaving calls
 * finish directly. finish stops every timer, leaves the channel, records the duration and pops
 * this activity from the stack. Gift picks are posted on EventBus addressed to the peer, and
 * wallet or cash events reload the open gift fragment.
 */
package io.agora.openduo.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.CallState;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.bean.BalanceCash;
import com.fentavo.commonlibrary.bean.CashCountBean;
import com.fentavo.commonlibrary.bean.ImAvInfoBean;
import com.fentavo.commonlibrary.bean.JumpMessageBean;
import com.fentavo.commonlibrary.bean.FreeVideoGiftEvent;
import com.fentavo.commonlibrary.bean.SendGiftBean;
import com.fentavo.commonlibrary.bean.WalletEvent;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.gift.select.BaseGiftFragment;
import com.fentavo.commonlibrary.gift.select.factory.GiftFragmentFactory;
import com.fentavo.commonlibrary.permission.PermissionUtil;
import com.fentavo.commonlibrary.remote.ImApiRepository;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.util.ActivityStack;
import com.fentavo.commonlibrary.util.GiftAnimalUtil;
import com.fentavo.commonlibrary.util.TimeUtils;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

import io.agora.openduo.network.models.UserModel;
import io.agora.openduo.utils.AgoraRTCSvc;
import io.agora.openduo.utils.CallOrderUtil;
import io.agora.openduo.utils.FloatingViewUtil;
import io.agora.openduo.utils.RxTimerUtil;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import io.app.service.locator.ServiceLocator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioActivity extends BaseCallActivity implements FlagCallInterface, FlagCallingInterface {

    private ImageView mMuteBtn;
    private ImageView mSendGif;
    private TextView mTvTimer;

    private TextView tvPriceTip;
    private String mChannel;

    /**
     * Peer uid parsed from the "key-calling-peer" extra; only RTC join or leave events for this
     * uid start or end the call.
     */
    private int mPeerUid;
    /**
     * Wall-clock time in ms when the peer joined; stays 0 until then, so a hangup before the join
     * sends a call order with a zero start.
     */
    private long startTime = 0;
    /**
     * Advanced by exactly 1000 on each ticker tick rather than read from the clock, so
     * stepStartTime - startTime counts ticks: after 65 ticks it is 65000 ms.
     */
    private long stepStartTime = 0;

    protected FloatingViewUtil floatingViewUtil = new FloatingViewUtil();
    private TextView tv_audio_control;
    private TextView tv_hangup;
    /**
     * Free-trial countdown, created only when the call info carries a nonzero hang-up countdown;
     * its end hangs up.
     */
    private TimeCount mCountDownTimerUtils;
    private LinearLayout lly_bottom;
    private AgoraRTCSvc rtcSvc;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_audio;
    }
    /**
     * Set in onStop and cleared in onResume; read when picture-in-picture is left, to decide
     * whether to end the call.
     */
    private boolean isNeedFinish =false;
    private String giftId;
    private boolean isFreeVideoEnter;
    private TextView audioSmallWindowTimer;
    private LinearLayout audioSmallWindowLL;
    private ImageView ivSmallWindow;
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        CallState.getInstance().setSpeakerOn(false);
        CallState.getInstance().setVideoEnabled(true);
        initIntent();
        initUI();
        initVideo();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the foreground cancels the pending hangup that onStop armed.
        isNeedFinish = false;
    }

    private void initUI() {
        mSendGif = (ImageView) findViewById(R.id.iv_sendGif);
        mTvTimer = (TextView) findViewById(R.id.tv_timer);
        tvPriceTip = (TextView) findViewById(R.id.tvPriceTip);
        ivSmallWindow = (ImageView) findViewById(R.id.iv_small_window);
        audioSmallWindowLL = (LinearLayout) findViewById(R.id.audioSmallWindowLL);
        audioSmallWindowTimer = (TextView) findViewById(R.id.audioSmallWindowTimer);
        tv_audio_control = (TextView) findViewById(R.id.tv_audio_control);
        tv_hangup = (TextView) findViewById(R.id.tv_hangup);
        lly_bottom = (LinearLayout) findViewById(R.id.lly_bottom);

        mMuteBtn = (ImageView) findViewById(R.id.iv_audio_control);
        mMuteBtn.setActivated(true);
        // Any previous gift dialog is dismissed first, so only one exists and the EventBus
        // handlers below reload that one.
        mSendGif.setOnClickListener(v -> {
            if (giftDialogFragment!=null){
                giftDialogFragment.dismiss();
                giftDialogFragment = null;
            }
            giftDialogFragment = ServiceLocator.get(GiftFragmentFactory.class).createGiftFragment();
            giftDialogFragment.setListener(new BaseGiftFragment.OnGiftListener() {
                @Override
                public void onGiftListener(SendGiftBean bean) {
                    // The peer uid becomes the gift's account, so the posted gift is addressed to
                    // the other party.
                    bean.setAccount(String.valueOf(mPeerUid));
                    EventBus.getDefault().post(bean);
                }
            });
            giftDialogFragment.show(getSupportFragmentManager(), "gift_dialog");
            giftDialogFragment.loadGiftsByKeyword(UserPrefs.getAccountYx());
        });
        // The price tip is shown only when BaseApp.isIsMan() is true; the same rule is applied
        // again when leaving picture-in-picture.
        if (BaseApp.isIsMan()){
            tvPriceTip.setVisibility(View.VISIBLE);
        }else {
            tvPriceTip.setVisibility(View.GONE);
        }

        ImAvInfoBean info = CallState.getInstance().getAvInfo();

        if (info!=null){
            // A zero countdown shows the server message; otherwise the trial lasts the rest of a
            // minute, e.g. countdown 20 gives (60 - 20) * 1000 = 40000 ms before onFinish hangs
            // up.
            if (info.getHangUpCountDown()==0){
                tvPriceTip.setText(info.getMsg());
            }else{
                long millisFuture = (60 - info.getHangUpCountDown()) * TimeCount.TICK_MILLIS;
                mCountDownTimerUtils= new TimeCount(millisFuture);
                mCountDownTimerUtils.start();
            }

        }

        // Picture-in-picture needs API 26, so the small-window button is hidden on older devices.
        if (Build.VERSION.SDK_INT<26){
            ivSmallWindow.setVisibility(View.GONE);
        }

        ivSmallWindow.setOnClickListener((v)->{
            // Marks the call as inviting before showing the floating view; leaving
            // picture-in-picture sets it back to false.
            CallState.getInstance().setInviting(true);

            floatingViewUtil.showAudioFloatingView(this,true);
        });
    }

    private void initVideo() {
        Intent intent = getIntent();

        // The same channel name is stored globally, given to the billing service and used for the
        // join below.
        mChannel = intent.getStringExtra("key-calling-channel");
        global().setCallingChannel(mChannel);
        rtcSvc = new AgoraRTCSvc(mChannel);
        try {
            //key-calling-peer 代表的拨号peer
            if (intent.getStringExtra("key-calling-peer") != null) {
                // Integer.valueOf throws NumberFormatException for a non-numeric peer, which the
                // catch below turns into a hangup.
                mPeerUid = Integer.valueOf(intent.getStringExtra("key-calling-peer"));
            }else{
                // With no peer, both branches post the jump event and hang up. Both branches
                // return before the channel join below.
                if (PermissionUtil.hasPermissions(this, Arrays.asList(Manifest.permission.CAMERA))) {
                    Activity currentActivity = ActivityStack.getCurrentActivity();
                    // The wrong-number toast appears only while this audio screen is the current
                    // activity.
                    if (currentActivity!=null && currentActivity.getClass().getSimpleName().contains("AudioActivity")){
                        Toast.makeText(this, R.string.message_wrong_number,Toast.LENGTH_SHORT).show();
                    }
                    EventBus.getDefault().post(new JumpMessageBean(5));
                    hangup();
                    return;
                } else {
                    Toast.makeText(this, R.string.message_permission_wrong, Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new JumpMessageBean(5));
                    hangup();
                    return;
                }
            }
        } catch (NumberFormatException e) {
            // With camera permission, the toast and jump event are skipped when a settings screen
            // is in front, but the call is still hung up; without permission all three always
            // happen.
            if (PermissionUtil.hasPermissions(this, Arrays.asList(Manifest.permission.CAMERA))) {
                Activity currentActivity = ActivityStack.getCurrentActivity();
                if (currentActivity!=null && (!currentActivity.getClass().getSimpleName().contains("SettingActivity")&&!currentActivity.getClass().getSimpleName().contains("SettingBeautyActivity"))){
                    Toast.makeText(this, R.string.message_wrong_number,Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new JumpMessageBean(5));
                }
                hangup();
                e.printStackTrace();
                return;
            } else {
                Toast.makeText(this, R.string.message_permission_wrong, Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new JumpMessageBean(5));
                hangup();
                return;
            }
        }

        // Remote user name and avatar come from shared call state, not from the intent.
        UserModel user = CallState.getInstance().getRemoteUser();
        if (user!=null){
            NiceImageView iv_call_user = findViewById(R.id.iv_call_user);
            TextView tv_call_user = findViewById(R.id.tv_call_user);
            tv_call_user.setText(user.nickname);
            Glide.with(this).load(user.avatar).into(iv_call_user);
        }
        // live-broadcasting channel profile, broadcaster client role
        rtcEngine().setChannelProfile(1);
        // Video stays off for the whole call; only audio is published.
        rtcEngine().disableVideo();
        rtcEngine().setClientRole(1);
        // Joins with this user's own numeric id from config; parseInt throws if that id is not
        // numeric.
        joinRtcChannel(mChannel, "", Integer.parseInt(config().getUserId()));
    }



    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        // Any exception while toggling views is only printed, so a failed toggle never ends the
        // call.
        try {
            // Hide the full-screen UI (controls, etc.) while in picture-in-picture mode.
            if (isInPictureInPictureMode) {
                ivSmallWindow.setVisibility(View.GONE);
                findViewById(R.id.lly_dialog_operation).setVisibility(View.GONE);
                mTvTimer.setVisibility(View.GONE);
                tvPriceTip.setVisibility(View.GONE);
                audioSmallWindowLL.setVisibility(View.GONE);
                lly_bottom.setVisibility(View.GONE);
                // The camera-off flag in shared call state follows the picture-in-picture state.
                CallState.getInstance().setCameraOff(true);
            } else {
                ivSmallWindow.setVisibility(View.VISIBLE);
                // The operation panel stays hidden in both branches.
                findViewById(R.id.lly_dialog_operation).setVisibility(View.GONE);
                mTvTimer.setVisibility(View.VISIBLE);
                if (BaseApp.isIsMan()){
                    tvPriceTip.setVisibility(View.VISIBLE);
                }else {
                    tvPriceTip.setVisibility(View.GONE);
                }
                lly_bottom.setVisibility(View.VISIBLE);
                audioSmallWindowLL.setVisibility(View.GONE);
                CallState.getInstance().setInviting(false);

                CallState.getInstance().setCameraOff(false);
                // If onStop ran with no later onResume, for example when the picture-in-picture
                // window was closed, leaving that mode ends the call.
                if (isNeedFinish){
                    hangup();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also handed to the floating-view helper.
        floatingViewUtil.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        // Joins by any other uid are ignored.
        if (uid != mPeerUid) {
            return;
        }
        // Both times start equal, so the displayed elapsed time begins at zero.
        startTime = System.currentTimeMillis();
        stepStartTime = System.currentTimeMillis();
        rtcSvc.create(this, ImApiRepository.TYPE_VIDEO, String.valueOf(mPeerUid), startTime);
        rtcSvc.setOnRefreshMoneyListener((v) -> {
            if (BaseApp.isIsMan() && v != null) {
                // Price updates replace the tip only when the man flag is set and a value arrives.
                tvPriceTip.setText("消耗" + v.getPrice() + "金币/分钟");
            }
        });
        // Each one-second tick adds 1000 ms and writes the same elapsed text to the full-screen
        // and small-window timers.
        RxTimerUtil.interval(1000, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                stepStartTime += 1000;
                long longTime = stepStartTime - startTime;
                mTvTimer.setText(String.format("您已聊:%s", TimeUtils.stringForTime(longTime)));
                audioSmallWindowTimer.setText(String.format("您已聊:%s", TimeUtils.stringForTime(longTime)));
            }
        });

    }

    @Override
    public void onUserOffline(int uid, int reason) {
        // Only the expected peer leaving ends the call; this path calls finish directly and sends
        // no call order, unlike hangup.
        if (uid != mPeerUid) {
            return;
        }

        finish();
    }


    public void onButtonClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_hangup || id == R.id.tv_hangup) {
            hangup();
        } else if (id == R.id.iv_audio_control || id == R.id.tv_audio_control) {
            // Activated means the mic is live, so passing true mutes; the flag then flips, and the
            // button starts activated.
            rtcEngine().muteLocalAudioStream(mMuteBtn.isActivated());
            mMuteBtn.setActivated(!mMuteBtn.isActivated());
        }
    }

    @Override
    public void hangup() {
        // The call order carries both times, so its duration matches what finish stores; finish
        // does the teardown.
        CallOrderUtil.sendCallOrder(ChannelType.AUDIO, startTime, stepStartTime, String.valueOf(mPeerUid), config().getUserId());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initIntent() {

    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Teardown order: stop the trial countdown, clear gift animations, leave the channel, store
     * the duration and stop billing, stop the ticker, then finish and pop this activity.
     */
    @Override
    public void finish() {
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        GiftAnimalUtil.clear();
        leaveChannel();
        if (rtcSvc!=null){
            // Duration in whole seconds, e.g. startTime 1000 and stepStartTime 66000 give 65.
            rtcSvc.setLongTime((int) ((stepStartTime-startTime)/1000));
            rtcSvc.cancelTimer();
        }
         RxTimerUtil.cancel();
        CallState.getInstance().setVideoEnabled(false);
        super.finish();
        ActivityStack.popActivity(new WeakReference(this));
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {

    }

    @Override
    public void onFileMessageReceived(RtmFileMessage fileMessage, RtmChannelMember rtmChannelMember) {

    }

    @Override
    public void onImageMessageReceived(RtmImageMessage imageMessage, RtmChannelMember rtmChannelMember) {

    }

    @Override
    public void onRemoteInvitationReceived(RemoteInvitation remoteInvitation) {

    }

    @Override
    public void onStop() {
        super.onStop();
        isNeedFinish = true;
    }

    /**
     * Counts down in one-second ticks, showing the seconds left in the price tip and hanging up
     * when time runs out.
     */
    class TimeCount extends CountDownTimer {
        private static final int TICK_MILLIS = 1000;
        /**
         * 参数 millisInFuture 表示从开始调用start()到倒计时完成并onFinish()方法被调用的毫秒数
         * countDownInterval 表示接收onTick（long）回调的间隔时间。
         * @param millisInFuture
         *      The number of millis in the future from the call to {@link #start()}
         *      until the countdown is done and {@link #onFinish()}
         *      is called.
         */
        public TimeCount(long millisInFuture) {
            super(millisInFuture, TICK_MILLIS);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            hangup();
        }

        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            if (BaseApp.isIsMan()){
                tvPriceTip.setVisibility(View.VISIBLE);
            }else {
                tvPriceTip.setVisibility(View.GONE);
            }
            tvPriceTip.setClickable(false);
            // Whole seconds left, truncated: 39500 ms shows 39.
            String minutes=(millisUntilFinished/TICK_MILLIS)+"";
            String detailText = "你正在使用" + minutes + "秒免费体验券";
            tvPriceTip.setText(""+detailText);
        }
    }

    /**
     * A wallet change reloads the current gift fragment using the account id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWallEvent(WalletEvent event) {
        giftDialogFragment.loadGiftsByKeyword(UserPrefs.getAccountYx());
    }

    /**
     * A cash count reloads the gift list by that count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCashCount(CashCountBean bean) {
        giftDialogFragment.loadGiftsByCategory(bean.cashCount);
    }

    /**
     * A balance update reloads the gift list by the balance count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceCash(BalanceCash cash) {
        giftDialogFragment.loadGiftsByCategory(cash.balanceCashCount);
    }
    /**
     * Latest gift fragment, replaced each time the gift button is tapped.
     */
    BaseGiftFragment giftDialogFragment;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreeVideoGift(FreeVideoGiftEvent event) {
        // Stores the free-video state and gift id sent with the event.
        isFreeVideoEnter = event.isFreeVideoEnter;
        giftId = event.giftId;
    }
}
