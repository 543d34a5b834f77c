/*
 * Shows and saves the do-not-disturb settings through five switches. initView starts a loading
 * state and asks PrivateSettingPresenter to load the settings. showPrivateSetting then keeps the
 * returned PrivateSettingBean in the setting field and sets each switch from it. A tap lands in
 * onViewClicked, which copies that switch's state into the same bean and sends the whole bean to
 * savePrivateSetting, and hidePrivateSetting or onError ends the loading state afterwards. All
 * these methods share one bean instance, so loading must finish before any tap is saved.
 */
package com.dranerix.miyi.setting.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.dranerix.miyi.R;
import com.dranerix.miyi.bean.TodayLuckBean;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.setting.bean.PrivateSettingBean;
import com.dranerix.miyi.setting.c.PrivateSettingPresenter;
import com.dranerix.miyi.setting.view.contract.PrivateSettingView;

import org.greenrobot.eventbus.EventBus;

/**
 * 防打扰 activity
 */
public class PrivateHarassActivity extends AbsBaseActivity implements PrivateSettingView {

    @BindView(R.id.switch_by_todayIcon)
    SwitchButton switchByTodayIcon;
    @BindView(R.id.switch_send_msg_by_strange)
    SwitchButton switchSendMsgByStrange;
    @BindView(R.id.switch_allow_audio_by_strange)
    SwitchButton switchAllowAudioByStrange;
    @BindView(R.id.switch_allow_video_by_strange)
    SwitchButton switchAllowVideoByStrange;
    @BindView(R.id.switch_night_no_notify)
    SwitchButton switchNightNoNotify;

    @BindView(R.id.todayLuckIconRl)
    RelativeLayout todayLuckIconRl;

    /**
     * Null until showPrivateSetting runs, and onViewClicked ignores taps until then. Each save
     * sends this same object after changing one of its fields.
     */
    private PrivateSettingBean setting;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pricate_harass;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both flags are set before super.onCreate runs, so they are already in place for anything
        // the base onCreate does with them.
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setToolBarTitle("防打扰");
        ViewInjector.inject(this);
        // The loading state started here ends in showPrivateSetting or onError.
        showLoading();
        // The today-luck row is visible only when UserPrefs.isTodayLuckIcon() is true, and
        // hidePrivateSetting checks the same flag before posting its event.
        todayLuckIconRl.setVisibility(UserPrefs.isTodayLuckIcon() ? View.VISIBLE : View.GONE);
        ((PrivateSettingPresenter) getPresenter()).loadPrivateSetting();
    }

    @Override
    protected void loadData() {

    }


    @Override
    protected void initClickListener() {
        // OnCheckedChangeListener also fires on programmatic setChecked calls. So filling the
        // switches in showPrivateSetting or hidePrivateSetting would trigger a save here (see below).
        switchByTodayIcon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setting.open_luck = isChecked;
                ((PrivateSettingPresenter) getPresenter()).savePrivateSetting(setting);
            }
        });
        switchSendMsgByStrange.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setting.receive_strange = isChecked;
                ((PrivateSettingPresenter) getPresenter()).savePrivateSetting(setting);
            }
        });
        switchAllowAudioByStrange.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setting.receive_audio = isChecked;
                ((PrivateSettingPresenter) getPresenter()).savePrivateSetting(setting);
            }
        });
        switchAllowVideoByStrange.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setting.receive_video = isChecked;
                ((PrivateSettingPresenter) getPresenter()).savePrivateSetting(setting);
            }
        });
        switchNightNoNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setting.night = isChecked;
                ((PrivateSettingPresenter) getPresenter()).savePrivateSetting(setting);
            }
        });
        // A tap already saves through onViewClicked, so the change listeners are taken off again.
        switchByTodayIcon.setOnCheckedChangeListener(null);
        switchSendMsgByStrange.setOnCheckedChangeListener(null);
        switchAllowAudioByStrange.setOnCheckedChangeListener(null);
        switchAllowVideoByStrange.setOnCheckedChangeListener(null);
        switchNightNoNotify.setOnCheckedChangeListener(null);
    }

    /**
     * The checked-change listeners in initClickListener are taken off again, so this is the one
     * path that saves. It shows loading before saving.
     */
    @OnClick({R.id.switch_by_todayIcon,
            R.id.switch_send_msg_by_strange,
            R.id.switch_allow_audio_by_strange,
            R.id.switch_allow_video_by_strange,
            R.id.switch_night_no_notify,
    })
    public void onViewClicked(View v) {
        int id = v.getId();
        // Before the first showPrivateSetting call the bean is null, so a tap at that point saves
        // nothing.
        if (setting == null) {
            return;
        }
        // The cast holds because the binding routes only the five SwitchButton ids listed above to
        // this method.
        SwitchButton btn = (SwitchButton) v;
        // Example: turning the night switch on sets setting.night to true and leaves the other
        // four fields as they were loaded. The save below then sends all five.
        if (id == R.id.switch_by_todayIcon) {
            setting.open_luck = btn.isChecked();
        } else if (id == R.id.switch_send_msg_by_strange) {
            setting.receive_strange = btn.isChecked();
        } else if (id == R.id.switch_allow_audio_by_strange) {
            setting.receive_audio = btn.isChecked();
        } else if (id == R.id.switch_allow_video_by_strange) {
            setting.receive_video = btn.isChecked();
        } else if (id == R.id.switch_night_no_notify) {
            setting.night = btn.isChecked();
        }
        // This loading state is ended by hideLoading in hidePrivateSetting, showPrivateSetting or
        // onError.
        showLoading();
        ((PrivateSettingPresenter) getPresenter()).savePrivateSetting(setting);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Protected so a subclass can hand back another PrivateSettingPresenter. The casts in this
     * class rely on that type.
     */
    protected PrivateSettingPresenter newPresenter() {
        return new PrivateSettingPresenter();
    }

    @Override
    public void showPrivateSetting(PrivateSettingBean setting) {
        hideLoading();
        // The bean is stored before the setChecked calls, so a later tap edits this loaded object.
        this.setting = setting;
        switchByTodayIcon.setChecked(setting.open_luck);
        switchSendMsgByStrange.setChecked(setting.receive_strange);
        switchAllowAudioByStrange.setChecked(setting.receive_audio);
        switchAllowVideoByStrange.setChecked(setting.receive_video);
        switchNightNoNotify.setChecked(setting.night);
    }

    @Override
    public void hidePrivateSetting() {
        hideLoading();
        // Reapplies the switches from the bean, which onViewClicked has already changed. setting
        // must be non-null here, because it is dereferenced without a check.
        switchByTodayIcon.setChecked(setting.open_luck);
        switchSendMsgByStrange.setChecked(setting.receive_strange);
        switchAllowAudioByStrange.setChecked(setting.receive_audio);
        switchAllowVideoByStrange.setChecked(setting.receive_video);
        switchNightNoNotify.setChecked(setting.night);
        // Only when the today-luck row is shown does this post a TodayLuckBean carrying open_luck
        // on the default EventBus, for whatever subscribes to it.
        if (UserPrefs.isTodayLuckIcon()) {
            EventBus.getDefault().post(new TodayLuckBean(setting.open_luck));
        }
    }

    @Override
    public void onError(String msg, int code) {
        hideLoading();
        // Appending an empty string turns a null msg into the text "null" instead of failing.
        ToastUtil.s(getContext(), msg + "");
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the Context for toasts.
        return this;
    }
}
