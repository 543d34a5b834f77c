/*
 * Hosts the story tab: a ViewPager with two pages, a RecommendDynamicFragment and a
 * FocusOnFragment, switched through a MagicIndicator tab strip, plus a publish button that opens
 * PublishActivity. The pager is built in initView, and the status bar is restyled both there and
 * each time the fragment is shown again.
 */
package com.dranerix.miyi.story.ui;

import statusbar.helper.ActivityHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.fentavo.commonlibrary.adapter.TabPagerAdapter;
import com.fentavo.commonlibrary.base.mvp.BaseSimpleFragment;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.indicator.IndicatorUtils;
import com.dranerix.miyi.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class StoryFragment extends BaseSimpleFragment {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tvPublish)
    TextView tvPublish;

    private List<Fragment> fragments;
    private TabPagerAdapter pagerAdapter;
    private String[] titles;
    private String[] urls;

    /**
     * Stores the url in the arguments bundle under "url"; fragments are created through this
     * factory or the no-argument constructor.
     */
    public static StoryFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        StoryFragment fragment = new StoryFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * titles and urls are parallel arrays: their indexes line up, and titles.length sets the page
     * count.
     */
    public StoryFragment(){
        fragments=new ArrayList<>();
        titles=new String[]{"推荐","关注"};
        urls=new String[]{"recomdy1","focusdy1"};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_story;
    }

    @Override
    protected void initView() {
        // Despite its name, builds the pager and tab strip right away during initView.
        tryLazyLoad();
        FragmentActivity activity = requireActivity();
        // Status bar colour 0 is fully transparent ARGB.
        ActivityHelper.setStatusBarColor(activity,0);
        ActivityHelper.setStatusBarMode(activity,true,true);

        RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), BitmapFactory.decodeResource(getResources(), R.mipmap.publish_bg));
        // Rounds the publish background's corners by 15 pixels.
        bitmapDrawable.setCornerRadius(15.0F);
        tvPublish.setBackground(bitmapDrawable);
    }

    @Override
    protected void initData() {
        tvPublish.setOnClickListener(this::onPublishClick);
    }

    private void onPublishClick(View view){
        startActivity(new Intent(getContext(), PublishActivity.class));
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // requireActivity throws when the fragment is detached; the catch only prints the
            // stack trace.
            try {
                FragmentActivity activity = requireActivity();
                ActivityHelper.setStatusBarColor(activity,0);
                ActivityHelper.setStatusBarMode(activity,true,true);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Xiaomi devices get a 40dp fallback margin and a 25px extra offset; other devices
                // get 25dp and 10px.
                if (Build.MANUFACTURER.toLowerCase().contains("xiaomi")){
                    applyTopMargin(activity,params, DisplayUtil.dip2px(getContext(),40),25);
                } else {
                    applyTopMargin(activity,params, DisplayUtil.dip2px(getContext(),25),10);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sets left 28 and right 20 pixels; the top is defaultMargin when the status bar height is 0,
     * otherwise that height plus offset, e.g. 60 + 10 = 70 on a non-Xiaomi device.
     */
    public void applyTopMargin(Context context, RelativeLayout.LayoutParams params, int defaultMargin, int offset) {
        try {
            if (getStatusBarHeight(context) == 0) {
                params.setMargins(28, defaultMargin, 20, 0);
            } else {
                params.setMargins(28, getStatusBarHeight(context) + offset, 20, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void tryLazyLoad(){
        fragments.clear();
        for (int i = 0; i < titles.length; i++) {
            // Index 0 gets a RecommendDynamicFragment built with urls[0]; every other index gets a
            // plain FocusOnFragment.
            fragments.add(i == 0 ? RecommendDynamicFragment.newInstance(urls[i]) : new FocusOnFragment());
        }
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Uses the child fragment manager so the pages belong to this fragment rather than the
        // activity.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return IndicatorUtils.getIndicator(context);
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView titleView = IndicatorUtils.getTitleView(context, titles[index],index);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tab click selects the matching page; ViewPagerHelper.bind below moves
                        // the indicator as the pager scrolls.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        /* 和ViewPager结合使用*/
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }
}
