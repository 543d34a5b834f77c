/*
 * Shows the friends tab of the home screen: a banner above a scrollable tab strip whose pages are
 * built from tags the presenter returns. initView asks for banners and tags, and showBanners and
 * showHomeTags fill the banner and the ViewPager2 with them. Scroll state goes out over EventBus.
 * The app bar collapse is sent as a FloatBean and a drag past the last tag as a ViewPager2Bean,
 * and HomeFragment2 uses these for its float bar and its outer pager. Selecting the tag whose id
 * is -2 runs a location permission flow before that page is refreshed.
 */
package com.dranerix.miyi.home.view;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.base.mvp.LazyMvpFragment;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.BannerBean;
import com.fentavo.commonlibrary.bean.CountStatInfo;
import com.fentavo.commonlibrary.bean.FloatBean;
import com.fentavo.commonlibrary.bean.H5UrlBean;
import com.fentavo.commonlibrary.bean.HomeIndexBean;
import com.fentavo.commonlibrary.bean.HomeTagBean;
import com.fentavo.commonlibrary.bean.SayHelloListBean;
import com.fentavo.commonlibrary.bean.ViewPager2Bean;
import com.fentavo.commonlibrary.permission.PermissionCallback;
import com.fentavo.commonlibrary.permission.PermissionRequest;
import com.fentavo.commonlibrary.util.DialogUtil;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.fentavo.interevent.H5JumpHandler;
import com.netease.nim.uikit.dialog.LocationDialog;
import com.dranerix.miyi.R;
import com.dranerix.miyi.app.AppContext;
import com.dranerix.miyi.home.adapter.TitledFragmentAdapter;
import com.dranerix.miyi.home.presenter.HomeDataPresenter;
import com.dranerix.miyi.home.view.callback.HomeView;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.setting.bean.PrivateSettingBean;
import com.dranerix.miyi.util.TabLayoutBuilder;
import com.dranerix.miyi.widget.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendShipFragment extends LazyMvpFragment implements HomeView {

    @InjectView(value = R.id.banner)
    Banner banner;
    @InjectView(value = R.id.tabLayout)
    TabLayout tabLayout;
    @InjectView(value = R.id.viewPager)
    ViewPager2 viewPager;
    @InjectView(value = R.id.appBar)
    AppBarLayout appBar;

    /**
     * Created in setupTabs for the current fragments list, and replaced each time tags arrive.
     */
    private TitledFragmentAdapter pagerAdapter;
    /**
     * titles and fragments run in parallel with tagList: entry i of each belongs to the same tag.
     * requestLocationPermission relies on this when it indexes fragments and tagList with one
     * index.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Copy of the last non-empty banner response, in the same order as the image list given to the
     * banner, so a click position maps back to its URL.
     */
    private List<BannerBean> bannerList = new ArrayList<>();
    private List<HomeTagBean> tagList = new ArrayList<>();
    /**
     * Last index received through onHomeTagIndex.
     */
    private int position = 0;
    /**
     * True while the selected tag page is the last one; it is set in onPageSelected.
     */
    private boolean isLastPage = false;
    /**
     * True while the user is dragging the tag pager, which is scroll state 1
     * (ViewPager2.SCROLL_STATE_DRAGGING).
     */
    private boolean isDragging = false;

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_friend_ship;
    }

    @Override
    protected void lazyLoad() {

    }


    @Override
    protected void initView() {
        // Views are bound first because setupListeners uses appBar and banner right after.
        ViewInjector.inject(this, rootView);
        setupListeners();
        ((HomeDataPresenter) tryLazyLoad()).loadBanners();
        ((HomeDataPresenter) tryLazyLoad()).loadHomeTags();
    }

    private void setupListeners() {
        //监听AppBarLayout滑动
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Turns the collapse offset into a 0-255 value for the float bar. Example: if
                // appBarHeight is 194 px and verticalOffset is -97, offSet is 97, alpha is 0.5 and
                // 127.5 is posted. Any offset beyond appBarHeight is clamped by posting 255.
                int appBarHeight = DisplayUtil.dip2px(requireContext(), 97.0F);
                //verticalOffset初始值是 0 ，向上滚动变为负数
                int offSet = Math.abs(verticalOffset);
                if (offSet <= appBarHeight){//最大值
                    //区间是0-1
                    float alpha = (float) ((offSet * 1.0) / appBarHeight);
                    EventBus.getDefault().post(new FloatBean(true, alpha * 255));
                }else {
                    EventBus.getDefault().post(new FloatBean(true, 255.0F));
                }
            }
        });
        // position indexes bannerList. The two type checks only log analytics events, and the
        // click then wraps the banner URL in an H5UrlBean and hands its Gson JSON to
        // H5JumpHandler.
        banner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
            @Override
            public void onBannerCLick(int position, String type, String url) {
                if (type.equals("invited")) {
                    UmengEventUtil.onEvent(BaseApp.getInstance(),"shouy_invitebanner");
                }
                if (type.equals("r_video_match")) {
                    UmengEventUtil.onEvent(BaseApp.getInstance(),"peidui_banner");
                }
                H5UrlBean bean = new H5UrlBean();
                // Reads the URL from bannerList rather than the url argument, so bannerList must
                // still hold the list the banner is showing.
                bean.setUrl(bannerList.get(position).getUrl());
                H5JumpHandler.handleUrl(new Gson().toJson(bean),requireContext());
            }
        });
    }

    /**
     * Stores url under the "url" argument key; HomeFragment2 creates this page this way.
     */
    public static FriendShipFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        FriendShipFragment fragment = new FriendShipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Asks for fine and coarse location. When both are granted, the page at index is refreshed
     * with its tag id. A partial grant shows the location dialog, whose button calls back into
     * this method, so the request can repeat.
     */
    private void requestLocationPermission(final int index) {
        PermissionRequest.with(getContext()).permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).request(new PermissionCallback() {
            @Override
            public void hasPermission(List<String> perlist, boolean isAllGranted) {
                if (isAllGranted) {
                    ((CommonFriendFragment) fragments.get(index)).refreshByTag(tagList.get(index).getId());
                } else {
                    showLocationDialog(index);
                }
            }

            @Override
            public void noPermission(List<String> explainPermission, boolean isForbidden) {
                // Only a permanent refusal gets feedback, a toast and a dialog listing the
                // permissions; other refusals end with nothing shown.
                if (isForbidden) {
                    ToastUtils.s(getContext(), "被永久拒绝授权，请手动授予地址位置权限");
                    DialogUtil.showNoPermissionDialog(getContext(), explainPermission);
                }
            }
        });
    }

    private void showLocationDialog(final int index) {
        LocationDialog dialog = new LocationDialog(getContext(), R.style.DialogStyle);
        dialog.show();
        dialog.setTvDesc();
        dialog.getTVGo().setOnClickListener(v -> {
            dialog.dismiss();
            onLocationGoClick(index, v);
        });
    }

    private void onLocationGoClick(int index, View v) {
        requestLocationPermission(index);
    }

    /**
     * Rebuilds the tab pages from homeTagList: one title and one CommonFriendFragment per tag in
     * list order. It then wires the pager, the page callbacks and the tab strip.
     */
    private void setupTabs(List<HomeTagBean> homeTagList) {
        titles.clear();
        fragments.clear();
        for (int i = 0; i < homeTagList.size(); i++) {
            titles.add(homeTagList.get(i).getName());
            CommonFriendFragment fragment = CommonFriendFragment.newInstance(homeTagList.get(i).getId());
            fragments.add(fragment);
        }
        pagerAdapter = new TitledFragmentAdapter(requireActivity(), fragments);
        tabLayout.setSelectedTabIndicator(null);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so every tag page stays attached offscreen.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                //当在最后一个Tag,再向右滑动的时候,要让parentViewPager右移
                if (isLastPage && isDragging && positionOffsetPixels == 0) {
                    EventBus.getDefault().post(new ViewPager2Bean(true));
                } else {
                    EventBus.getDefault().post(new ViewPager2Bean(false));
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Example: with 4 tags, selecting index 3 sets isLastPage to true and any lower
                // index sets it to false.
                isLastPage = position == fragments.size() - 1;
                // A tag whose id is -2 is refreshed only through the location permission flow.
                if (homeTagList.get(position).getId() == -2) {
                    requestLocationPermission(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Any state other than dragging, including settling after release, clears the
                // flag.
                isDragging = state == 1;
            }
        });
        new TabLayoutBuilder()
                .setTitles(titles)
                .setViewPager(viewPager)
                .setTabLayout(tabLayout)
                .setIndicatorWidth(R.layout.item_friend_ship)
                .setSelectedTextColor(Color.parseColor("#212121"))
                .setSelectedTextSize(17)
                .setUnselectedTextColor(Color.parseColor("#888888"))
                .setUnselectedTextSize(14)
                .setSmoothScroll(true)
                .build();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded because banner is only set by ViewInjector in initView; stopping its timer ties
        // it to the view's lifetime.
        if (banner != null) {
            banner.onTimerDestroy();
        }
    }

    @Override
    protected BasePresenter newPresenter() {
        // Delegates to createPresenter, and the HomeView callbacks and the casts in initView
        // expect a HomeDataPresenter.
        return createPresenter();
    }

    protected HomeDataPresenter createPresenter() {
        return new HomeDataPresenter();
    }

    @Override
    protected void initData() {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeTagIndex(HomeIndexBean homeIndexBean) {
        // Stores the index carried by a HomeIndexBean, handled on the main thread.
        position = homeIndexBean.position;
    }

    @Override
    public void showCountStat(CountStatInfo countStatInfo) {

    }

    @Override
    public void showSayHelloList(SayHelloListBean sayHelloListBean, boolean refresh) {
    }

    @Override
    public void showPrivateSetting(PrivateSettingBean privateSettingBean) {
    }

    @Override
    public void showNotice(String jsonString, int isShow, boolean isShowBannerTip) {
    }

    @Override
    public void showBanners(List<BannerBean> banners) {
        // A null or empty response returns early, so the previous banners and bannerList stay in
        // place. Each image URL is joined with "", so a null value becomes the string "null".
        if (banners == null || banners.size() <= 0) return;
        bannerList.clear();
        bannerList.addAll(banners);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            list.add("" + banners.get(i).getImg_url());
        }
        banner.setBannerData(list);
    }


    @Override
    public void showHomeTags(List<HomeTagBean> homeTagBeans) {
        // tagList must be set before setupTabs because requestLocationPermission indexes it with
        // the page position.
        tagList = homeTagBeans;
        setupTabs(homeTagBeans);
    }

    @Override
    public void onError(String message, int code) {
        // Joining with "" turns a null message into the text "null".
        ToastUtils.s(getContext(), "" + message);
    }

    /**
     * Set in onResume and onPause to measure how long the tab stays in front.
     */
    private long resumeTime = 0;
    private long pauseTime = 0;

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
        // Whole seconds in front. Example: resume at 10000 ms and pause at 71500 ms gives 61,
        // which is passed through sectionTime and logged as shouy_qyou.time.
        long time = (pauseTime - resumeTime) / 1000;
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("time", "" + UmengEventUtil.sectionTime(time));
        UmengEventUtil.onEvent(AppContext.getInstance(), "shouy_qyou.time", hashMap);
    }
}
