/*
 * Runs the home screen: a tab pager of tag pages plus a friends page, three match entries showing
 * remaining counts, and a rank trophy entry. initView asks the presenter for the tags, and
 * showHomeTags hands them to setupTabs, which builds the pages and the indicator. initData binds
 * the trophy and the match entries and requests the counts. Closing a match screen posts an
 * index-10 event that reloads the counts. Each time the fragment is shown again, the status bar is
 * restored and the private setting reloaded, which either loads the greeting list or posts a
 * HomeTodayLuckBean.
 */
package com.dranerix.miyi.home.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.adapter.TabPagerAdapter;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.MvpFragment;
import com.fentavo.commonlibrary.bean.BannerBean;
import com.fentavo.commonlibrary.bean.CountStatInfo;
import com.fentavo.commonlibrary.bean.HomeTagBean;
import com.fentavo.commonlibrary.bean.JumpMessageBean;
import com.fentavo.commonlibrary.bean.SayHelloListBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.util.AnimationUtils;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.fentavo.commonlibrary.util.indicator.IndicatorUtils;
import com.fentavo.interevent.WebViewActivity;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.dranerix.miyi.R;
import com.dranerix.miyi.app.AppContext;
import com.dranerix.miyi.bean.HomeTodayLuckBean;
import com.dranerix.miyi.home.presenter.HomeDataPresenter;
import com.dranerix.miyi.home.view.callback.HomeView;
import com.dranerix.miyi.setting.bean.PrivateSettingBean;
import com.dranerix.miyi.util.StartupHelper;

