/*
 * Controls whether push and status-bar notifications show message content, using the NIM push
 * service and the locally stored StatusBarNotificationConfig. On start, the local setting is
 * compared with the push service flag, and any mismatch is sent to the service. The switch then
 * shows the local value. Toggling sends the new value to the service and stores it locally only
 * when the service reports success. A separate row opens MsgNotifyActivity.
 */
package com.dranerix.miyi.setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.kyleduo.switchbutton.SwitchButton;
import com.fentavo.commonlibrary.base.mvp.BaseSimpleActivity;
import com.netease.nim.preference.UserPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.dranerix.miyi.R;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;

/**
 * 消息通知
 */
public class NoticeMsgActivity extends BaseSimpleActivity {

    @InjectView(value = R.id.switchPreview)
    private SwitchButton previewSwitch;
    @InjectView(value = R.id.rlOpenNotify)
    private RelativeLayout openNotifyLayout;

    @Override
    protected void onCreate(Bundle savedInstance) {
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstance);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_msg;
    }

    @Override
    protected void initView() {
        setToolBarTitle("消息通知");
        ViewInjector.inject(this);
        bindSwitchState();
    }

    @Override
    protected void initClickListener() {

    }

    @Override
    protected void loadData() {

    }

    //切换开关状态
    private void bindSwitchState(){
        // The checked state is set before the listener is attached, so the initial value does not
        // trigger a save.
        previewSwitch.setChecked(isPreviewEnabled());
        previewSwitch.setOnCheckedChangeListener(this::onSwitchChanged);
        openNotifyLayout.setOnClickListener(this::onOpenNotifyClick);
    }

    //隐藏/展开 消息
    private void onSwitchChanged(CompoundButton checkButton, boolean isChecked) {
        // Checked means the preview is shown, so the inverted value is the hide flag: turning the
        // switch on sends false.
        setPushPreview(!isChecked);
    }

    private void onOpenNotifyClick(View view){
        startActivity(new Intent(this, MsgNotifyActivity.class));
    }

    private boolean isPreviewEnabled() {
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        // sync the push setting when it differs from the local one
        if (NIMClient.getService(MixPushService.class).isPushShowNoDetail() ^ config.hideContent) {
            setPushPreview(config.hideContent);
        }
        // The switch is on when content is not hidden.
        return !config.hideContent;
    }

    private void setPushPreview(final boolean enabled) {
        NIMClient.getService(MixPushService.class).setPushShowNoDetail(enabled).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                // The local config and the NIM status-bar settings change only after the service
                // accepts the value.
                if (code == ResponseCode.RES_SUCCESS) {
                    StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
                    config.hideContent = enabled;
                    UserPreferences.setStatusConfig(config);
                    NIMClient.updateStatusBarNotificationConfig(config);
                }
            }
        });
    }
}
