/*
 * Fluent builder that links a ViewPager2 to a TabLayout with TextView tabs and restyles them on
 * each page change. Setters only store values; build() then registers the page callback and
 * attaches a TabLayoutMediator, so the pager, tab layout, titles and text styles must be set
 * first. On selection it records the page, toggles swiping (off on page 0, on on page 1), sends
 * analytics for those two pages, posts position events through EventBus and restyles every tab.
 */
package com.dranerix.miyi.util;

import android.content.Context;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.fentavo.commonlibrary.bean.FloatPositionBean;
import com.fentavo.commonlibrary.bean.HomeIndexBean;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.dranerix.miyi.app.AppContext;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class HomeTabPager {
    private int tabMode;
    private ViewPager2 viewPager;
    private List<String> titles;
    private boolean autoScroll;
    private int selectedTextColor;
    private int normalTextColor;
    private int normalTextSize;
    private int selectedTextSize;
    private TabLayout tabLayout;
    private Context context;
    private TabLayoutMediator tabLayoutMediator;

    /**
     * The context is used to create each tab's TextView.
     */
    public HomeTabPager(Context context) {
        this.context = context;
    }

    public HomeTabPager setSelectedTextSize(int selectedTextSize) {
        this.selectedTextSize = selectedTextSize;
        return this;
    }

    public HomeTabPager setTabMode(int tabMode) {
        this.tabMode = tabMode;
        return this;
    }

    public HomeTabPager setViewPager(ViewPager2 viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    public HomeTabPager setTitles(List<String> titles) {
        this.titles = titles;
        return this;
    }

    public HomeTabPager setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        return this;
    }

    public HomeTabPager setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        return this;
    }

    public HomeTabPager setTabLayout(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        return this;
    }

    public HomeTabPager setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        return this;
    }

    public HomeTabPager setNormalTextSize(int normalTextSize) {
        this.normalTextSize = normalTextSize;
        return this;
    }

    /**
     * Call once after all setters; a second call would register the callback again and create
     * another mediator.
     */
    public HomeTabPager build() {
        attachToTabLayout();
        return this;
    }

    /**
     * Last selected position, read when scrolling settles.
     */
    private int currentPage = 0;
    private ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            // Positions other than 0 and 1 leave the swipe flag unchanged and send no analytics
            // event.
            if (position == 0) {
                viewPager.setUserInputEnabled(false);
                UmengEventUtil.onEvent(AppContext.getInstance(), "shouy_qyoutab");
            } else if (position == 1) {
                viewPager.setUserInputEnabled(true);
                UmengEventUtil.onEvent(AppContext.getInstance(), "shouy_tuijtab");

            }
            // Both events carry the same position for subscribers elsewhere.
            EventBus.getDefault().post(new FloatPositionBean(position));
            EventBus.getDefault().post(new HomeIndexBean(position));
            refreshTabStyles(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            // Re-applies the same swipe rule as onPageSelected once the pager is idle.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                if (currentPage == 0) {
                    viewPager.setUserInputEnabled(false);
                } else if (currentPage == 1) {
                    viewPager.setUserInputEnabled(true);
                }
            }
        }
    };


    /**
     * Requires every tab to hold a TextView custom view, as set in onConfigureTab, and titles to
     * have an entry per tab; otherwise the cast or lookup throws. The tab at currentPos gets the
     * selected size, color and fake bold, all others the normal ones; sizes go through
     * TextView.setTextSize, which reads them as sp.
     */
    public void refreshTabStyles(int currentPos) {
        int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            TextView textView = (TextView) tabAt.getCustomView();
            // Text is reset from titles on each call, so edits to the stored list show up on the
            // next page change.
            textView.setText(titles.get(i));
            if (tabAt.getPosition() == currentPos) {
                textView.setSelected(true);
                textView.setTextSize(selectedTextSize);
                textView.setTextColor(selectedTextColor);
                textView.getPaint().setFakeBoldText(true);
            } else {
                textView.setSelected(false);
                textView.setTextColor(normalTextColor);
                textView.setTextSize(normalTextSize);
                textView.getPaint().setFakeBoldText(false);
            }
        }
    }

    private void attachToTabLayout() {
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                // New tabs start in the normal style; the selected look is applied only by
                // refreshTabStyles.
                TextView textView = new TextView(context);
                textView.setText(titles.get(position));
                textView.setTextSize(normalTextSize);
                textView.setTextColor(normalTextColor);
                tab.setCustomView(textView);
            }
        });
        // attach() builds one tab per adapter item, calling onConfigureTab for each.
        tabLayoutMediator.attach();
    }
}
