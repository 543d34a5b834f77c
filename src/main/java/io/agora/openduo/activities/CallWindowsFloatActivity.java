/*
 * Drives a call's ringing stage from floating windows, without being an Activity itself.
 * setDataDeal must run first: it stores the peer, role, channel and channel type, puts the remote
 * invitation into the application's shared global state, and starts ringing. For a caller it also
 * starts a 30-second timeout. The accept, reject and missed-call button methods turn into accept,
 * refuse or cancel requests on the RTM call manager. Their results come back through the
 * invitation callbacks, which stop the ringtone, cancel the timer, write call orders and, when the
 * peer accepts, open the call screen. The UserPrefs call-windows value moves from 3 (window
 * attached) to 2 (accepting) to 1 (call screen started).
 */
package io.agora.openduo.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fentavo.commonlibrary.CallState;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.AppConstants;
import com.fentavo.commonlibrary.base.model.BaseModel;
import com.fentavo.commonlibrary.bean.ImAvInfoBean;
import com.fentavo.commonlibrary.bean.RtcBalanceBean;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.permission.PermissionCallback;
import com.fentavo.commonlibrary.permission.PermissionRequest;
import com.fentavo.commonlibrary.remote.ImApiRepository;
import com.fentavo.commonlibrary.util.ActivityStack;
import com.fentavo.commonlibrary.util.DialogUtil;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.yunxin.nertc.AVChatSoundPlayer;

