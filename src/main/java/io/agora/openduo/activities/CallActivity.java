/*
 * Runs the ringing screen shown before a one-to-one call connects, for either the caller (role 0)
 * or the callee (role 1). The static starters pack the call details into an Intent. initData
 * unpacks them, resets the shared CallState singleton, sends the invitation when calling out,
 * starts the ring tone and requests microphone, plus camera for video. The on-screen buttons and
 * the floating-window hooks acceptWindowBtn and rejectWindowBtn both go through acceptInvitation
 * or rejectInvite; accepting first fetches call info from ImApiRepository. RTM invitation
 * callbacks close the screen, and finish() cancels or refuses any invitation still pending, stops
 * ringing and stops the 30-second timeout timer.
 */
package io.agora.openduo.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.CallState;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.AppConstants;
import com.fentavo.commonlibrary.base.model.BaseModel;
import com.fentavo.commonlibrary.bean.ImAvInfoBean;
import com.fentavo.commonlibrary.bean.RtcBalanceBean;
import com.fentavo.commonlibrary.permission.PermissionCallback;
import com.fentavo.commonlibrary.permission.PermissionRequest;
import com.fentavo.commonlibrary.remote.ImApiRepository;
import com.fentavo.commonlibrary.util.ActivityStack;
import com.fentavo.commonlibrary.util.BlurTransformation;
import com.fentavo.commonlibrary.util.DialogUtil;
import com.fentavo.commonlibrary.util.SP;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.yunxin.nertc.AVChatSoundPlayer;

import io.agora.openduo.OpenDuoApplication;
import io.agora.openduo.network.models.UserModel;
import io.agora.openduo.utils.ActivityUtils;
import io.agora.openduo.utils.CallOrderUtil;
import io.agora.openduo.utils.RtcUtils;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmCallManager;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

public class CallActivity extends BaseCallActivity implements View.OnClickListener,FlagCallInterface {

    private static final String TAG = CallActivity.class.getSimpleName();

    private String mChannel;
    private String mPeer;
    /**
     * 0 means caller and 1 means callee. The field starts at 0, so it must be read from the Intent
     * before any role check runs.
     */
    private int mRole;
    /**
     * Holds a ChannelType value. Only the permission lists and call-order records read it; UI
     * labels and accept logic test the channel name instead.
     */
    private int mChannelType;
    private UserModel mPeerUserModel;
    private ImAvInfoBean mImAvInfoBean;
    private LinearLayout mAcceptBtn;
    private LinearLayout mHangupBtn;

    private OpenDuoApplication application;
    /**
     * Set after the caller sends its invitation and cleared by every local-invitation callback, so
     * finish() cancels only an invitation nobody has answered.
     */
    private boolean mInvitationSending;
    /**
     * Callee counterpart of mInvitationSending: while true, finish() refuses the remote invitation
     * stored in global state.
     */
    private boolean mInvitationReceiving;



    /**
     * Fills the same fields as parseIntent without an Intent. It also takes the RTM call manager
     * from the application and stores the remote invitation globally, where the refuse and answer
     * paths read it later.
     */
    public void setDataDeal(Context context,RemoteInvitation remoteInvitation,String channel, UserModel peerUserModel, ImAvInfoBean infoBean,int role, ChannelType type){
        mChannel = channel;
        mPeer = peerUserModel.uid;
        mRole = role;
        mPeerUserModel = peerUserModel;
        mImAvInfoBean = infoBean;
        mChannelType = type.getValue();
        application = (OpenDuoApplication) OpenDuoApplication.getInstance();
        mRtmCallManager = application.rtmCallManager();
        application.global().setRemoteInvitation(remoteInvitation);
    }
    
    /**
     * The extra keys here must match the keys parseIntent reads. gotoVideoActivity forwards this
     * whole bundle to the call screen.
     */
    public static Intent createIntent(Context context, String channel, UserModel peerUserModel, ImAvInfoBean infoBean,int role, ChannelType type){
        Intent intent = new Intent(context, CallActivity.class);
        intent.putExtra("key-calling-channel", channel);
        intent.putExtra("key-calling-peer", peerUserModel.uid );
        intent.putExtra("key-calling-role", role );
        intent.putExtra("key-calling-peer-user-model", peerUserModel );
        intent.putExtra("key-calling-peer-invite-info", infoBean );
        intent.putExtra("key-calling-peer-channel-type", type.getValue() );
        return intent ;
    }

