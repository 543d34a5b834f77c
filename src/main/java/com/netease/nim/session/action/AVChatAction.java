/*
 * An input-panel action that starts a one-to-one audio or video call with the current session's
 * peer. A click first checks the network, then startAudioVideoCall records an analytics event,
 * asks for the microphone permission and, once every requested permission is granted, passes the
 * peer account to AVChatUtils.startAudioVideoCall. Audio calls go straight there. Video calls
 * first show a MeKnowDialog whose button starts the call, unless the stored "f_av" preference is
 * true, in which case the call starts after a 200 ms delay.
 */
package com.netease.nim.session.action;

import android.Manifest;
import android.content.Context;
import android.os.Handler;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.dialog.MeKnowDialog;
import com.fentavo.commonlibrary.permission.PermissionCallback;
import com.fentavo.commonlibrary.permission.PermissionRequest;
import com.fentavo.commonlibrary.util.DialogUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.input.AVChatInterface;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

import java.util.List;

/**
 * 语音通话/视频通话
 */
public class AVChatAction extends BaseAction implements AVChatInterface {

    /**
     * Fixed at construction; it picks the icon and label and is passed unchanged to every later
     * step of the call.
     */
    private ChannelType avChatType;

    public AVChatAction(ChannelType avChatType) {
        // Only AUDIO gets the audio icon and label; VIDEO and any other value get the video ones.
        super(avChatType == ChannelType.AUDIO ? R.drawable.action_yuyin : R.drawable.action_take,
                avChatType == ChannelType.AUDIO ? R.string.input_panel_audio_call2 : R.string.input_panel_video_call2);

        this.avChatType = avChatType;
    }

    @Override
    public void onClick() {
        // Without a network no permission is requested and no call is attempted; only a toast
        // appears.
        if (NetworkUtil.isNetAvailable(getActivity())) {
            startAudioVideoCall(avChatType);
        } else {
            ToastHelper.showToast(getActivity(), com.dranerix.miyi.R.string.network_is_not_available);
        }
    }

    @Override
    public void startAudioVideoCall(ChannelType avChatType) {
        // Stays empty for a type that is neither AUDIO nor VIDEO, so such a type reaches the
        // permission request with nothing to ask for.
        String permission[] = new String[]{};
        if (avChatType == ChannelType.AUDIO) {
            UmengEventUtil.onEvent(BaseApp.getInstance(), "siliao_yuyinliao");
            permission = new String[]{Manifest.permission.RECORD_AUDIO};
        } else if (avChatType == ChannelType.VIDEO) {
            UmengEventUtil.onEvent(BaseApp.getInstance(), "siliao_shipinliao");
            // Video asks only for the microphone at this point; the camera is added later in
            // AVChatUtils.startCallRtc, on its teenager-mode path.
            permission = new String[]{Manifest.permission.RECORD_AUDIO};
        }

        // Held in locals so the anonymous callback and lambda below can use them after the
        // asynchronous permission prompt returns.
        String sessionId2 = getAccount();
        final Context context = getContainer().activity;

        PermissionRequest.with(context).permissions(permission).request(new PermissionCallback() {
            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
                // A partial grant (isAll false) starts nothing and shows nothing.
                if (isAll) {
                    if (avChatType == ChannelType.AUDIO) {
                        UmengEventUtil.onEvent(BaseApp.getInstance(), "siliao_yuyinliao");
                        AVChatUtils.startAudioVideoCall(avChatType, sessionId2);
                    } else {
                        // A false or missing "f_av" value routes the call through the dialog, and
                        // the call starts only from its button, so closing the dialog any other
                        // way starts no call.
                        if (!(boolean) SP.get("f_av", false)) {
                            // The permission prompt may outlive the activity; showing a dialog on
                            // a destroyed one is avoided here.
                            if (!getActivity().isDestroyed()) {
                                MeKnowDialog meKnowDialog = new MeKnowDialog(getActivity());
                                meKnowDialog.show();
                                meKnowDialog.setKnowClickListener(v -> {
                                    UmengEventUtil.onEvent(BaseApp.getInstance(), "siliao_shipinliao");
                                    AVChatUtils.startAudioVideoCall(avChatType, sessionId2);
                                    meKnowDialog.dismiss();
                                });
                            }
                        } else {
                            // The Handler binds to the looper of the thread running this callback,
                            // and the call starts 200 ms later.
                            new Handler().postDelayed(new Runnable(){
                                public void run() {
                                    UmengEventUtil.onEvent(BaseApp.getInstance(), "siliao_shipinliao");
                                    AVChatUtils.startAudioVideoCall(avChatType, sessionId2);
                                }
                            }, 200);

                        }
                    }
                }
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                // Only a quick denial shows the no-permission dialog; any other denial is silent.
                if (quick) {
                    DialogUtil.showNoPermissionDialog(context, denied);
                }
            }
        });


    }


}
