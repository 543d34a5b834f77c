/*
 * Shows "我的余额" as three tabs, "金币", "钻石" and "积分", each hosted by a BalanceTabFragment in one
 * container. initView builds the fragment list, then the tab strip, then selects tab 0. A tab tap
 * moves the strip through navigatorHelper and swaps fragments with showTab, which hides the others
 * and shows or adds the chosen one. Fragment tags are the tab titles, which lets initFragments
 * pick up fragments the FragmentManager restored instead of creating second copies. The presenter
 * is created but loadData requests nothing, so showBalance stays empty.
 */
package com.fentavo.commonlibrary.charge.chargeNew.balance;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.BalanceBean;
import com.fentavo.commonlibrary.dialog.BalanceDialog2;
import com.fentavo.commonlibrary.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

/**
 * 我的余额
 */
public class BalanceNewActivity extends AbsBaseActivity implements BalanceView {
    private MagicIndicator magicIndicator;
    /**
     * Index i in fragments matches titles[i], since initFragments fills it in titles order.
     */
    private List<Fragment> fragments = new ArrayList<>();//每个tab对应的Fragment
    private static final String[] titles = {"金币", "钻石", "积分"};
    /**
     * Keeps the indicator's selected tab in step with the fragment shown, because tabs here switch
     * fragments directly instead of through a ViewPager.
     */
    private FragmentContainerHelper navigatorHelper = new FragmentContainerHelper();

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initClickListener() {

    }

    protected BalancePresenter newPresenter() {
        return new BalancePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_new;
    }

    @Override
    protected void initView() {
        setToolBarTitle("我的余额");
        // The right toolbar icon opens BalanceDialog2 on each tap.
        setRightIcon(getContext(), R.mipmap.balance_new_right_icon, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                //问好弹窗
                BalanceDialog2.getInstance(getContext()).show();
            }
        });
        magicIndicator = (MagicIndicator) findView(R.id.magic_indicator);

        // initFragments must run before showTab, which indexes into fragments; initIndicator must
        // run before handlePageSelected so the helper has an indicator attached.
        initFragments();
        initIndicator();
        // Passing false selects tab 0 without animation on first display.
        navigatorHelper.handlePageSelected(0, false);//设置默认页面显示（Fragment中的position）
        showTab(0);
    }

    @Override
    protected void loadData() {

    }

    /**
     * 初始化tab
     */
    private void initIndicator() {
        magicIndicator.setBackgroundResource(R.drawable.balance_indicator_bg);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles evenly across the strip's width.
        commonNavigator.setAdjustMode(true);   // 自动调整title的大小(根据title的多少计算位置，指示器也要过滤才会有用)
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(titles[index]);
                clipPagerTitleView.setTextColor(Color.parseColor("#232323")); //文字颜色、背景随意设置
                clipPagerTitleView.setClipColor(Color.parseColor("#232323"));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is this title view's tab position, so the indicator and the
                        // fragment switch both use the same position.
                        navigatorHelper.handlePageSelected(index);
                        showTab(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                //指示器大小
                float navigatorHeight = context.getResources().getDimension(R.dimen.dimen_48dp);
                //上边距
                float borderWidth = UIUtil.dip2px(context, 1.0);
                // The indicator is a pill filling the 48dp strip minus a 1dp border at top and
                // bottom; e.g. at 2 pixels per dp, 96 - 2*2 = 92 px tall, radius 46 px, offset 2
                // px.
                float lineHeight = navigatorHeight - 2 * borderWidth;
                indicator.setLineHeight(lineHeight);
                indicator.setRoundRadius(lineHeight / 2);
                indicator.setYOffset(borderWidth);
                indicator.setColors(Color.parseColor("#ffffffff"));//设置颜色
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Attaching lets navigatorHelper move this indicator whenever handlePageSelected is
        // called.
        navigatorHelper.attachMagicIndicator(magicIndicator);
    }

    /**
     * 显示传下来对应位置上的Fragment
     */
    private void showTab(int tab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Only fragments already added can be hidden; ones never shown yet are skipped.
        for (int i = 0, j = fragments.size(); i < j; i++) {
            if (i == tab) continue;
            Fragment fragment = fragments.get(i);
            if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }

        Fragment fragment = fragments.get(tab);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            // The tag is the tab title, the same key initFragments searches for after the activity
            // is recreated.
            transaction.add(R.id.fragment_container, fragment, titles[tab]);
        }
        // commit is asynchronous, so the swap is applied on a later main-thread pass, not before
        // this method returns.
        transaction.commit();
    }

    /**
     * 初始化Fragment对象，并添加到集合中
     */
    private void initFragments() {
        for (int i = 0, j = titles.length; i < j; i++) {
            // After recreation the FragmentManager may already hold a fragment with this tag;
            // reusing it keeps one fragment per tab.
            Fragment restored = getSupportFragmentManager().findFragmentByTag(titles[i]);
            if (restored != null) {
                fragments.add(restored);
                continue;
            }
            BalanceTabFragment mFragment = new BalanceTabFragment();
            Bundle bundle = new Bundle();
            // The tab title becomes the argument that BalanceTabFragment reads as its title.
            bundle.putString(BalanceTabFragment.EXTRA_TEXT, titles[i]);
            mFragment.setArguments(bundle);
            fragments.add(mFragment);
        }
    }

    @Override
    public void onError(String msg, int code) {
        hideLoading();
        ToastUtil.s(getContext(), "" + msg);
    }

    @Override
    public void showBalance(BalanceBean balanceBean) {

    }

    @Override
    public Context getContext() {
        return this;
    }
}
