/*
 * Hosts the tabbed login screen: a ViewPager of login fragments with a MagicIndicator tab strip
 * above it. The SMS-code tab is always present, and a password tab is added only when the stored
 * theme has getPwdLoginShow() equal to 1. Titles and fragments are built together in initTabs, so
 * their counts match the pager adapter and the navigator. The SmsLoginView callbacks do nothing
 * here except onError, which hides loading and shows the message.
 */
package com.dranerix.miyi.login.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.adapter.TabPagerAdapter;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.RandMarryBean;
import com.fentavo.commonlibrary.bean.SmsLoginBean;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.indicator.IndicatorUtils;
import com.dranerix.miyi.R;
import com.dranerix.miyi.login.presenter.SmsLoginPresenter;
import com.dranerix.miyi.login.view.contract.SmsLoginView;
import com.dranerix.miyi.login.view.fragment.LoginCodeFragment;
import com.dranerix.miyi.login.view.fragment.LoginFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class LoginNewActivity extends AbsBaseActivity implements SmsLoginView {

    /**
     * Pager pages, in the same order as tabTitles; both are filled only by initTabs.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String[] tabTitles;
    /**
     * Keys passed to each fragment's newInstance; the second is used only when the password tab is
     * shown.
     */
    private String[] tabKeys = new String[]{"logincode", "loginpassword"};
    private TabPagerAdapter fragmentAdapter;
    @BindView(R.id.magic_indicator) MagicIndicator magicIndicator;
    @BindView(R.id.viewpager) ViewPager mViewPager;

    @BindView(R.id.backBtn) TextView backBtn;

    @Override protected BasePresenter createPresenter() {
        return createLoginPresenter();
    }

    protected SmsLoginPresenter createLoginPresenter() {
        return new SmsLoginPresenter();
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_login_new;
    }

    /**
     * No toolbar here, so the back button in the layout is the way out.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        setHasToolBar(false);
        setStatusBarFlag(true, 0);
        super.onCreate(savedInstanceState);
    }

    @Override protected void initView() {
        initTabs();
    }

    @Override protected void initClickListener() {
        backBtn.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override protected void loadData() {

    }

    @Override public void onError(String msg, int code) {
        hideLoading();
        ToastUtils.s(this, msg);
    }

    @Override public void onSmsCodeSent() {

    }

    @Override public void onSmsLoginSuccess(SmsLoginBean bean) {

    }

    @Override public void onRandMarrySuccess(RandMarryBean bean) {

    }

    @Override public Context getContext() {
        return this;
    }

    /**
     * If the theme exists and getPwdLoginShow() is 1, there are two titles and two fragments. If
     * the theme is null or the value is anything else, there is one of each. The page listener's
     * methods are empty, and tab and page syncing comes from ViewPagerHelper.bind.
     */
    private void initTabs() {
        fragments.add(LoginCodeFragment.newInstance(tabKeys[0]));
        if (SP.getTheme() != null && SP.getTheme().getPwdLoginShow() == 1) {
            tabTitles = new String[]{"验证码登录", "密码登录"};
            fragments.add(LoginFragment.newInstance(tabKeys[1]));
        } else {
            tabTitles = new String[]{"验证码登录"};
        }

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override public void onPageScrollStateChanged(int state) {

            }

            @Override public void onPageScrolled(int position, float arg1, int arg2) {


            }

            @Override public void onPageSelected(int position) {


            }
        });

        fragmentAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(fragmentAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override public int getCount() {
                // Guards against a null title array by showing no tabs.
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override public IPagerTitleView getTitleView(Context context, int i) {
                SimplePagerTitleView simplePagerTitleView = IndicatorUtils.getTitleView(context, tabTitles[i], i);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // Clicking a title jumps the pager to that tab's index, the same position
                        // as its fragment.
                        mViewPager.setCurrentItem(i);

                    }
                });
                return simplePagerTitleView;
            }

            @Override public IPagerIndicator getIndicator(Context context) {
                return IndicatorUtils.getIndicator(context);
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links pager scrolling and page changes to the indicator so the highlighted tab follows
        // swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }
}