    /**
     * Starts a fresh activity, so initData runs with the role encoded below.
     */
    private static void startCall(Context context, String channel, UserModel peerUserModel, ImAvInfoBean infoBean,int role, ChannelType type){
        context.startActivity(createIntent(context,channel,peerUserModel,infoBean,role,type));
    }

    // role 0: caller
    public static void startCaller(Context context, String channel, UserModel peerUserModel, ImAvInfoBean infoBean, ChannelType type){
        startCall(context,channel,peerUserModel,infoBean,0,type);
    }

    // role 1: callee
    public static void startCallee(Context context, String channel, UserModel peerUserModel, ImAvInfoBean infoBean, ChannelType type){
        startCall(context,channel,peerUserModel,infoBean,1,type);
    }

    /**
     * isCall marks actions from this screen's own buttons, which finish the activity directly.
     * noCall marks floating-window actions, which take the *Float branches instead.
     */
    public @interface CallFlag {

        int isCall = 1;
        int noCall = 2;
        int rejectCall = 3;
    }

    // Permissions
    private String[] permissions = new String []{};

    // 响铃状态
    private boolean isPlaying = false;

    // 超时变量
    private boolean isOutTimer = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_call;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The base class sets itself up first; the start time recorded next is what canBack
        // measures against.
        super.initData(savedInstanceState);

        // 通话开始时间戳
        CallState.getInstance().setStartTime(System.currentTimeMillis());
        // 重置扬声器状态
        CallState.getInstance().setSpeakerOn(false);
        // 重置视频状态
        CallState.getInstance().setVideoEnabled(true);

        // Publishes this activity through CallState so other components can reach the live ringing
        // screen.
        CallState.getInstance().setActivity(this);

        Log.i(TAG, "initData: ++++++ true");

        // Must come before initUI and the role checks below, because the role and the peer are
        // still unset until the Intent is read.
        parseIntent();
        initUI();
        // Only the caller sends an invitation. A role outside 0 and 1 sets neither flag, so
        // finish() then cancels and refuses nothing.
        if(isCaller()){
            sendInvitation();
            mInvitationSending = true;
        } else if (isCallee()){
            mInvitationReceiving = true;
        }
        // For the caller this also starts timeOutTimer.
        startRinging();

        // Permissions
        if(mChannelType == ChannelType.VIDEO.getValue()) {
            permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        } else {
            permissions = new String[]{Manifest.permission.RECORD_AUDIO};
        }
        // Grants are ignored here; this early request only shows the no-permission dialog when the
        // callback reports quick. Accepting requests the permissions again.
        PermissionRequest.with(this)
                .permissions(permissions)
                .request(new PermissionCallback() {

                    @Override
                    public void noPermission(List<String> denyList, boolean quick) {
                        if(quick) {
                            DialogUtil.showNoPermissionDialog(CallActivity.this, denyList);
                        }
                    }

                    @Override
                    public void hasPermission(List<String> unDenyList, boolean all) {

                    }
                });