import statusbar.helper.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeFragment extends MvpFragment implements ViewPager.OnPageChangeListener, HomeView {


    /**
     * The presenter comes from buildPresenter, and every later cast to HomeDataPresenter relies on
     * that method returning that type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    protected HomeDataPresenter buildPresenter() {
        return new HomeDataPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp)
    ViewPager mViewPager;
    @BindView(R.id.ic_rank_trophy)
    ImageView ic_rank_trophy;

    /**
     * Pages of the pager, each paired by index with an entry in titles; both lists are rebuilt
     * only by setupTabs.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private TabPagerAdapter pagerAdapter;
    private List<String> titles = new ArrayList<>();

    /**
     * The tags are only requested here; they arrive later through showHomeTags. An exception at
     * any step is printed and swallowed, so the steps after it, such as creating helper, are
     * skipped without notice.
     */
    @Override
    protected void initView() {
        try {
            ActivityHelper.setStatusBarColor(requireActivity(), Color.TRANSPARENT);
            ActivityHelper.setStatusBarMode(requireActivity(), true, true);
            HomeDataPresenter presenter = (HomeDataPresenter) tryLazyLoad();
            presenter.loadHomeTags();
            helper = new StartupHelper(getContext());

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            String manufacturer = android.os.Build.MANUFACTURER;
            // Trace with a 60 px status bar: a Xiaomi device gets a 60 + 25 = 85 px top margin and
            // others 60 + 10 = 70 px. With a zero status bar height, the top margin is 40 dp or 25
            // dp converted to pixels.
            if (manufacturer.toLowerCase().contains("xiaomi")) {
                applyTopMargin(requireActivity(), params, DisplayUtil.dip2px(getContext(), 40), 25);
            } else {
                applyTopMargin(requireActivity(), params, DisplayUtil.dip2px(getContext(), 25), 10);
            }

            ActivityHelper.setStatusBarColor(requireActivity(), Color.TRANSPARENT);
            ActivityHelper.setStatusBarMode(requireActivity(), true, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        ic_rank_trophy.setOnClickListener(this::onRankClick);
        ThemeBean themeBean = SP.getTheme();
        // The trophy shows only when a stored theme exists and its rank flag equals 1; a missing
        // theme hides it.
        if (themeBean != null && themeBean.getRankShow() == 1) {
            ic_rank_trophy.setVisibility(View.VISIBLE);
        } else {
            ic_rank_trophy.setVisibility(View.GONE);
        }
        bindMatchEntries();
    }

    /**
     * Match entries under the tags: video (flag 1), voice (2) and 缘分蜜友 (3) open MatchActivity,
     * whose close posts JumpMessageBean(10) to reload the remaining counts shown here.
     */
    private void bindMatchEntries() {
        int[] entries = {R.id.tvVideoMatch, R.id.tvVoiceMatch, R.id.tvFateMatch};
        for (int i = 0; i < entries.length; i++) {
            final int flag = i + 1;
            findView(entries[i]).setOnClickListener(v -> startActivity(new Intent(getContext(), MatchActivity.class).putExtra("extra_match_flag", flag)));
        }
        findView(R.id.tvLuckyMatch).setOnClickListener(v -> startActivity(new Intent(getContext(), LuckyMatchActivity.class)));
        ((HomeDataPresenter) tryLazyLoad()).loadCountStat();
    }

    /**
     * 排行榜
     */
    private void onRankClick(View view) {
        // 埋点：排行点击
        UmengEventUtil.onEvent(AppContext.getInstance(), "phb_dj");
        // WebView页面
        WebViewActivity.start(this.requireContext(), H5RouterUtil.getFuhaobangUrl(), "", true);
    }

    /**
     * Packs the url into the fragment's arguments under the key "url".
     */
    public static HomeFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Runs on every return to visible; the reply is handled by showPrivateSetting.
        if (!hidden) {
            ActivityHelper.setStatusBarColor(requireActivity(), Color.TRANSPARENT);
            ActivityHelper.setStatusBarMode(requireActivity(), true, true);
            ((HomeDataPresenter) tryLazyLoad()).loadPrivateSetting();
        }
    }

    private StartupHelper helper;

    /**
     * Rebuilds titles and fragments from scratch, one UserFragment per tag id and then the
     * friends/recommended home, so titles and pages share indices.
     */
    private void setupTabs(List<HomeTagBean> homeTabs) {
        // Clearing both lists keeps a repeated tag load from appending a second set of pages after
        // the first.
        if (titles.size() > 0) {
            titles.clear();
        }
        if (fragments.size() > 0) {
            fragments.clear();
        }
        // Trace: tags A (id 3) and B (id 7) give titles A, B, 蜜友 and pages UserFragment(3),
        // UserFragment(7), HomeFragment2.
        for (int i = 0; i < homeTabs.size(); i++) {
            titles.add(homeTabs.get(i).getName());
            fragments.add(UserFragment.newInstance(homeTabs.get(i).getId()));
        }
        // The friends/recommended home follows the tag pages.
        titles.add("蜜友");
        fragments.add(new HomeFragment2());
        // From API 25 the listener is added with addOnPageChangeListener; older versions use the
        // setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            mViewPager.addOnPageChangeListener(this);
        } else {
            mViewPager.setOnPageChangeListener(this);
        }
        // Keeps every page alive: the friends/recommended home cannot build its pager twice.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // ViewPager does not report the first shown page through onPageSelected, so the first tag
        // page is refreshed here. With no tags, index 0 is HomeFragment2 and this step is skipped.
        if (fragments.get(0) != null && fragments.get(0) instanceof UserFragment) {
            UserFragment fragment = (UserFragment) fragments.get(0);
            fragment.refreshData();
        }

        // The adapter receives the titles as an array built at this moment, while the navigator
        // below reads the live list.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles.toArray(new String[titles.size()]));
        mViewPager.setAdapter(pagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list counts as zero tabs, so the navigator builds no titles.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int i) {
                hideLoading();
                // Title i is bound to page i, which holds because titles and fragments were filled
                // in the same loop.
                SimplePagerTitleView simplePagerTitleView = IndicatorUtils.getTitleView(context, titles.get(i), i);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideLoading();
                        mViewPager.setCurrentItem(i);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return IndicatorUtils.getIndicator(context);
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        AnimationUtils.shakeAnimation(-1).start();
    }


    /**
     * Sets left 28 px, right 20 px and bottom 0. The top margin is the given top when the status
     * bar height is 0, and otherwise the status bar height plus height. The params are only
     * changed here, not attached to any view, and an exception is printed and ignored.
     */
    public void applyTopMargin(Context mContext, RelativeLayout.LayoutParams mLayoutParams, int top, int height) {
        try {
            if (getStatusBarHeight(mContext) == 0) {
                mLayoutParams.setMargins(28, top, 20, 0);
            } else {
                mLayoutParams.setMargins(28, getStatusBarHeight(mContext) + height, 20, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showHomeTags(List<HomeTagBean> homeTags) {
        setupTabs(homeTags);
    }

    @Override
    public void showBanners(List<BannerBean> banners) {

    }

    /**
     * Each label is its prefix followed by a count; for example, a video remaining count of 3
     * shows "视频速配 3". This runs after the request from bindMatchEntries and after each index-10
     * event.
     */
    @Override
    public void showCountStat(CountStatInfo statInfo) {
        ((TextView) findView(R.id.tvVideoMatch)).setText("视频速配 " + statInfo.getVideoRemainCount());
        ((TextView) findView(R.id.tvVoiceMatch)).setText("语音速配 " + statInfo.getAudioRemainCount());
        ((TextView) findView(R.id.tvFateMatch)).setText("缘分蜜友 " + statInfo.getTextRemainCount());
    }

    @Override
    public void onError(String msg, int code) {
        // Concatenating with an empty string shows "null" instead of failing when msg is null.
        ToastUtils.s(getContext(), "" + msg);
    }

    @Override
    public void showNotice(String msg, int code, boolean isRefresh) {
        // Notices that arrive during a refresh are not shown; other notices first hide the loading
        // indicator.
        if (!isRefresh) {
            hideLoading();
            ToastUtil.s(getActivity(), "" + msg);
        }
    }

    @Override
    public void showSayHelloList(SayHelloListBean sayHelloListBean, boolean needUpdate) {

    }

    @Override
    public void showPrivateSetting(PrivateSettingBean privateSettingBean) {
        hideLoading();
        // With the luck option on, the greeting list is loaded with true; with it off, a
        // HomeTodayLuckBean carrying false is posted for other subscribers.
        if (privateSettingBean.open_luck) {
            HomeDataPresenter presenter = (HomeDataPresenter) tryLazyLoad();
            presenter.loadSayHelloList(true);
        } else {
            EventBus.getDefault().post(new HomeTodayLuckBean(privateSettingBean.open_luck));
        }
    }

    /**
     * Delivered on the main thread; only index 10, which MatchActivity posts when it closes,
     * reloads the match counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpMessageIndex(JumpMessageBean messageBean) {
        if (messageBean.index == 10) {
            HomeDataPresenter presenter = (HomeDataPresenter) tryLazyLoad();
            presenter.loadCountStat();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        LogUtil.e("~~~~", "viewPager selected position = " + position);
        // Only UserFragment tag pages react to selection; the friends page at the end is skipped.
        if (fragments.get(position) == null) {
            return;
        }
        if (!(fragments.get(position) instanceof UserFragment)) {
            return;
        }
        UserFragment fragment = (UserFragment) fragments.get(position);
        // A detached page gets reloadData, while an attached one gets refreshData.
        if (fragment.isDetached()) {
            fragment.reloadData();
        } else {
            fragment.refreshData();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
