/*
 * Static helpers that turn a peer IM account into an outgoing Agora call, or into a dialog when
 * the server refuses it. Both public entry points run the same pipeline: drop fast repeat clicks
 * and refuse while a call is already running, load the peer's NimUserInfo, resolve the avatar's
 * origin URL while falling back to the stored avatar on any failure, then ask ImApiRepository for
 * real-time call info. A reply that supports Agora goes to startCallRtc or
 * startCallRtcFloatWindows, which build the channel name and open CallActivity once permissions
 * are granted. A failed reply goes to setDialog, which maps the error code to a dialog or toast.
 * The chat entry point also logs an analytics event, while the float-window one passes fromFlag
 * into the channel name; every step on the call path catches and prints any exception.
 */
package com.netease.nim.session.action;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.auth.MyAuthorizeActivity;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BaseModel;
import com.fentavo.commonlibrary.bean.BalanceNewBean;
import com.fentavo.commonlibrary.bean.GiftRecommend;
import com.fentavo.commonlibrary.bean.ImAvInfoBean;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.dialog.BalanceDialog;
import com.fentavo.commonlibrary.dialog.BalanceNewDialog;
import com.fentavo.commonlibrary.dialog.CertDialog;
import com.fentavo.commonlibrary.dialog.GiftRecommendDialog;
import com.fentavo.commonlibrary.permission.PermissionCallback;
import com.fentavo.commonlibrary.permission.PermissionRequest;
import com.fentavo.commonlibrary.remote.ImApiRepository;
import com.fentavo.commonlibrary.util.ActivityStack;
import com.fentavo.commonlibrary.util.DialogUtil;
import com.fentavo.commonlibrary.util.DoubleClickUtil;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.fentavo.interevent.WebViewActivity;
import com.netease.nim.location.model.MatchModel;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.dranerix.miyi.app.AppContext;