import io.agora.openduo.OpenDuoApplication;
import io.agora.openduo.agora.IEventListener;
import io.agora.openduo.network.models.UserModel;
import io.agora.openduo.utils.CallOrderUtil;
import io.agora.openduo.utils.RtcUtils;
import io.agora.openduo.utils.TopBlackWindowUtils;
import io.agora.openduo.utils.TopWindowUtil;
import io.agora.openduo.utils.WindowUtils;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmCallManager;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CallWindowsFloatActivity implements IEventListener, ResultCallback<Void> {

    private final static String TAG = CallWindowsFloatActivity.class.getSimpleName();

    private Context context;
    private WindowUtils windowsFloat;
    private TopBlackWindowUtils topBlackWindowUtils;
    private TopWindowUtil topWindowUtil;
    private String[] permissions = new String[]{};
    private LinearLayout mAcceptBtn;
    private LinearLayout mHangupBtn;

    private OpenDuoApplication application;
    private RtmCallManager mRtmCallManager;
    private boolean mInvitationSending;
    private boolean mInvitationReceiving;

    /**
     * 0 marks the caller and 1 the callee; any other value matches neither isCaller nor isCallee,
     * so ringing, rejecting and permission handling all do nothing.
     */
    private int mRole;
    /**
     * Holds ChannelType.getValue(); it is compared against VIDEO's value when picking permissions
     * and turned back into a ChannelType with retrieveType for call orders.
     */
    private int mChannelType;
    private String mChannel;
    private String mPeer;
    private UserModel mPeerUserModel;
    private ImAvInfoBean mImAvInfoBean;

    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so a
     * window dismissal posted from the timer runs on that thread. Message 1 dismisses whichever
     * top windows are attached.
     */
    private Handler mHandler = new Handler()  {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (topWindowUtil != null) {
                    topWindowUtil.dismiss();
                }
                if (topBlackWindowUtils != null) {
                    topBlackWindowUtils.dismiss();
                }
            }
        }
    };

    /**
     * userEntry and channelType must be non-null, because their uid and value are read straight
     * away. context is later cast to Activity, so it must be one.
     */
    public void setDataDeal(Context context, RemoteInvitation remoteInvitation, String channelName, UserModel userEntry,
                            ImAvInfoBean mImAvInfo, int role, ChannelType channelType) {
        this.context = context;
        mChannel = channelName;
        mPeer = userEntry.uid;
        mRole = role;
        mPeerUserModel = userEntry;
        mImAvInfoBean = mImAvInfo;
        mChannelType = channelType.getValue();

        application = (OpenDuoApplication) OpenDuoApplication.getInstance();
        mRtmCallManager = application.rtmCallManager();
        // Accept and refuse read the invitation back from the global state, not from a field, so
        // they act on whatever invitation is stored there at the time of the click.
        application.global().setRemoteInvitation(remoteInvitation);
        CallState.getInstance().setAvInfo(mImAvInfoBean);

        startRinging();
    }

    /**
     * Each of the three window setters writes 3 to the call-windows preference before keeping the
     * window.
     */
    public void setWindowsFloat(WindowUtils windowUtils) {
        UserPrefs.setCallWindows(3);
        windowsFloat = windowUtils;
    }

    public void setTopWindowsFloat(TopWindowUtil top) {
        UserPrefs.setCallWindows(3);
        topWindowUtil = top;
    }

    public void setTopWindowsFloatBlack(TopBlackWindowUtils top) {
        UserPrefs.setCallWindows(3);
        topBlackWindowUtils = top;
    }

    private boolean isCaller() {
        return mRole == 0;
    }

    private boolean isCallee() {
        return mRole == 1;
    }

    /**
     * A callee only hears the ring tone. A caller gets the connecting tone for mPeer and also
     * starts the 30-second timeout, which is the only place that timer is started.
     */
    private void startRinging() {
        if (isCallee()) {
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING, "");
        } else if (isCaller()) {
            timeOutTimer.start();
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.CONNECTING, mPeer);
        }
    }

    public void stopRinging() {
        AVChatSoundPlayer.instance().stop();
    }

    public void stopTimer() {
        if (timeOutTimer != null) {
            timeOutTimer.cancel();
        }
    }

    /**
     * Clicks within the first second after CallState's start time only show a toast; see canBack.
     */
    public void rejectWindowBtn() {
        if (!canBack()) {
            showQuickHangUpTips();
            return;
        }
        rejectInvite();
    }

    /**
     * Video calls need microphone and camera, other calls only the microphone. The invitation is
     * accepted only when every requested permission is granted; a partial grant takes neither
     * branch.
     */
    public void acceptWindowBtn() {
        String[] requestPermissions;
        if (mChannelType == ChannelType.VIDEO.getValue()) {
            requestPermissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        } else {
            requestPermissions = new String[]{Manifest.permission.RECORD_AUDIO};
        }
        PermissionRequest.with(context)
                .permissions(requestPermissions)
                .request(new PermissionCallback() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAllGranted) {
                        if (isAllGranted) {
                            acceptInvitation();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {

                        // Both branches end the invitation: a caller cancels and a callee refuses.
                        // The quick branch then shows a dialog listing the denied permissions,
                        // while the other branch shows a toast first.
                        if (quick) {
                            if (isCaller()) {
                                cancelLocalInvitationFloat(mRtmCallManager);
                            } else if (isCallee()) {
                                RemoteInvitation remoteInvitation = application.global().getRemoteInvitation();
                                refuseRemoteInvitationFloat(remoteInvitation, mRtmCallManager);
                            }
                            DialogUtil.showNoPermissionDialog(context, denied);
                        } else {
                            Toast.makeText(context, R.string.message_permission_wrong, Toast.LENGTH_SHORT).show();
                            if (isCaller()) {
                                cancelLocalInvitationFloat(mRtmCallManager);
                            } else if (isCallee()) {
                                RemoteInvitation remoteInvitation = application.global().getRemoteInvitation();
                                refuseRemoteInvitationFloat(remoteInvitation, mRtmCallManager);
                            }
                        }
                    }
                });
    }

    /**
     * Does the same as the timeout in onTick: it plays the no-response tone and writes call order
     * code 4, but it does not hide any window.
     */
    public void missedCallsWindowBtn() {
        AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.NO_RESPONSE, "");
        CallOrderUtil.makeCallOrder(RtcUtils.isVideo(mChannel) ? ChannelType.VIDEO : ChannelType.AUDIO, mPeer, 4);
    }

    /**
     * The outcome of cancel or refuse arrives through onSuccess or onFailure on this object, and
     * both are empty, so errors are dropped silently.
     */
    private void rejectInvite() {
        if (isCaller()) {
            cancelLocalInvitationFloat(mRtmCallManager);
        } else if (isCallee()) {
            RemoteInvitation remoteInvitation = application.global().getRemoteInvitation();
            refuseRemoteInvitationFloat(remoteInvitation, mRtmCallManager);
        }
    }

    protected void refuseRemoteInvitationFloat(RemoteInvitation remoteInvitation, RtmCallManager mRtmCallManager) {
        if (mRtmCallManager != null) {
            mRtmCallManager.refuseRemoteInvitation(remoteInvitation, this);
        }
    }

    /**
     * Asks the server for real-time call info before answering. On success it accepts and stops
     * the timeout. On failure with ACCOUNT_ERROR_CODE it returns without rejecting, which leaves
     * the invitation pending. Any other error rejects the invitation and posts an RtcBalanceBean
     * carrying the code and message on the EventBus.
     */
    private void acceptInvitation() {
        ImApiRepository imApiRepository = new ImApiRepository<ImAvInfoBean>();
        int type = RtcUtils.isVideo(mChannel) ? ImApiRepository.TYPE_AUDIO : ImApiRepository.TYPE_VIDEO;
        imApiRepository.getAvForRealTimeLazy(mPeer, type, false, new BaseModel.ResultCallback2<ImAvInfoBean>() {
            @Override
            public void successCallback(ImAvInfoBean t) {
                answerCallFloat(application.global().getRemoteInvitation(), mRtmCallManager);
                timeOutTimer.cancel();
            }

            @Override
            public void failureCallback(String message, int errCode) {
                if (errCode == AppConstants.ACCOUNT_ERROR_CODE) {
                    return;
                }
                rejectInvite();
                EventBus.getDefault().post(new RtcBalanceBean(errCode, message));
            }
        });
    }

    /**
     * Null inputs return quietly. The preference is set to 2 before the accept request, so if
     * acceptRemoteInvitation throws, the exception is only printed and the value stays 2.
     */
    protected void answerCallFloat(RemoteInvitation remoteInvitation, RtmCallManager mRtmCallManager) {
        if (mRtmCallManager == null) {
            return;
        }
        if (remoteInvitation == null) {
            return;
        }
        try {
            UserPrefs.setCallWindows(2);
            mRtmCallManager.acceptRemoteInvitation(remoteInvitation, this);
            Activity topActivity = ActivityStack.getCurrentActivity();
            // Closes the top activity when its simple class name contains "MatchDetailActivity"
            // and it is not already finishing.
            if (topActivity != null && topActivity.getClass().getSimpleName().contains("MatchDetailActivity")) {
                if (!topActivity.isFinishing()) {
                    topActivity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the local invitation held in the application's global state, not one passed in; when
     * none is stored, the call does nothing.
     */
    protected void cancelLocalInvitationFloat(RtmCallManager mRtmCallManager) {
        if (mRtmCallManager == null) {
            return;
        }
        if (application.global().getLocalInvitation() == null) {
            return;
        }
        mRtmCallManager.cancelLocalInvitation(application.global().getLocalInvitation(), this);
    }

    @Override
    public void onLocalInvitationReceived(LocalInvitation localInvitation) {

    }

    /**
     * Caller side: the peer accepted, so the call screen opens with the invitation content as the
     * channel and the callee id as the peer.
     */
    @Override
    public void onLocalInvitationAccepted(LocalInvitation localInvitation, String content) {
        Log.i("BaseActivity", "onLocalInvitationAccepted by peer:" + localInvitation.getCalleeId());
        /**
         * 已接听
         */
        gotoVideoActivity(localInvitation.getContent(), localInvitation.getCalleeId());
        mInvitationSending = false;
        stopRinging();
        timeOutTimer.cancel();
    }

    /**
     * Takes the call type from the stored mChannelType, while the missed-call and timeout paths
     * derive it from the channel name through RtcUtils.isVideo.
     */
    @Override
    public void onLocalInvitationCanceled(LocalInvitation localInvitation) {
        //2 为取消呼叫
        CallOrderUtil.makeCallOrder(ChannelType.retrieveType(mChannelType), localInvitation.getCalleeId(), 2);
        Log.i(TAG, "onLocalInvitationCanceled:" + localInvitation.getContent());
        mInvitationSending = false;
        timeOutTimer.cancel();
    }

    @Override
    public void onLocalInvitationRefused(LocalInvitation localInvitation, String content) {
        //3 为拒绝呼叫
        CallOrderUtil.makeCallOrder(ChannelType.retrieveType(mChannelType), localInvitation.getCalleeId(), 3);
        Log.i(TAG, "onLocalInvitationRefused:" + content);
        mInvitationSending = false;
        stopRinging();
        timeOutTimer.cancel();
    }

    /**
     * Unlike refusal and cancellation, no call order is written and the timeout is not cancelled
     * here.
     */
    @Override
    public void onLocalInvitationFailure(LocalInvitation localInvitation, int i) {
        mInvitationSending = false;
        stopRinging();
    }

    /**
     * A second incoming invitation during this call is only logged, never answered or refused.
     */
    @Override
    public void onRemoteInvitationReceived(RemoteInvitation remoteInvitation) {
        Log.i(TAG, "Ignore remote invitation from " + remoteInvitation.getCallerId() + " while in calling");
    }

    @Override
    public void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation) {
        mInvitationReceiving = false;
        stopRinging();
    }

    @Override
    public void onRemoteInvitationRefused(RemoteInvitation remoteInvitation) {
        Log.i(TAG, "onRemoteInvitationRefused:" + remoteInvitation.getContent());
        mInvitationReceiving = false;
    }

    @Override
    public void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation) {
        Log.i(TAG, "onRemoteInvitationCanceled:" + remoteInvitation.getContent());
        mInvitationReceiving = false;
    }

    @Override
    public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int i) {
        mInvitationReceiving = false;
        stopRinging();
    }

    /**
     * True once more than 1000 ms have passed since CallState's start time. For example, a start
     * of 10000 and a current time of 10800 give 800, so it returns false; at 11001 the difference
     * is 1001 and it returns true.
     */
    protected boolean canBack() {
        return System.currentTimeMillis() - CallState.getInstance().getStartTime() > 1000;
    }

    /**
     * context must be an Activity; the toast is posted to its UI thread so this can be called from
     * any thread.
     */
    protected void showQuickHangUpTips() {
        ((Activity) context).runOnUiThread(
                () -> Toast.makeText(context, "不要挂这么快么~~~", Toast.LENGTH_SHORT).show()
        );
    }

    /**
     * Runs 30000 ms with a tick every 1000 ms. The first tick with 4000 ms or less remaining,
     * about 26 s in, fires once because isPlaying blocks repeats. It hides the floating window,
     * posts the top-window dismissal, plays the no-response tone and writes call order code 4.
     * onFinish stops the sound and clears isPlaying, so a later start() can fire again.
     */
    CountDownTimer timeOutTimer = new CountDownTimer(30000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            Log.i(TAG, "onTick: ++++++++"+millisUntilFinished);
            if (millisUntilFinished <= 4000 && !isPlaying) {
                isPlaying = true;
                if (windowsFloat != null) {
                    windowsFloat.hidePopupWindow();
                }
                // Dismissal is posted through mHandler rather than called here, so it runs on the
                // handler's looper.
                if (topWindowUtil != null || topBlackWindowUtils != null) {
                    Message msg = new Message();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                }
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.NO_RESPONSE, "");
                CallOrderUtil.makeCallOrder(RtcUtils.isVideo(mChannel) ? ChannelType.VIDEO : ChannelType.AUDIO, mPeer, 4);
            }
        }

        @Override
        public void onFinish() {
            AVChatSoundPlayer.instance().stop();
            isPlaying = false;
        }
    };
    /**
     * One-shot guard for the timeout actions; it is set in onTick and cleared only in onFinish.
     */
    private boolean isPlaying = false;

    /**
     * The target class is chosen from the channel string. Extras from the hosting activity's
     * intent are copied across first, so the three calling keys added afterwards override any
     * same-named extras. The preference becomes 1 only after startActivity returns.
     */
    public void gotoVideoActivity(String channel, String uid) {
        Class<?> cls = RtcUtils.getVideoAudioClass(channel);
        Intent i = new Intent(context, cls);
        Bundle b = ((Activity) context).getIntent().getExtras();
        if (b != null) {
            i.putExtras(b);
        }
        i.putExtra("key-calling-channel", channel);
        i.putExtra("key-calling-peer", uid);
        i.putExtra("key-calling-singleInstance-task-id", ((Activity) context).getTaskId());

        ((Activity) context).startActivity(i);
        UserPrefs.setCallWindows(1);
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
    public void onSuccess(Void aVoid) {

    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {

    }

    @Override
    public void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus) {

    }
}