        // A channel name that splits into exactly five underscore-separated parts, such as
        // "a_b_c_d_e", is accepted at once with no button press. The catch also absorbs a null
        // channel.
        try {
            if(mChannel.split("_").length ==5){
                acceptInvitation(CallFlag.isCall);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * 解析意图
     */
    private void parseIntent() {
        Intent intent = getIntent();
        mChannel = intent.getStringExtra("key-calling-channel");
        mPeer = intent.getStringExtra("key-calling-peer");
        // A missing role defaults to callee.
        mRole = intent.getIntExtra("key-calling-role", 1);
        mChannelType = intent.getIntExtra("key-calling-peer-channel-type", ChannelType.VIDEO.getValue());
        mPeerUserModel = (UserModel) intent.getSerializableExtra("key-calling-peer-user-model");
        mImAvInfoBean =(ImAvInfoBean)intent.getSerializableExtra("key-calling-peer-invite-info");
        // Shares the invite info through CallState for later screens.
        CallState.getInstance().setAvInfo(mImAvInfoBean);
    }

    private void initUI() {
        ImageView ivAoudioBg = findViewById(R.id.iv_call_user );
        ImageView iv = findViewById(R.id.ivBigAvatar);
        TextView tvCallComment = findViewById(R.id.tv_call_comment);
        TextView tvNickName = findViewById(R.id.tv_call_user);
        TextView tvPriceTip = findViewById(R.id.tvPriceTip);
        mAcceptBtn = findViewById(R.id.accept_call_btn);

        if (mImAvInfoBean != null){
            // The price tip shows the server message from the invite info unchanged.
            tvPriceTip.setText(mImAvInfoBean.getMsg());
        }

        if(mPeerUserModel != null) {
            CallState.getInstance().setRemoteUser(mPeerUserModel);

            // The same avatar loads twice: a small copy with 16 px rounded corners and a blurred
            // full-size background.
            Glide.with(BaseApp.getInstance()).load(mPeerUserModel.avatar).apply(bitmapTransform(new RoundedCorners(16))).into(ivAoudioBg);
            Glide.with(BaseApp.getInstance()).load(mPeerUserModel.avatar).apply(bitmapTransform(new BlurTransformation(0, 3))).into(iv);
            tvNickName.setText(mPeerUserModel.nickname);
        }


        mHangupBtn = findViewById(R.id.hang_up_btn);
        mHangupBtn.setVisibility(View.VISIBLE);
        mHangupBtn.setOnClickListener(this);
        if (isCallee()) {
            // The label is chosen from the channel name through RtcUtils.isVideo, not from
            // mChannelType.
            tvCallComment.setText(RtcUtils.isVideo(mChannel) ? R.string.receiving_call_video : R.string.receiving_call_audio );
            mAcceptBtn.setVisibility(View.VISIBLE);
            mAcceptBtn.setOnClickListener(this);
        } else if (isCaller()) {
            tvCallComment.setText(R.string.calling_out);
            mAcceptBtn.setVisibility(View.GONE);
        }

        if (isCallee()) {
            mHangupBtn.setVisibility(View.VISIBLE);
            mAcceptBtn.setVisibility(View.VISIBLE);
        } else if (isCaller()) {
            mHangupBtn.setVisibility(View.VISIBLE);
            mAcceptBtn.setVisibility(View.GONE);
        }

    }

    /**
     * Exact match on 0; any other value makes the caller branches throughout the class skip.
     */
    private boolean isCaller(){
        return mRole == 0;
    }

    private boolean isCallee(){
        return mRole == 1;
    }


    /**
     * With no peer or channel, no invitation goes out, but mInvitationSending is still set by the
     * caller.
     */
    private void sendInvitation(){
        if (mPeer != null && mChannel != null) {
            inviteCall(mPeer, mChannel);
        }
    }

    /**
     * The callee hears a plain ring. The caller hears a connecting tone tied to the peer, and the
     * caller's 30-second timeout starts here.
     */
    private void startRinging() {
        if (isCallee()) {
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING, "");
        } else if (isCaller()) {
            timeOutTimer.start();
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.CONNECTING, mPeer);
        }
    }

    /**
     * Stops whatever tone the shared player is running: ring, connecting or no-response.
     */
    private void stopRinging(){
        AVChatSoundPlayer.instance().stop();
    }