import io.agora.openduo.OpenDuoApplication;
import io.agora.openduo.activities.CallActivity;
import io.agora.openduo.agora.Config;
import io.agora.openduo.network.models.UserModel;
import io.agora.openduo.utils.RtcUtils;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.RtmClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVChatUtils {
    /**
     * Returns with no feedback on a fast repeat click or when no user info exists for imAccid;
     * only a call already in progress produces a toast.
     */
    public static void startAudioVideoFloatWindows(ChannelType avChatType, String imAccid, boolean fromFlag, MatchModel.Data data) {
        try {
            if (DoubleClickUtil.isFastClick()) {
                return;
            }
            // Used only to anchor the toast below; the later steps look up the current activity
            // again.
            Activity currentActivity = ActivityStack.getCurrentActivity();
            if (ActivityStack.rtcIsRunning()) {
                Toast.makeText(currentActivity,"正在通话中",Toast.LENGTH_SHORT).show();
                return;
            }
            UserModel userModel = new UserModel();
            userModel.imAccid = imAccid;
            // Without this info there is no nickname or avatar for the call screen, so the flow
            // stops at a null result.
            NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(imAccid);
            if (userInfo == null) {
                return;
            }
            userModel.nickname = userInfo.getName();
            // All three callbacks continue the same way and differ only in the avatar source, so a
            // failed URL lookup never blocks the call.
            NIMClient.getService(NosService.class).getOriginUrlFromShortUrl(userInfo.getAvatar()).setCallback(new RequestCallback<String>() {
                @Override
                public void onSuccess(String param) {
                    userModel.avatar = param;
                    startAudioVideoCallFloatWindows(avChatType, userModel, fromFlag);
                }

                @Override
                public void onFailed(int code) {
                    userModel.avatar = userInfo.getAvatar();
                    startAudioVideoCallFloatWindows(avChatType, userModel, fromFlag);
                }

                @Override
                public void onException(Throwable exception) {
                    userModel.avatar = userInfo.getAvatar();
                    startAudioVideoCallFloatWindows(avChatType, userModel, fromFlag);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void startAudioVideoCallFloatWindows(ChannelType avChatType, UserModel userModel, boolean fromFlag) {
        try {
            // Captured before the network request, so the call screen and any error dialog use the
            // activity that was current when the request was sent.
            Activity context = ActivityStack.getCurrentActivity();
            ImApiRepository repository = new ImApiRepository();
            int type = avChatType == ChannelType.AUDIO ? ImApiRepository.TYPE_VIDEO : ImApiRepository.TYPE_AUDIO;
            // The reply arrives asynchronously; success and failure are routed to exactly one of
            // the two callbacks below.
            repository.getAvForRealTimeLazy(userModel.imAccid, type, true, new BaseModel.ResultCallback2<ImAvInfoBean>() {
                @Override
                public void successCallback(ImAvInfoBean imAvInfoBean) {
                    // A reply without Agora support ends the flow with no message.
                    if (imAvInfoBean.isSupportAgora()) {
                        startCallRtcFloatWindows(context, userModel, imAvInfoBean, avChatType, fromFlag);
                    }
                }

                @Override
                public void failureCallback(String message, int errorCode) {
                    setDialog(message, errorCode, userModel.imAccid);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as startCallRtc except that fromFlag is passed on to the channel name.
     */
    private static void startCallRtcFloatWindows(Context context, UserModel callOutUser, ImAvInfoBean imAvInfoBean, ChannelType avChatType, boolean fromFlag) {
        try {
            String calleeId = callOutUser.imAccid;
            // The channel is derived from the caller's own id in the OpenDuo config, the callee
            // account, the call type and fromFlag; this is the only difference from startCallRtc.
            String channel = RtcUtils.channelName(String.valueOf(application().config().getUserId()), calleeId, avChatType, fromFlag);
            // CallActivity opens only when the system call interface is not used and
            // UserPrefs.isTeenagerModeOpen() returns true; any other combination leaves the method
            // doing nothing.
            if (!config().useSystemCallInterface()) {
                if (UserPrefs.isTeenagerModeOpen()) {
                    String[] permission;
                    // Types are compared by getValue; video asks for camera and microphone, every
                    // other type for the microphone alone.
                    if (avChatType.getValue() == ChannelType.VIDEO.getValue()) {
                        permission = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
                    } else {
                        permission = new String[]{Manifest.permission.RECORD_AUDIO};
                    }

                    PermissionRequest.with(context).permissions(permission).request(new PermissionCallback() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            if (isAll) {
                                // 如果用的自定义来电界面，则跳转到通话界面
                                // 启动通话页面
                                CallActivity.startCaller(context, channel, new UserModel(callOutUser.nickname, callOutUser.imAccid, callOutUser.avatar), imAvInfoBean, avChatType);
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            // A quick denial shows the no-permission dialog listing the denied
                            // permissions; any other denial shows a short toast.
                            if (quick) {
                                DialogUtil.showNoPermissionDialog(context, denied);
                            } else {
                                Toast.makeText(context, R.string.message_permission_wrong, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for calls started from a chat; same guards and avatar lookup as the float-window
     * variant, with an analytics event in between.
     */
    public static void startAudioVideoCall(ChannelType avChatType, String imAccid) {
        try {
            if (DoubleClickUtil.isFastClick()) {
                return;
            }
            Activity currentActivity = ActivityStack.getCurrentActivity();
            if (ActivityStack.rtcIsRunning()) {
                Toast.makeText(currentActivity,"正在通话中",Toast.LENGTH_SHORT).show();
                return;
            }


            UserModel userModel = new UserModel();
            userModel.imAccid = imAccid;
            NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(imAccid);
            if (userInfo == null) {
                return;
            }

            if (avChatType == ChannelType.AUDIO) {
                String nan = "男";
                // Any gender other than MALE, including an unknown one, is reported with the
                // second value.
                if (!userInfo.getGenderEnum().equals(GenderEnum.MALE)) {
                    nan = "女";
                }
                // The event carries the peer's gender and account, so it is recorded before the
                // avatar lookup and whether or not the call later succeeds.
                Map<String, String> map = new HashMap<>();
                map.put("yhxb", nan);
                map.put("yhid", "" + userInfo.getAccount());
                UmengEventUtil.onEvent(BaseApp.getInstance(), "jtyy",  map);
            } else {
                String nan = "男";
                if (!userInfo.getGenderEnum().equals(GenderEnum.MALE)) {
                    nan = "女";
                }
                Map<String, String> map = new HashMap<>();
                map.put("yhxb", nan);
                map.put("yhid", "" + userInfo.getAccount());
                // The event id is the only difference from the audio branch above; every non-AUDIO
                // type is counted here.
                UmengEventUtil.onEvent(BaseApp.getInstance(), "jtsp",  map);
            }

            userModel.nickname = userInfo.getName();
            NIMClient.getService(NosService.class).getOriginUrlFromShortUrl(userInfo.getAvatar()).setCallback(new RequestCallback<String>() {
                @Override
                public void onSuccess(String param) {
                    userModel.avatar = param;
                    // Resolves to the private two-argument overload below, not back to this
                    // method.
                    startAudioVideoCall(avChatType, userModel);
                }

                @Override
                public void onFailed(int code) {
                    userModel.avatar = userInfo.getAvatar();
                    startAudioVideoCall(avChatType, userModel);
                }

                @Override
                public void onException(Throwable exception) {
                    userModel.avatar = userInfo.getAvatar();
                    startAudioVideoCall(avChatType, userModel);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request and routing as startAudioVideoCallFloatWindows, but a successful reply goes to
     * startCallRtc, which takes no fromFlag.
     */
    private static void startAudioVideoCall(ChannelType avChatType, UserModel userModel) {
        try {
            Activity context = ActivityStack.getCurrentActivity();
            ImApiRepository repository = new ImApiRepository();
            int type = avChatType == ChannelType.AUDIO ? ImApiRepository.TYPE_VIDEO : ImApiRepository.TYPE_AUDIO;
            repository.getAvForRealTimeLazy(userModel.imAccid, type, true, new BaseModel.ResultCallback2<ImAvInfoBean>() {
                @Override
                public void successCallback(ImAvInfoBean imAvInfoBean) {
                    // Without Agora support nothing further happens and the user sees no message.
                    if (imAvInfoBean.isSupportAgora()) {
                        startCallRtc(context, userModel, imAvInfoBean, avChatType);
                    }
                }

                @Override
                public void failureCallback(String message, int errorCode) {
                    setDialog(message, errorCode, userModel.imAccid);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The app instance must be an OpenDuoApplication; any other type makes this cast throw
     * ClassCastException.
     */
    private static OpenDuoApplication application() {
        return (OpenDuoApplication) AppContext.getInstance();
    }

    private static RtcEngine rtcEngine() {
        return application().rtcEngine();
    }

    private static RtmClient rtmClient() {
        return application().rtmClient();
    }

    /**
     * The OpenDuo config supplies both the caller's own user id for channel names and the
     * useSystemCallInterface switch.
     */
    protected static Config config() {
        return application().config();
    }

    private static void startCallRtc(Context context, UserModel callOutUser, ImAvInfoBean imAvInfoBean, ChannelType avChatType) {
        try {
            String calleeId = callOutUser.imAccid;
            // Same inputs as the float-window channel name minus fromFlag, so the two entry points
            // can produce different channel names for the same pair of users.
            String channel = RtcUtils.channelName(String.valueOf(application().config().getUserId()), calleeId, avChatType);
            if (!config().useSystemCallInterface()) {
                if (UserPrefs.isTeenagerModeOpen()) {
                    String[] permission;
                    if (avChatType.getValue() == ChannelType.VIDEO.getValue()) {
                        permission = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
                    } else {
                        permission = new String[]{Manifest.permission.RECORD_AUDIO};
                    }

                    PermissionRequest.with(context).permissions(permission).request(new PermissionCallback() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            // Only a full grant opens the call screen; a partial grant does
                            // nothing.
                            if (isAll) {
                                // 如果用的自定义来电界面，则跳转到通话界面
                                // 启动通话页面
                                CallActivity.startCaller(context, channel, new UserModel(callOutUser.nickname, callOutUser.imAccid, callOutUser.avatar), imAvInfoBean, avChatType);

                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            if (quick) {
                                DialogUtil.showNoPermissionDialog(context, denied);
                            } else {
                                Toast.makeText(context, R.string.message_permission_wrong, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a failed call-info reply into UI on whatever activity is current when the reply
     * arrives; every branch either shows something or, for 45000, nothing at all.
     */
    private static void setDialog(String message, int errorCode, String imAccid) {
        try {
            Activity activity = ActivityStack.getCurrentActivity();
            // Error code 45000 skips the switch entirely, so it produces no dialog and no toast.
            if (errorCode != 45000) {
                switch (errorCode) {
                    // Shows a CertDialog with hint type 1; its button dismisses it and opens the
                    // video authorize screen by its ARouter path.
                    case 44000:
                        //视频认证
                        if (!activity.isDestroyed()) {
                            CertDialog certDialog = new CertDialog(activity, com.dranerix.miyi.R.style.loading_dialog);
                            certDialog.show();
                            certDialog.setTitle("视频认证");
                            certDialog.setHintByType(1);
                            certDialog.getTVGo().setOnClickListener(view -> {
                                certDialog.dismiss();
                                ARouter.getInstance().build("/commonlibrary/auth/VideoAuthorizeActivity").navigation();
                            });
                        }
                        break;
                    // Shows a CertDialog with hint type 2; its button opens MyAuthorizeActivity
                    // with an author-type extra of 1.
                    case 44001:
                        //实名认证
                        if (!activity.isDestroyed()) {
                            CertDialog certDialog = new CertDialog(activity, com.dranerix.miyi.R.style.loading_dialog);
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
                    // Asks the server via updateChargeFlag(1, ...) for balance data before
                    // choosing which balance dialog to show.
                    case 44002:
                        //余额不足
                        if (!activity.isDestroyed()) {
                            // The destroyed check runs before this request and again when it
                            // returns, since the activity may be destroyed in the meantime.
                            new ImApiRepository().updateChargeFlag(1, new BaseModel.ResultCallback2<BaseResult<BalanceNewBean>>() {
                                @Override
                                public void successCallback(BaseResult<BalanceNewBean> result) {
                                    if (activity.isDestroyed()) {
                                        return;
                                    }
                                    // With data, any BalanceNewDialog held in the shared static
                                    // field is dismissed if showing and the field is cleared
                                    // before getInstance is asked for one bound to this activity;
                                    // without data, a plain BalanceDialog with its go button
                                    // visible is shown instead.
                                    if (result.data != null) {
                                        if (BalanceNewDialog.instance != null) {
                                            if (BalanceNewDialog.instance.isShowing()) {
                                                BalanceNewDialog.instance.dismiss();
                                            }
                                            BalanceNewDialog.instance = null;
                                        }
                                        BalanceNewBean data = result.data;
                                        BalanceNewDialog.getInstance(activity, data, 3).show();
                                    } else {
                                        BalanceDialog balanceDialog = new BalanceDialog(activity, 3);
                                        balanceDialog.show();
                                        balanceDialog.setGoVisible(true);
                                    }
                                }

                                @Override
                                public void failureCallback(String message, int error) {
                                    Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        break;
                    // The four codes share one path: fetch a gift recommendation for the callee
                    // and show it.
                    case 44007:
                    case 44008:
                    case 44009:
                    case 44010:
                        //数字推荐
                        new ImApiRepository().getGiftRecommend(imAccid, new BaseModel.ResultCallback2<GiftRecommend>() {
                            @Override
                            public void successCallback(GiftRecommend result) {
                                // A null recommendation or a destroyed activity shows nothing.
                                if (result != null && !activity.isDestroyed()) {
                                    GiftRecommendDialog mathDialog = new GiftRecommendDialog(activity, result);
                                    mathDialog.show();
                                    UmengEventUtil.onEvent(activity, "fsshuzi_slw_tanchuang");
                                    mathDialog.getGiftButton().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The gift button only logs an event and closes the
                                            // dialog.
                                            UmengEventUtil.onEvent(activity, "tanchuang_songliwuanniu");
                                            if (mathDialog != null && mathDialog.isShowing()) {
                                                mathDialog.dismiss();
                                            }
                                        }
                                    });
                                    mathDialog.getKnowGiftLayout().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // This opens the help-center web page and leaves the
                                            // dialog open behind it.
                                            UmengEventUtil.onEvent(activity, "tanchuang_liaojieqy");
                                            WebViewActivity.start(activity, H5RouterUtil.getHelpCenterUrl(), "帮助中心");
                                        }
                                    });
                                }
                            }

                            @Override
                            public void failureCallback(String message, int errorCode) {
                                Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
                            }
                        });

                        break;
                    // Same as 44001 but with hint type 3.
                    case 44011:
                        //实名认证
                        if (!activity.isDestroyed()) {
                            CertDialog certDialog = new CertDialog(activity, com.dranerix.miyi.R.style.loading_dialog);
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
                    default:
                        // The empty-string prefix turns a null message into the text "null" rather
                        // than failing.
                        ToastUtil.s(activity, "" + message);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
