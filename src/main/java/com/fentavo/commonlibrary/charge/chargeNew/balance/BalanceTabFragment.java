/*
 * Holds one balance tab: a two-page ViewPager with "获得" and "消耗" pages and a tab strip bound to
 * it. initView reads the tab title from arguments and calls initTabs, which creates an
 * AcquisitionFragment and a ConsumeFragment with that title, puts them in a TabPagerAdapter on the
 * child fragment manager, and builds the strip whose title taps move the pager. ViewPagerHelper
 * keeps the strip's selection in step with swipes. The presenter is created but nothing here loads
 * data, so showBalance stays empty.
 */
package com.fentavo.commonlibrary.charge.chargeNew.balance;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.adapter.TabPagerAdapter;
import com.fentavo.commonlibrary.base.mvp.MvpFragment;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.BalanceBean;
import com.fentavo.commonlibrary.util.AnimationUtils;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.indicator.IndicatorUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class BalanceTabFragment extends MvpFragment implements BalanceView {
    private MagicIndicator magicIndicator;
    private TabPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private String title;
    //收入，消耗
    private String[] tabKeys = new String[]{"acquisition", "consume"};
    private static final String[] tabTitles = {"获得", "消耗"};
    /**
     * Public because BalanceNewActivity stores each tab's title under this key.
     */
    public static final String EXTRA_TEXT = "extra_text";
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected BalancePresenter newPresenter() {
        return new BalancePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.balance_fragment_layout;
    }

    @Override
    protected void initView() {
        magicIndicator = (MagicIndicator) findView(R.id.magic_indicator1);
        viewPager = (ViewPager) findView(R.id.vp);
        // Requires arguments set by the creator; a fragment built without them gets null from
        // getArguments() here.
        title = getArguments().getString(EXTRA_TEXT);
        initTabs();
    }

    private void initTabs() {
        // Clearing first keeps exactly two pages if initTabs runs again on the same instance.
        if (fragments.size() > 0) {
            fragments.clear();
        }
        // Both newInstance methods keep only the title, so the tab keys do not reach the pages.
        fragments.add(AcquisitionFragment.newInstance(tabKeys[0], title));
        fragments.add(ConsumeFragment.newInstance(tabKeys[1], title));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

        // The child fragment manager nests the pages inside this fragment, so they follow its
        // lifecycle rather than the activity's.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);   // 自动调整title的大小(根据title的多少计算位置，指示器也要过滤才会有用)
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return null == tabTitles ? 0 : tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Building each title and each title tap call hideLoading, so any loading state is
                // cleared once the strip shows its titles.
                hideLoading();
                SimplePagerTitleView balanceTitleView = IndicatorUtils.getBalanceTitleView(context, tabTitles[index], index);
                balanceTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideLoading();
                        // Setting the pager's page is enough; the bound helper then moves the
                        // strip.
                        viewPager.setCurrentItem(index);
                    }
                });
                return balanceTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return IndicatorUtils.getIndicator(context, "#F14005");
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // bind forwards the pager's scroll and selection events to the indicator.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        AnimationUtils.shakeAnimation(-1).start();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onError(String msg, int code) {
        hideLoading();
        ToastUtil.s(getContext(), "" + msg);
    }

    @Override
    public void showBalance(BalanceBean balanceBean) {

    }
}
