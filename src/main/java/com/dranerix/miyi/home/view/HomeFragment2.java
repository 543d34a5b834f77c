/*
 * Hosts the home screen's two top tabs in a ViewPager2 with a custom tab strip: friends at index 0
 * and recommend at index 1. It also has a trophy button that opens a web page. It registers with
 * EventBus in initView and unregisters in onDestroyView, and in between it reacts to messages
 * posted by FriendShipFragment. A FloatBean sets the floatBottom layout's alpha from the app bar
 * collapse, and a ViewPager2Bean switches the outer pager page and its swipe input. A
 * FloatPositionBean stores the tab index and reapplies the last alpha.
 */
package com.dranerix.miyi.home.view;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.fentavo.commonlibrary.base.mvp.BaseFragment;
import com.fentavo.commonlibrary.bean.FloatBean;
import com.fentavo.commonlibrary.bean.FloatPositionBean;
import com.fentavo.commonlibrary.bean.ViewPager2Bean;
import com.fentavo.commonlibrary.util.ColorUtils;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.MyPagerHelper;
import com.fentavo.interevent.WebViewActivity;
import com.dranerix.miyi.R;
import com.dranerix.miyi.home.adapter.HomeFragmentAdapter;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.util.HomeTabPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import statusbar.helper.ActivityHelper;

public class HomeFragment2 extends BaseFragment {
    @InjectView(value = R.id.viewPager)
    ViewPager2 viewPager;
    @InjectView(value = R.id.tabLayout)
    TabLayout tabLayout;
    @InjectView(value = R.id.rlFloatBottom)
    RelativeLayout floatBottom;
    @InjectView(value = R.id.ivTrophy)
    ImageView trophy;

    private FriendShipFragment friendFragment;
    private RecommendFragment recommendFragment;
    private HomeFragmentAdapter pagerAdapter;

    private boolean isFloat;
    private int position;
    /**
     * Last values received from FloatBean and FloatPositionBean. colorValue is on a 0-255 scale
     * and is divided by 255 to get a view alpha.
     */
    private float colorValue;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        ViewInjector.inject(this, rootView);
        FragmentActivity activity = requireActivity();
        ActivityHelper.setStatusBarColor(activity, ColorUtils.setColor(R.color.transparent));
        ActivityHelper.setStatusBarMode(activity, true, true);
        // Registered before the pages are created, because EventBus drops posts made while no
        // subscriber is registered, and FriendShipFragment starts posting once it is attached.
        EventBus.getDefault().register(HomeFragment2.this);
        setupViewPager();
    }

    private void setupViewPager() {
        titles.clear();
        fragments.clear();
        // Titles and fragments are added in the same order, so tab 0 is FriendShipFragment and tab
        // 1 is RecommendFragment. onViewPager2Message relies on those indices.
        titles.add("蜜友");
        titles.add("推荐");
        friendFragment = FriendShipFragment.newInstance("friend_ship");
        recommendFragment = RecommendFragment.newInstance("recommend");
        fragments.add(friendFragment);
        fragments.add(recommendFragment);
        pagerAdapter = new HomeFragmentAdapter(getActivity(), fragments);
        // A limit of 2 keeps both pages attached.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setSelectedTabIndicator(null);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        new HomeTabPager(getContext())
                .setTitles(titles)
                .setViewPager(viewPager)
                .setTabLayout(tabLayout)
                .setTabMode(R.layout.item_friend_recommend)
                .setSelectedTextColor(Color.parseColor("#FFFFFF"))
                .setSelectedTextSize(19)
                .setNormalTextColor(Color.parseColor("#FFFFFF"))
                .setNormalTextSize(16)
                .setAutoScroll(false)
                .build();
        trophy.setOnClickListener(v -> onTrophyClick(v));
    }

    private void onTrophyClick(View v) {
        WebViewActivity.start(requireContext(), H5RouterUtil.getFuhaobangUrl(),"",true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDistanceMessage(FloatBean floatBean) {
        isFloat = floatBean.isFloat;
        colorValue = floatBean.colorValue;
        Log.e("zxc", "" + colorValue);
        if (floatBean.isFloat && position == 0) {
            // colorValue / 255 maps the posted value to an alpha: for example, 127.5 gives 0.5 and
            // 255 gives fully opaque.
            floatBottom.setAlpha(colorValue / 255);
        } else {
            floatBottom.setAlpha(colorValue / 255);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIndexMessage(FloatPositionBean floatPositionBean) {
        position = floatPositionBean.position;
        int index = floatPositionBean.position;
        floatBottom.setAlpha(colorValue / 255);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewPager2Message(ViewPager2Bean viewPager2Bean) {
        // isLast true means the friends tab was dragged past its last tag. Swiping on this pager
        // is then enabled and MyPagerHelper moves it to page 1 with the duration argument 300L.
        // Any other inner scroll event disables swiping here and sends the pager back to page 0.
        if (viewPager2Bean.isLast) {
            //当在最后一个Tag,再向右滑动的时候,让父ViewPager可移动
            viewPager.setUserInputEnabled(true);
            MyPagerHelper.setCurrentItem(viewPager,1,300L);
        } else {
            viewPager.setUserInputEnabled(false);
            MyPagerHelper.setCurrentItem(viewPager,0,300L);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in initView, so this fragment stops receiving posts once
        // its view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home2;
    }
}
