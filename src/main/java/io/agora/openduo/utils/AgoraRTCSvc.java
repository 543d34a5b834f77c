/*
 * Charges a call once a minute and ends the call when a charge fails. create starts a Timer that
 * fires at once and then every 60 seconds; each tick hands the peer uid, channel id and call type
 * to speedHandler, which asks the server to spend coins. A successful spend updates the listener,
 * logs an analytics event, may open a top-up dialog, may schedule a countdown event and sets the
 * CallState level. A failed spend stores the elapsed seconds, stops the timer, reports the hang-up
 * with that duration, clicks the hang-up button, then posts a balance event or shows a dialog
 * picked by error code.
 */
package io.agora.openduo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.CallState;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.auth.MyAuthorizeActivity;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BaseModel;
import com.fentavo.commonlibrary.bean.BalanceNewBean;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.GiftRecommend;
import com.fentavo.commonlibrary.bean.ImChatSpeedBean;
import com.fentavo.commonlibrary.bean.JumpMessageBean;
import com.fentavo.commonlibrary.bean.RtcBalanceBean;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.charge.Web.WebViewActivity;
import com.fentavo.commonlibrary.remote.ImApiRepository;
import com.fentavo.commonlibrary.dialog.BalanceDialog;
import com.fentavo.commonlibrary.dialog.BalanceNewDialog;
import com.fentavo.commonlibrary.dialog.CertDialog;
import com.fentavo.commonlibrary.dialog.GiftRecommendDialog;
import com.fentavo.commonlibrary.util.ActivityStack;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.netease.yunxin.nertc.AVChatSoundPlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 计时
 */
public class AgoraRTCSvc {
    private static final String TAG = "~~~~" + AgoraRTCSvc.class.getSimpleName();
    private boolean isRunning = false;//定时器是否执行
    /**
     * Seconds of call time sent with the hang-up report in cancelTimer; it stays 0 unless
     * setLongTime is called first.
     */
    private int longTime = 0;
    /**
     * Created anew by each accepted create call and cancelled, but not replaced, by cancelTimer.
     */
    private Timer timer;
    private final static int DELAY_TIME = 1 * 1000;
    private String mChannelId;
    private Context context;
    /**
     * Compared with System.currentTimeMillis when a spend fails, so it is expected on the same
     * millisecond scale.
     */
    private long startTime = 0;
    private long failureStartTime = 0;
    /**
     * Static, so every instance shares it; create sets it and the static setDialog reads it to
     * fetch gift recommendations for the current peer.
     */
    private static String peerUid;
    /**
     * Starts true, becomes false once the server accepts a hang-up report, and becomes true again
     * if a report fails.
     */
    public boolean isHangupFlag = true;
    public boolean isFeeDeductionFlag = true;
    public boolean isFirstFlag = true;
    private int isFirstFeeDeductionFlag = 0;

    public void setOnRefreshMoneyListener(OnRefreshMoneyListener onRefreshMoneyListener) {
        this.onRefreshMoneyListener = onRefreshMoneyListener;
    }

    /**
     * Called with the server's result after each successful spend; it may stay null, in which case
     * it is skipped.
     */
    public OnRefreshMoneyListener onRefreshMoneyListener;

    public interface OnRefreshMoneyListener {
        void onRefresh(ImChatSpeedBean chatSpeedBean);
    }

    /**
     * Only the channel id is fixed here; the context, peer and start time arrive later through
     * create.
     */
    public AgoraRTCSvc(String chanId) {
        this.mChannelId = chanId;
    }

    /**
     * Must be called before cancelTimer for the value to reach the hang-up report.
     */
    public void setLongTime(int longTime) {
        this.longTime = longTime;
    }

