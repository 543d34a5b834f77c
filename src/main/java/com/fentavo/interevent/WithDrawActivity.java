/*
 * Shows a two-page withdrawal screen in a ViewPager2 with a custom two-tab header. Tab clicks and
 * swipes both end in selectStartDraw or selectClouds. A click passes true so the pager moves; a
 * swipe reports through the page-change callback and passes false, since the pager is already on
 * that page. Either way the tab backgrounds and text styles are restyled to match.
 */
package com.fentavo.interevent;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.fentavo.commonlibrary.adapter.FragmentListStateAdapter;
import com.fentavo.commonlibrary.base.mvp.BaseSimpleActivity;
import com.fentavo.commonlibrary.util.ResourcesUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithDrawActivity extends BaseSimpleActivity {

    private LinearLayout startDrawTab;
    private LinearLayout cloudsTab;

    private TextView startDrawText;
    private TextView cloudsText;

    private ViewPager2 viewPager;
    /**
     * Order matters: index 0 is the start-draw page and index 1 the clouds page, matching the
     * positions used by the tab handlers and the page callback.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentListStateAdapter adapter;

    private WithdrawFragment2 startDrawFragment;
    private WithdrawFragment cloudsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initView() {
        setToolBarTitle("提现");

        startDrawTab = findViewById(R.id.llStartDraw);
        cloudsTab = findViewById(R.id.llClouds);

        startDrawText = findViewById(R.id.tvStartDraw);
        cloudsText = findViewById(R.id.tvClouds);

        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected void initClickListener() {
        setToolBarRight("明细", new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
            }
        });

        startDrawTab.setOnClickListener(this::onStartDrawClick);
        cloudsTab.setOnClickListener(this::onCloudsClick);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Positions other than 0 and 1 change nothing, since the pager holds only two
                // pages.
                if (position == 0) {
                    selectStartDraw(false);
                } else if (position == 1) {
                    selectClouds(false);
                }
            }
        });
    }

    private void onStartDrawClick(View view) {
        selectStartDraw(true);
    }

    private void onCloudsClick(View view) {
        selectClouds(true);
    }

    @Override
    protected void loadData() {
        setupFragments();
    }

    private void setupFragments() {
        fragments.add(startDrawFragment = WithdrawFragment2.newInstance("start_draw"));
        fragments.add(cloudsFragment = WithdrawFragment.newInstance("clouds_draw"));

        adapter = new FragmentListStateAdapter(this, fragments);
        // With the limit equal to the page count (2), ViewPager2 keeps both fragments alive
        // instead of recreating one after it is swiped away.
        viewPager.setOffscreenPageLimit(fragments.size()); //所有页面都要保存
        viewPager.setAdapter(adapter);

    }

    /**
     * The restyling is the same whether called from a click or a swipe, so running it twice for
     * one change leaves the header as it was.
     */
    private void selectStartDraw(boolean isClick) {
        if (isClick)
            viewPager.setCurrentItem(0, true);

        // The selected tab gets a background image and red bold text, and the other tab's
        // background is cleared and its text set to grey normal weight.
        startDrawTab.setBackground(ResourcesUtil.setResourceId(R.mipmap.userdetail_tab_left_click));
        cloudsTab.setBackground(null);

        cloudsText.setTextColor(Color.parseColor("#878787"));
        cloudsText.getPaint().setFakeBoldText(false);

        startDrawText.setTextColor(Color.parseColor("#F9233B"));
        startDrawText.getPaint().setFakeBoldText(true);
    }

    private void selectClouds(boolean isClick) {
        if (isClick)
            viewPager.setCurrentItem(1, true);

        cloudsTab.setBackground(ResourcesUtil.setResourceId(R.mipmap.userdetail_tab_righy_click));
        startDrawTab.setBackground(null);

        cloudsText.setTextColor(Color.parseColor("#F9233B"));
        cloudsText.getPaint().setFakeBoldText(true);

        startDrawText.setTextColor(Color.parseColor("#878787"));
        startDrawText.getPaint().setFakeBoldText(false);

    }

    public void onWithDrawEvent() {
    }


}
