/*
 * Loads the user's privacy flags (hide level, hide rank, hide location) through
 * PrivateSettingPresenter and lets the user change them with three switches, plus a row that opens
 * the blocked list. loadData requests the settings, and showPrivateSetting stores the returned
 * bean in setting and sets the switches. Each change writes one flag into that same bean and saves
 * the whole bean, so one tap sends all three flags. hidePrivateSetting redraws the switches from
 * the bean.
 */
package com.dranerix.miyi.setting.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.dranerix.miyi.R;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.setting.bean.PrivateSettingBean;
import com.dranerix.miyi.setting.c.PrivateSettingPresenter;
import com.dranerix.miyi.setting.view.contract.PrivateSettingView;

/**
 * 黑名单 等 设置
 */
public class PrivateActivity extends AbsBaseActivity implements PrivateSettingView {

    @BindView(R.id.rlBlack)
    RelativeLayout rlBlack;
    @BindView(R.id.switchInLevel)
    SwitchButton switchInLevel;
    @BindView(R.id.switchInRank)
    SwitchButton switchInRank;
    @BindView(R.id.switchLocation)
    SwitchButton switchLocation;

    /**
     * Null until showPrivateSetting runs. The save paths change this object in place and send it
     * whole.
     */
    private PrivateSettingBean setting;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstance);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_private;
    }

    @Override
    protected void initView() {
        setToolBarTitle("隐私列表");
        ViewInjector.inject(this);
    }

    @Override
    protected void initClickListener() {
        rlBlack.setOnClickListener(this::onBlackListClick);
        switchInLevel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setting is dereferenced here, so a change arriving before the load answers would
                // throw a NullPointerException.
                setting.hide_level = isChecked;
                ((PrivateSettingPresenter) getPresenter()).savePrivateSetting(setting);
            }
        });
        switchInRank.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setting.hide_rank = isChecked;
                ((PrivateSettingPresenter) getPresenter()).savePrivateSetting(setting);
            }
        });
        switchLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setting.hide_location = isChecked;
                ((PrivateSettingPresenter) getPresenter()).savePrivateSetting(setting);
            }
        });

        // These replace the anonymous listeners set just above: a tap already saves through
        // onViewClicked, so no change listener saves a second time.
        switchInLevel.setOnCheckedChangeListener(null);
        switchInRank.setOnCheckedChangeListener(null);
        switchLocation.setOnCheckedChangeListener(null);
    }

    private void onBlackListClick(View view) {
        startActivity(new Intent(this, BlackActivity.class));
    }

    /**
     * Sets one flag, shows loading and saves the whole bean; onRankChanged and onLocationChanged
     * follow the same pattern. setting must already be loaded.
     */
    private void onLevelChanged(CompoundButton buttonView, boolean isChecked) {
        setting.hide_level = isChecked;
        showLoading();
        ((PrivateSettingPresenter) getPresenter()).savePrivateSetting(setting);
    }

    private void onRankChanged(CompoundButton buttonView, boolean isChecked) {
        setting.hide_rank = isChecked;
        showLoading();
        ((PrivateSettingPresenter) getPresenter()).savePrivateSetting(setting);
    }

    private void onLocationChanged(CompoundButton buttonView, boolean isChecked) {
        setting.hide_location = isChecked;
        showLoading();
        ((PrivateSettingPresenter) getPresenter()).savePrivateSetting(setting);
    }

    @Override
    protected void loadData() {
        showLoading();
        ((PrivateSettingPresenter) getPresenter()).loadPrivateSetting();
    }

    @OnClick()
    public void onViewClicked(View v) {
        int id = v.getId();
        // Before the first load there is no bean to change, so taps are ignored.
        if(setting == null){
            return;
        }
        // The view must be a SwitchButton; any other view would throw ClassCastException here.
        SwitchButton switchButton = (SwitchButton) v;
        // Example: when switchInRank becomes checked, hide_rank is set to true, the other two
        // flags keep their loaded values, and all three are saved.
        if (id == R.id.switchInLevel) {
            setting.hide_level = switchButton.isChecked();
        } else if (id == R.id.switchInRank) {
            setting.hide_rank = switchButton.isChecked();
        } else if (id == R.id.switchLocation) {
            setting.hide_location = switchButton.isChecked();
        }
        // Loading stays up until a presenter callback such as hidePrivateSetting or onError calls
        // hideLoading.
        showLoading();
        ((PrivateSettingPresenter) getPresenter()).savePrivateSetting(setting);
    }

    protected PrivateSettingPresenter newPresenter() {
        return new PrivateSettingPresenter();
    }

    @Override
    public void showPrivateSetting(PrivateSettingBean bean) {
        hideLoading();
        this.setting = bean;
        // After initClickListener the change listeners are null, so restoring the loaded values
        // here does not start a save.
        switchInLevel.setChecked(bean.hide_level);
        switchInRank.setChecked(bean.hide_rank);
        switchLocation.setChecked(bean.hide_location);
    }

    @Override
    public void hidePrivateSetting() {
        hideLoading();
        // setting must be non-null here; the switches are reset to the bean's current fields.
        switchInLevel.setChecked(setting.hide_level);
        switchInRank.setChecked(setting.hide_rank);
        switchLocation.setChecked(setting.hide_location);
    }

    @Override
    public void onError(String msg, int code) {
        hideLoading();
        ToastUtil.s(getContext(), "" + msg);
    }

    @Override
    public Context getContext(){
        return this;
    }
}
