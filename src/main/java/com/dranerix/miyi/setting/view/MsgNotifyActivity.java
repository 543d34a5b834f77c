/*
 * Shows one button that hands this activity to NotificationCheck.openPage when tapped.
 * ViewInjector finds the button in initView, and initClickListener wires it.
 */
package com.dranerix.miyi.setting.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fentavo.commonlibrary.base.mvp.BaseSimpleActivity;
import com.fentavo.commonlibrary.util.NotificationCheck;
import com.dranerix.miyi.R;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;

/**
 * 开启消息提醒
 */
public class MsgNotifyActivity extends BaseSimpleActivity {

    /**
     * This private field is filled by ViewInjector and stays null until initView has run.
     */
    @InjectView(value = R.id.btnGoTo)
    private Button goToButton;

    @Override
    protected void onCreate(Bundle savedInstance) {
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstance);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_msg_notify;
    }

    @Override
    protected void initView() {
        setToolBarTitle("去设置消息提醒");
        ViewInjector.inject(this);
    }

    @Override
    protected void initClickListener() {
        goToButton.setOnClickListener(this::onGoToClick);
    }

    @Override
    protected void loadData() {

    }

    private void onGoToClick(View view){
        NotificationCheck.openPage(this);
    }
}