    /**
     * Acts only when isShow is true. It clears the needCloseRinging preference if present, stops
     * the sound and closes the screen.
     */
    public void stopRinging(Boolean isShow){
        if (isShow ){
            if ( SP.contain("needCloseRinging") ) SP.remove("needCloseRinging");
            AVChatSoundPlayer.instance().stop();
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        // Accept requires every permission. If BaseApp.isIsMan() is false,
        // startYiDunActivityInterface must report aliveSuccess before the invitation is accepted.
        int id = v.getId();
        if (id == R.id.accept_call_btn) {

            // 同意通话 - 检测权限
            PermissionRequest.with(this)
                    .permissions(permissions)
                    .request(new PermissionCallback() {

                        @Override
                        public void hasPermission(List<String> grantedList, boolean all) {
                            if(all) {

                                if(BaseApp.isIsMan()){
                                    acceptInvitation(CallFlag.isCall);
                                } else {
                                    ActivityUtils.startYiDunActivityInterface(CallActivity.this, 2, false, new ActivityUtils.YiDunAliveSuccess() {
                                        @Override
                                        public void aliveSuccess() {
                                            acceptInvitation(CallFlag.isCall);
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void noPermission(List<String> deniedList, boolean quick) {
                            if(quick) {
                                DialogUtil.showNoPermissionDialog(CallActivity.this, deniedList);
                            }
                        }
                    });

            return;
        } else if (id == R.id.hang_up_btn) {
            // A hang-up within the first second after initData is refused with a toast (see
            // canBack).
            if(!canBack()){
                showQuickHangUpTips();
                return;
            }

            // 拒绝通话
            rejectInvite(CallFlag.isCall);

            // The button path passes isCall, so rejectInvite finishes the activity itself.
            return;
        }
    }

    @Override
    public void rejectWindowBtn(){
        if(!canBack()){
            showQuickHangUpTips();
            return;
        }

        // 拒绝通话
        rejectInvite(CallFlag.noCall);
    }

    /**
     * There are four cases. A caller with isCall cancels and finishes; a caller with noCall uses
     * cancelLocalInvitationFloat. A callee with isCall refuses and finishes; a callee with noCall
     * uses refuseRemoteInvitationFloat.
     */
    private void rejectInvite(int isCall){
        if (isCaller()) {
            if( CallFlag.isCall ==isCall  ) {
                cancelLocalInvitation();
                finish();
            } else {
                cancelLocalInvitationFloat(mRtmCallManager);
            }
        } else if (isCallee()) {
            if(CallFlag.isCall ==isCall  ) {
                refuseRemoteInvitation(global().getRemoteInvitation());
                finish();
            } else {
                refuseRemoteInvitationFloat(application.global().getRemoteInvitation(),mRtmCallManager);
            }
        }

    }

    /**
     * This activity is the result callback. Nothing happens without a call manager, and the screen
     * is left open.
     */
    protected void refuseRemoteInvitationFloat(RemoteInvitation invitation, RtmCallManager rtmCallManager) {
        if (rtmCallManager != null) {
            rtmCallManager.refuseRemoteInvitation(invitation, this);
        }
    }

    /**
     * With a pending local invitation, it cancels through the given manager, then through the base
     * helper, then closes. isOutTimer is cleared first so onLocalInvitationCanceled records the
     * cancel. A callee with no local invitation refuses the remote one instead.
     */
    protected void cancelLocalInvitationFloat(RtmCallManager rtmCallManager) {
        if (rtmCallManager != null && global().getLocalInvitation() != null) {
            rtmCallManager.cancelLocalInvitation(global().getLocalInvitation(), this);
            isOutTimer = false;
            cancelLocalInvitation();
            finish();
        } else if (isCallee()) {
            isOutTimer = false;
            refuseRemoteInvitation(global().getRemoteInvitation());
            finish();
        }
    }

    @Override
    public void acceptWindowBtn(Context context){
        String[] mPermissions = null;
        if(mChannelType == ChannelType.VIDEO.getValue()) {
            mPermissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        } else {
            mPermissions = new String[]{Manifest.permission.RECORD_AUDIO};
        }
        PermissionRequest.with(context)
                .permissions(mPermissions)
                .request(new PermissionCallback() {

                    @Override
                    public void hasPermission(List<String> grantedList, boolean all) {
                        if(all) {
                            acceptInvitation(CallFlag.noCall);
                        }
                    }

                    @Override
                    public void noPermission(List<String> deniedList, boolean quick) {
                        if(quick) {
                            DialogUtil.showNoPermissionDialog(CallActivity.this, deniedList);
                        }
                    }
                });
    }


    /**
     * Fetches call info for the peer before answering. On success it answers with the flag's
     * variant and stops the timeout timer. On failure it rejects the same way and posts an
     * RtcBalanceBean on EventBus, except for ACCOUNT_ERROR_CODE, which leaves the screen ringing
     * untouched.
     */
    private void acceptInvitation(final int isCall){
        ImApiRepository imApiRepository = new ImApiRepository<>();
        int connectType = RtcUtils.isVideo(mChannel) ? ImApiRepository.TYPE_AUDIO : ImApiRepository.TYPE_VIDEO;
        imApiRepository.getAvForRealTimeLazy(mPeer, connectType, false, new BaseModel.ResultCallback2<ImAvInfoBean>() {

            @Override
            public void successCallback(ImAvInfoBean data) {
                if( isCall == CallFlag.isCall ) {
                    answerCall(global().getRemoteInvitation());
                } else {
                    answerCallFloat(application.global().getRemoteInvitation(),mRtmCallManager);
                }
                timeOutTimer.cancel();
            }

            @Override
            public void failureCallback(String errorMsg, int errorCode) {
                if (errorCode == AppConstants.ACCOUNT_ERROR_CODE){
                    return;
                }
                rejectInvite(isCall);
                EventBus.getDefault().post(new RtcBalanceBean(errorCode, errorMsg));
            }
        });
    }


    // activity 接收邀请（全局）
    protected void answerCallFloat(RemoteInvitation invitation,RtmCallManager rtmCallManager) {
        // Quietly does nothing without a manager or an invitation. Only a successful accept opens
        // the call screen; on failure this screen stays open.
        if (rtmCallManager != null) {
            if (invitation == null) {
                return;
            }

            rtmCallManager.acceptRemoteInvitation(invitation, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    gotoVideoActivity(mChannel, mPeer);
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {

                }
            });
        }
    }


    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onStop(){
        super.onStop();
    }

    @Override
    public void onFileMessageReceived(RtmFileMessage fileMessage, RtmChannelMember peer) {

    }

    @Override
    public void onImageMessageReceived(RtmImageMessage imageMessage, RtmChannelMember peer) {

    }

    @Override
    public void onLocalInvitationReceived(LocalInvitation localInvitation) {
        super.onLocalInvitationReceived(localInvitation);
    }

    /**
     * The sending flag is cleared before finish() so the accepted invitation is not cancelled on
     * the way out.
     */
    @Override
    public void onLocalInvitationAccepted(LocalInvitation invitation, String peer) {
        super.onLocalInvitationAccepted(invitation, peer);
        mInvitationSending = false;
        stopRinging();
        timeOutTimer.cancel();
        finish();
    }

    @Override
    public void onLocalInvitationCanceled(LocalInvitation invitation) {
        // When the timeout has already fired, isOutTimer is true: the timer has recorded code 4
        // and will close the screen itself, so this callback adds nothing.
        if (!isOutTimer){
            CallOrderUtil.makeCallOrder(ChannelType.retrieveType(mChannelType), invitation.getCalleeId(), 2);
            Log.i(TAG, "onLocalInvitationCanceled:" + invitation.getContent());
            mInvitationSending = false;
            finish();
        }
    }

    @Override
    public void onLocalInvitationRefused(LocalInvitation invitation, String response) {
        // Records a refused call order with code 3, then closes without cancelling, since the flag
        // is cleared first.
        CallOrderUtil.makeCallOrder(ChannelType.retrieveType(mChannelType), invitation.getCalleeId(), 3);
        Log.i(TAG, "onLocalInvitationRefused:" + response);
        mInvitationSending = false;
        finish();
    }

    @Override
    public void onLocalInvitationFailure(LocalInvitation localInvitation, int errorCode) {
        // Unlike the other local-invitation callbacks, failure does not close the screen; it only
        // stops the tone and clears the flag.
        super.onLocalInvitationFailure(localInvitation, errorCode);
        mInvitationSending = false;;
        stopRinging();
    }

    @Override
    public void onRemoteInvitationReceived(RemoteInvitation remoteInvitation) {
        // Incoming invitations are logged and dropped while this screen is up; the base handler is
        // not called.
        Log.i(TAG, "Ignore remote invitation from " + remoteInvitation.getCallerId() + " while in calling");
    }

    @Override
    public void onRemoteInvitationAccepted(RemoteInvitation invitation) {
        // The receiving flag is cleared before finish() so the accepted invitation is not refused
        // afterwards.
        super.onRemoteInvitationAccepted(invitation);
        mInvitationReceiving = false;
        stopRinging();
        finish();
    }

    @Override
    public void onRemoteInvitationRefused(RemoteInvitation invitation) {
        Log.i(TAG, "onRemoteInvitationRefused:" + invitation.getContent());
        mInvitationReceiving = false;
        finish();
    }

    @Override
    public void onRemoteInvitationCanceled(RemoteInvitation invitation) {
        Log.i(TAG, "onRemoteInvitationCanceled:" + invitation.getContent());
        mInvitationReceiving = false;
        finish();
    }

    @Override
    public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int errorCode) {
        // The screen stays open after a remote failure; only the ringing stops.
        super.onRemoteInvitationFailure(remoteInvitation, errorCode);
        mInvitationReceiving = false;
        stopRinging();
    }

    /**
     * The order matters. Tone stops, any still-pending invitation is refused or cancelled, the
     * timer is stopped, video is marked off in CallState, then the activity finishes and leaves
     * ActivityStack.
     */
    @Override
    public void finish() {
        stopRinging();
        if(isCallee()) {
            // Invitation callbacks clear the flags before calling finish(), so this refuse runs
            // only when the user, the timer or a rejection path closes the screen.
            if(mInvitationReceiving && global().getRemoteInvitation() != null) {
                refuseRemoteInvitation(global().getRemoteInvitation());
            }
        } else if(isCaller()) {
            if(mInvitationSending && global().getLocalInvitation() != null) {
                cancelLocalInvitation();
            }
        }

        timeOutTimer.cancel();

        // 重置视频状态
        CallState.getInstance().setVideoEnabled(false);

        Log.i(TAG, "finish: ++++++ false");
        super.finish();
        ActivityStack.popActivity(new WeakReference<>(this));
    }

    /**
     * True once more than 1000 ms have passed since initData stored the start time. Example:
     * started at 10,000 ms and pressed at 10,800 ms gives 800, so the press is blocked.
     */
    protected boolean canBack(){
        return System.currentTimeMillis() - CallState.getInstance().getStartTime() > 1000;
    }

    protected void showQuickHangUpTips(){
        // Posted to the UI thread so callers on other threads can show the toast.
        runOnUiThread(() -> Toast.makeText(CallActivity.this, "不要挂这么快么~~~", Toast.LENGTH_SHORT).show());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key in the first second is consumed; later it goes to the superclass, where
        // onBackPressed below does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(!canBack()){
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNavigateUpClicked() {
        if(!canBack()){
            showQuickHangUpTips();
            return;
        }
        super.onNavigateUpClicked();
    }

    // 主动挂断计时器
    CountDownTimer timeOutTimer = new CountDownTimer(30000, 1000) {

        @Override
        public void onTick(long l) {
            Log.i(TAG, "onTick: ++++++++" + l);
            if(l <= 4000 ) {
                if(!isPlaying) {
                    isPlaying = true;
                    isOutTimer = true;
                    AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.NO_RESPONSE, "");
                    CallOrderUtil.makeCallOrder(RtcUtils.isVideo(mChannel) ? ChannelType.VIDEO : ChannelType.AUDIO, mPeer, 4);
                }
            }
        }

        @Override
        public void onFinish() {
            AVChatSoundPlayer.instance().stop();
            isPlaying = false;
            finish();
        }
    };

    /**
     * Empty on purpose: the back button never closes the screen, leaving the buttons, the timer
     * and the invitation callbacks as the ways out.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * 前往音视频通话页面
     */
    @Override
    public void gotoVideoActivity(String channelName, String peerUid) {
        // The destination class is picked by RtcUtils from the channel name. All original extras
        // are copied first, then the channel and peer are overwritten with the values passed in.
        Intent intent = new Intent(CallActivity.this, RtcUtils.getVideoAudioClass(channelName));
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("key-calling-channel", channelName);
        intent.putExtra("key-calling-peer", peerUid);
        // Passes this screen's task id along so the call screen knows which task it came from.
        intent.putExtra("key-calling-singleInstance-task-id", getTaskId());
        startActivity(intent);
    }



}
