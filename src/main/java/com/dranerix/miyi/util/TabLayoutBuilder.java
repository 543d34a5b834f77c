/*
 * Collects a TabLayout, a ViewPager2, tab titles and text styles through chained setters, and
 * build links them together. build registers a page-change callback and attaches a
 * TabLayoutMediator that gives each tab a custom view; from then on, each page selection restyles
 * every tab. tabLayout and viewPager must be set before build, while titles, colours and sizes are
 * read again on every page change.
 */
package com.dranerix.miyi.util;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dranerix.miyi.R;

import java.util.List;

public class TabLayoutBuilder {
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private List<String> titles;
    @ColorInt
    private int selectedTextColor;
    @ColorInt
    private int unselectedTextColor;
    private boolean smoothScroll;
    /**
     * Both text sizes are passed to TextView.setTextSize(float), so they are read as sp.
     */
    private int selectedTextSize;
    private int unselectedTextSize;//未选中大小
    private int indicatorWidth;
    private TabLayoutMediator mediator;

    public TabLayoutBuilder setSelectedTextSize(int selectedTextSize) {
        this.selectedTextSize = selectedTextSize;
        return this;
    }


    public TabLayoutBuilder setIndicatorWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        return this;
    }

    public TabLayoutBuilder setViewPager(ViewPager2 viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    public TabLayoutBuilder setTitles(List<String> titles) {
        this.titles = titles;
        return this;
    }

    public TabLayoutBuilder setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
        return this;
    }

    public TabLayoutBuilder setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        return this;
    }

    public TabLayoutBuilder setTabLayout(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        return this;
    }

    public TabLayoutBuilder setUnselectedTextColor(int unselectedTextColor) {
        this.unselectedTextColor = unselectedTextColor;
        return this;
    }

    public TabLayoutBuilder setUnselectedTextSize(int unselectedTextSize) {
        this.unselectedTextSize = unselectedTextSize;
        return this;
    }

    public TabLayoutBuilder build() {
        attachTabs();
        return this;
    }

    private void attachTabs() {
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        // With autoRefresh set to true, the mediator rebuilds the tabs when the pager's adapter
        // changes; smoothScroll decides whether a tab click animates the page switch.
        mediator = new TabLayoutMediator(tabLayout, viewPager, true, smoothScroll, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setCustomView(indicatorWidth);
            }
        });
        mediator.attach();
    }

    /**
     * Rewrites every tab, not just the old and the new one. Each label is reset from titles by tab
     * index. Only the tab at the selected position gets the selected size, colour, fake bold and a
     * visible underline; the others get the unselected style and their underline is hidden. Each
     * custom view must contain tvLabel and viewUnderLine, and titles needs at least as many
     * entries as there are tabs.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            int tabCount = tabLayout.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                View view = tab.getCustomView();
                TextView tvLabel = view.findViewById(R.id.tvLabel);
                View view1 = view.findViewById(R.id.viewUnderLine);
                tvLabel.setText(titles.get(i));
                if (tab.getPosition() == position) {
                    tvLabel.setSelected(true);
                    tvLabel.setTextSize(selectedTextSize);
                    tvLabel.setTextColor(selectedTextColor);
                    tvLabel.getPaint().setFakeBoldText(true);
                    view1.setVisibility(View.VISIBLE);
                } else {
                    tvLabel.setSelected(false);
                    tvLabel.setTextColor(unselectedTextColor);
                    tvLabel.setTextSize(unselectedTextSize);
                    tvLabel.getPaint().setFakeBoldText(false);
                    view1.setVisibility(View.GONE);
                }
            }
        }
    };
}