    /**
     * 按错误码显示对应的弹窗
     */
    private static void setDialog(String err, int code) {
        // Works on whichever activity tops ActivityStack when it runs, and any exception is
        // printed and swallowed.
        try {
            final Activity activity = ActivityStack.getCurrentActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // 未登录时不弹窗
            if (code == 45000) {
                return;
            }
            switch (code) {
                case 44000://视频未认证
                    if (!activity.isDestroyed()) {
                        CertDialog certDialog = new CertDialog(activity, R.style.loading_dialog);
                        certDialog.show();
                        certDialog.setTitle("视频认证");
                        certDialog.setHintByType(1);
                        // The certification dialogs differ only in title, hint type and where the
                        // Go button leads: 44000 routes to the video authorization screen, while
                        // 44001 and 44011 start MyAuthorizeActivity with author type 1.
                        certDialog.getTVGo().setOnClickListener(view -> {
                            certDialog.dismiss();
                            ARouter.getInstance().build("/commonlibrary/auth/VideoAuthorizeActivity").navigation();
                        });
                    }
                    break;
                case 44001://实名未认证
                    if (!activity.isDestroyed()) {
                        CertDialog certDialog = new CertDialog(activity, R.style.loading_dialog);
                        certDialog.show();
                        certDialog.setTitle("实名认证");
                        certDialog.setHintByType(2);
                        certDialog.getTVGo().setOnClickListener(view -> {
                            certDialog.dismiss();
                            Intent intent = new Intent(activity, MyAuthorizeActivity.class);
                            intent.putExtra("key_input_info_author_type", 1);
                            activity.startActivity(intent);
                        });
                    }
                    break;
                case 44002://余额不足
                    if (!activity.isDestroyed()) {
                        // The top-up state is requested from the server first: with data, a
                        // BalanceNewDialog is shown; without data, a plain BalanceDialog is shown
                        // with its Go button visible.
                        new ImApiRepository<BaseResult<BalanceNewBean>>().updateChargeFlag(1, new BaseModel.ResultCallback2<BaseResult<BalanceNewBean>>() {
                            @Override
                            public void successCallback(BaseResult<BalanceNewBean> result) {
                                // The request is asynchronous, so the activity is checked again
                                // when the answer arrives.
                                if (activity.isDestroyed()) {
                                    return;
                                }
                                if (result.data != null) {
                                    // The held instance is dismissed and cleared so that
                                    // getInstance is called with no instance left over.
                                    if (BalanceNewDialog.instance != null) {
                                        if (BalanceNewDialog.instance.isShowing()) {
                                            BalanceNewDialog.instance.dismiss();
                                        }
                                        BalanceNewDialog.instance = null;
                                    }
                                    BalanceNewDialog.getInstance(activity, result.data, 1).show();
                                } else {
                                    BalanceDialog balanceDialog = new BalanceDialog(activity, 1);
                                    balanceDialog.show();
                                    balanceDialog.setGoVisible(true);
                                }
                            }

                            @Override
                            public void failureCallback(String err, int code) {
                                Toast.makeText(activity, "" + err, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    break;
                case 44011://视频未心动认证
                    if (!activity.isDestroyed()) {
                        CertDialog certDialog = new CertDialog(activity, R.style.loading_dialog);
                        certDialog.show();
                        certDialog.setTitle("实名认证");
                        certDialog.setHintByType(3);
                        certDialog.getTVGo().setOnClickListener(view -> {
                            certDialog.dismiss();
                            Intent intent = new Intent(activity, MyAuthorizeActivity.class);
                            intent.putExtra("key_input_info_author_type", 1);
                            activity.startActivity(intent);
                        });
                    }
                    break;
                // 先获取送礼推荐，再把异常弹窗显示出来
                case 44007:
                case 44008:
                case 44009:
                case 44010:
                    // Uses the static peerUid set by the last create call; nothing is shown if the
                    // recommendation is null or the activity has been destroyed by then.
                    new ImApiRepository<GiftRecommend>().getGiftRecommend(peerUid, new BaseModel.ResultCallback2<GiftRecommend>() {
                        @Override
                        public void successCallback(GiftRecommend recommend) {
                            if (recommend != null && !activity.isDestroyed()) {
                                GiftRecommendDialog mathDialog = new GiftRecommendDialog(activity,recommend);
                                mathDialog.show();
                                UmengEventUtil.onEvent(activity, "fsshuzi_slw_tanchuang");
                                // The gift button only logs an analytics event and closes the
                                // dialog; the help link below opens the help center page without
                                // closing it.
                                mathDialog.getGiftButton().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        UmengEventUtil.onEvent(activity, "tanchuang_songliwuanniu");
                                        if (mathDialog != null && mathDialog.isShowing()){
                                            mathDialog.dismiss();
                                        }
                                    }
                                });
                                mathDialog.getKnowGiftLayout().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        UmengEventUtil.onEvent(activity, "tanchuang_liaojieqy");
                                        WebViewActivity.startWithTitle(activity, H5RouterUtil.getHelpCenterUrl(), "帮助中心");
                                    }
                                });
                            }
                        }
                        @Override
                        public void failureCallback(String err, int code) {
                            Toast.makeText(activity, "" + err, Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                default:
                    // Any other code just shows the server message as a toast.
                    ToastUtil.s(activity, "" + err);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops the sound player and triggers the hang-up through the view with id iv_hangup, so the
     * screen's own hang-up handling runs; context must be an Activity that contains that view.
     */
    private void hangUp() {
        AVChatSoundPlayer.instance().stop();
        ((Activity) context).findViewById(R.id.iv_hangup).performClick();
    }

    /**
     * 语音视频：开始每分钟扣费计时
     */
    public void create(Context context, int msgType, String uid, long startTime) {
        try {
            // A second create while the timer runs is ignored, so each instance has at most one
            // charging timer until cancelTimer clears the flag.
            if (isRunning) {
                return;
            }
            String remoteUid = uid;
            String currentUid = UserPrefs.getAccountYx();

            // Charging starts only when BaseApp.isIsMan returns true; otherwise nothing is set,
            // not even peerUid or context.
            if (!BaseApp.isIsMan()) {
                return;
            }
            peerUid = remoteUid;
            timer = new Timer();
            isRunning = true;
            this.context = context;
            // The caller's start time is only read later, when a spend fails.
            this.startTime = startTime;
            LogUtils.i(TAG, "selfModel: +++++ uid: " + currentUid);
            LogUtils.i(TAG, "onUserEnter: +++++ uid: " + remoteUid);
            LogUtils.i(TAG, "onUserEnter: +++++ channelId: " + mChannelId);
            // Runs on the Timer's own thread, so it only packs the tick's data into a message for
            // the main-looper handler.
            TimerTask task = new TimerTask() {
                public void run() {
                    Message message = speedHandler.obtainMessage(1);
                    Bundle bundle = new Bundle();
                    bundle.putString("to_uid", remoteUid);
                    bundle.putString("cid", mChannelId);
                    bundle.putInt("type", msgType);
                    message.setData(bundle);
                    speedHandler.sendMessage(message);
                }
            };
            // A delay of 0 requests the first charge immediately, then one every 60,000 ms; for
            // example, a call lasting 2.5 minutes gets ticks at 0, 60 and 120 seconds.
            timer.schedule(task, 0, 60_000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the main looper, so each tick is handled on the main thread no matter which thread
     * the Timer uses.
     */
    private Handler speedHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            try {
                if (msg.what == 1) {
                    Bundle bundle = msg.getData();
                    String uid = bundle.getString("to_uid");
                    String cid = bundle.getString("cid");
                    final int type = bundle.getInt("type");
                    new ImApiRepository<ImChatSpeedBean>().spendMediaCoins(type, uid, cid, new BaseModel.ResultCallback2<ImChatSpeedBean>() {
                        @Override
                        public void successCallback(ImChatSpeedBean imChatSpeedBean) {
                            if (onRefreshMoneyListener != null) {
                                onRefreshMoneyListener.onRefresh(imChatSpeedBean);
                            }
                            // Both branches log the same analytics event and differ only in the
                            // label stored under xwxs; the gender value is male unless the stored
                            // gender differs from GenderEnum.MALE.
                            if (type == ImApiRepository.TYPE_VIDEO) {
                                String gender = "男";
                                if (!GenderEnum.MALE.toString().equals(UserPrefs.getGender())) {
                                    gender = "女";
                                }
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("yhxb", gender);// 用户性别
                                map.put("yhid", UserPrefs.getAccountYx());
                                map.put("xwxs", "语音通话");
                                map.put("hyid", "" + cid);
                                map.put("hynl", "");
                                map.put("hydq", "");
                                UmengEventUtil.onEvent(BaseApp.getInstance(), "xfxw", map);
                            } else {
                                String gender = "男";
                                if (!GenderEnum.MALE.toString().equals(UserPrefs.getGender())) {
                                    gender = "女";
                                }
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("yhxb", gender);// 用户性别
                                map.put("yhid", UserPrefs.getAccountYx());
                                map.put("xwxs", "视频通话");
                                map.put("hyid", "" + cid);
                                map.put("hynl", "");
                                map.put("hydq", "");
                                UmengEventUtil.onEvent(BaseApp.getInstance(), "xfxw", map);
                            }
                            // A willNoMoney value of 1 opens the same top-up flow that setDialog
                            // uses for an insufficient balance, but the timer keeps running.
                            if (1 == imChatSpeedBean.getWillNoMoney()) {
                                Activity activity = ActivityStack.getCurrentActivity();
                                // The activity is taken from ActivityStack, and nothing is shown
                                // if there is none or it has been destroyed.
                                if (activity != null && !activity.isDestroyed()) {
                                    new ImApiRepository<BaseResult<BalanceNewBean>>().updateChargeFlag(1, new BaseModel.ResultCallback2<BaseResult<BalanceNewBean>>() {
                                        @Override
                                        public void successCallback(BaseResult<BalanceNewBean> result) {
                                            if (activity.isDestroyed()) {
                                                return;
                                            }
                                            if (result.data != null) {
                                                if (BalanceNewDialog.instance != null) {
                                                    if (BalanceNewDialog.instance.isShowing()) {
                                                        BalanceNewDialog.instance.dismiss();
                                                    }
                                                    BalanceNewDialog.instance = null;
                                                }
                                                BalanceNewDialog.getInstance(activity, result.data, 1).show();
                                            } else {
                                                BalanceDialog balanceDialog = new BalanceDialog(activity, 1);
                                                balanceDialog.show();
                                                balanceDialog.setGoVisible(true);
                                            }
                                        }

                                        @Override
                                        public void failureCallback(String err, int code) {
                                            Toast.makeText(activity, "" + err, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                            // A nonzero countdown posts JumpMessageBean(8, countdown) after the
                            // rest of the minute; for example, a countdown of 20 posts after (60 -
                            // 20) * 1000 = 40,000 ms, carrying 20.
                            if (imChatSpeedBean.getHangUpCountDown() != 0) {
                                int time = (60 - imChatSpeedBean.getHangUpCountDown()) * 1000;
                                // new Handler() takes the looper of the thread that runs this
                                // callback.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBus.getDefault().post(new JumpMessageBean(8, imChatSpeedBean.getHangUpCountDown()));
                                    }
                                }, time);
                            }
                            LogUtils.i(TAG, "扣费成功 : ++++++ " + imChatSpeedBean.toString());
                            CallState.getInstance().setCallStatus(imChatSpeedBean.getLevel());
                        }

                        @Override
                        public void failureCallback(String err, int code) {
                            LogUtils.e(TAG, "扣费失败 : ++++++ " + err);
                            // Elapsed seconds are stored before cancelTimer because cancelTimer
                            // sends longTime with the hang-up report; for example, a start 95,400
                            // ms ago gives 95.
                            int useTime = (int) ((System.currentTimeMillis() - startTime) / 1000);
                            setLongTime(useTime);
                            // The timer is stopped before hangUp so that no further tick requests
                            // a charge.
                            cancelTimer();
                            hangUp();
                            // An insufficient-balance code is only posted as an RtcBalanceBean for
                            // a subscriber to handle; every other code goes to setDialog.
                            if (code == 44002) {
                                RtcBalanceBean bean = new RtcBalanceBean(code, err);
                                EventBus.getDefault().post(bean);
                            } else {
                                setDialog(err, code);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    //定时器暂停
    public void cancelTimer() {
        // Clearing the flag lets a later create start a new timer; cancel stops future ticks, and
        // purge drops cancelled tasks from the timer's queue.
        isRunning = false;
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        //挂断；
        new ImApiRepository<>().hangUpAv(mChannelId, longTime, new BaseModel.ResultCallback2<Object>() {
            @Override
            public void successCallback(Object obj) {
                LogUtils.i(TAG, "successCallback: ++++ 挂断成功");
                isHangupFlag = false;
            }

            @Override
            public void failureCallback(String err, int code) {
                LogUtils.e(TAG, "failureCallback: ++++" + err);
                isHangupFlag = true;

            }
        });
    }

}
