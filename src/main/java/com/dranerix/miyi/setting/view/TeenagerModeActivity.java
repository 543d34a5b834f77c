/*
 * Shows whether teenager mode is on and sends the user to TeenagerModePasswordActivity to switch
 * it. initView reads the entry source from the intent and the current state from UserPrefs, then
 * sets the texts, the toolbar back visibility and modeOpen. It runs again on each
 * TeenagerModeEvent. The toolbar back arrow decides by the entry source, while the hardware back
 * key decides by the stored mode and return marker.
 */
package com.dranerix.miyi.setting.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.util.ActivityStack;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.dranerix.miyi.MainActivity;
import com.dranerix.miyi.R;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.setting.bean.TeenagerModeEvent;
import com.dranerix.miyi.setting.c.SettingPresenter;
import com.dranerix.miyi.setting.view.contract.TeenagerPasswordView;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 未成年模式
 */
public class TeenagerModeActivity extends AbsBaseActivity implements TeenagerPasswordView {

    @InjectView(R.id.teenager_ll)
    LinearLayout teenagerLayout;
    @InjectView(R.id.teenager_title)
    TextView teenagerTitle;
    @InjectView(R.id.btn_teenager)
    TextView teenagerButton;

    /**
     * Stays 0 when the intent carries no extras, because initView returns before reading it.
     */
    private int flag;//入口来源，2 表示设置模块
    /**
     * Holds the mode state as read at the latest initView. It can lag behind UserPrefs if the
     * preference changes without a TeenagerModeEvent.
     */
    private boolean modeOpen;
    @Override
    protected BasePresenter createPresenter() {
        return createTeenagerPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstanceState);
    }

    public static void start(Context context, int from) {
        Intent intent = new Intent();
        intent.putExtra("extra_teenager_mode_flag", from);
        intent.setClass(context, TeenagerModeActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance in the task and removes the
        // activities above it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teenager_mode;
    }

    @Override
    protected void initView() {
        setToolBarTitle(getResources().getString(R.string.teenager_mode_title));

        ViewInjector.inject(this);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            // With no extras, only the title is set. The texts, toolbar visibility and modeOpen
            // keep their previous values.
            return;
        }
        flag = extras.getInt("extra_teenager_mode_flag");
        // The toolbar back arrow is visible only while teenager mode is on.
        setToolBarLeftVisibility(UserPrefs.isTeenagerModeOpen() ? View.VISIBLE : View.GONE);
        if (UserPrefs.isTeenagerModeOpen()) {
            teenagerTitle.setText(getResources().getString(R.string.teenager_mode_subtitle));
            teenagerButton.setText(getResources().getString(R.string.teenager_mode_open_btn));
            modeOpen = true;
        } else {
            teenagerTitle.setText(getResources().getString(R.string.teenager_mode_subtitle_open));
            teenagerButton.setText(getResources().getString(R.string.teenager_mode_close_btn));
            modeOpen = false;
        }

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initClickListener() {

        setToolBarLeft(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Entry source 1 opens MainActivity before finishing, and any other source just
                // finishes. Both paths play only the close animation.
                if (flag == 1) {
                    startActivity(new Intent(getContext(), MainActivity.class));
                    finish();
                    overridePendingTransition(0, R.anim.activity_close);
                } else {
                    finish();
                    overridePendingTransition(0, R.anim.activity_close);
                }
            }
        });

        teenagerLayout.setOnClickListener(this::onTeenagerClick);

    }

    private void onTeenagerClick(View view) {
        //关闭和开启
        if (UserPrefs.isTeenagerModeOpen()) {
            // The event name is chosen by the current preference. The live preference, flag and
            // cached modeOpen are all forwarded to the password screen.
            UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_teenager_mode_open");
        } else {
            UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_teenager_mode_close");
        }
        TeenagerModePasswordActivity.start(getContext(), UserPrefs.isTeenagerModeOpen(), flag,modeOpen);
    }


    protected SettingPresenter createTeenagerPresenter() {
        return new SettingPresenter();
    }


    @Override
    public void onError(String message, int code) {
        ToastUtils.s(getContext(), "" + message);
        hideLoading();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeenagerModeEvent(TeenagerModeEvent event) {
        // Rerunning initView re-injects the views, rereads the extras and refreshes the texts from
        // UserPrefs, on the main thread.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus only when this instance is currently registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With the mode on and the return marker at 2, the marker is reset to 1, MainActivity
            // opens and this screen finishes. With another marker value it only finishes. With the
            // mode off, every activity in ActivityStack is popped.
            if (UserPrefs.isTeenagerModeOpen()){
                if (2 == UserPrefs.getTeenagerModeReturn()) {
                    UserPrefs.setTeenagerModeReturn(1);
                    startActivity(new Intent(getContext(), MainActivity.class));
                    finish();
                } else {
                    finish();
                }
            }else {
                ActivityStack.popAll();
            }
        }
        // super.onKeyDown still runs for the back key after the branch above, so default back
        // handling follows too.
        return super.onKeyDown(keyCode, event);
    }
}
