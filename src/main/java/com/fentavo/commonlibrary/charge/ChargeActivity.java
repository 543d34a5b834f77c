/*
 * Builds the recharge and exchange screen: a ViewPager2 with up to three pages (WeChat pay,
 * Alipay, exchange), a tab row above it and the wallet figures. loadData asks ChargePresenter for
 * user info, reads the theme from SP and then builds the pages, and the theme's flags decide which
 * payment pages and tabs exist. The presenter answers through showUserInfo, which fills the cash,
 * gift and balance texts and passes the exchange rate to the exchange page; a WalletEvent
 * subscriber refreshes the same texts later. Tab clicks and page scrolls both go through the three
 * showXxxTab methods, which keep the tab styling in step with the pager.
 */
package com.fentavo.commonlibrary.charge;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.adapter.FragmentListStateAdapter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.bean.UserInfoBean;
import com.fentavo.commonlibrary.bean.WalletEvent;
import com.fentavo.commonlibrary.charge.Web.WebViewActivity;
import com.fentavo.commonlibrary.charge.alipay.AlipayChargeFragment;
import com.fentavo.commonlibrary.charge.exchange.ExchangeFragment;
import com.fentavo.commonlibrary.charge.pay.ChargePayFragment;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.ResourcesUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description :充值/兑换
 */
public class ChargeActivity extends AbsBaseActivity implements ChargeView {

    private ViewPager2 viewPager;
    private TextView cashView, giftView, balanceView, aliPayView, wxView, changeView,detailView;
    private LinearLayout aliPayLayout, wxLayout, changeLayout,payLayout;

    private FragmentListStateAdapter adapter;

    /**
     * Page order is WeChat, then Alipay, then exchange, and a payment page is added only when its
     * theme flag is 1. The exchange page is always last, which showUserInfo relies on.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Each of these stays null when its page is not built.
     */
    private ChargePayFragment wxPayFragment;
    private ExchangeFragment exchangeFragment;
    private AlipayChargeFragment aliPayFragment;

    /**
     * Read from SP in loadData; while it is null, page scrolls restyle no tab.
     */
    private ThemeBean theme;
    private ImageView backView;

    private UserInfoBean userInfo;
    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter, so a subclass can override that method to supply another
        // ChargePresenter.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Turns off the base toolbar and sets the status-bar flag ahead of the base class's own
        // creation steps.
        setHasToolBar(false);
        setStatusBarFlag(true, 0);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change;
    }

    /**
     * Only binds views; the pager gets its adapter later, in initFragments.
     */
    @Override
    protected void initView() {

        viewPager = findViewById(R.id.viewPager);
        backView = findViewById(R.id.ivChargeBack);
        cashView = findViewById(R.id.tvCash);
        giftView = findViewById(R.id.tvGift);
        balanceView = findViewById(R.id.tvBalance);
        aliPayView = findViewById(R.id.tvAliPay);
        wxView = findViewById(R.id.tvWx);
        changeView = findViewById(R.id.tvChange);
        aliPayLayout = findViewById(R.id.llAliPay);
        wxLayout = findViewById(R.id.llWx);
        changeLayout = findViewById(R.id.llChange);
        payLayout = findViewById(R.id.llPay);

        detailView = findViewById(R.id.tvWalletDetail);

    }

    @Override
    protected void initClickListener() {
        //返回
        backView.setOnClickListener(v -> onBackClick(v));
        //支付宝充值
        aliPayLayout.setOnClickListener(v -> onAliPayClick(v));
        //微信充值
        wxLayout.setOnClickListener(v -> onWxClick(v));
        //兑换
        changeLayout.setOnClickListener(v -> onChangeClick(v));
        //充值明细
        detailView.setOnClickListener(v -> onDetailClick(v));

        // While the pager is dragged, this restyles the tab of the page at position, passing false
        // so the pager is not moved again from inside its own callback. onPageScrolled fires
        // repeatedly during a swipe, and position is the first visible page, so the highlight can
        // follow the left page in the middle of a swipe.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (theme != null) {
                    if (fragments.get(position) instanceof ChargePayFragment) {
                        showWxTab(false);
                    } else if (fragments.get(position) instanceof AlipayChargeFragment) {
                        showAliPayTab(false);
                    } else if (fragments.get(position) instanceof ExchangeFragment) {
                        showExchangeTab(false);
                    }
                }
            }
        });
    }

    private void onBackClick(View view) {
        toolbarFinish();
    }

    private void onAliPayClick(View view) {
        showAliPayTab(true);
    }

    private void onWxClick(View view) {
        showWxTab(true);
    }

    private void onChangeClick(View view) {
        showExchangeTab(true);
    }

    /**
     * Logs the chongzhi_mingxi analytics event, then opens the wallet detail URL in a web view.
     */
    private void onDetailClick(View view){
        UmengEventUtil.onEvent(BaseApp.getInstance(),"chongzhi_mingxi");
        WebViewActivity.startWithTitle(this, H5RouterUtil.getWalletDetailUrl(), "钱包明细");
    }

    @Override
    protected void loadData() {
        // The user-info request starts first, and its reply comes back through showUserInfo or
        // onError. Any exception while building the pages or tabs is printed and swallowed, which
        // leaves the screen as far as it got.
        try {
            ((ChargePresenter) getPresenter()).loadUserInfo();
            // A flag value of 1 enables that payment entry. Alipay wins: WeChat is selected only
            // when the Alipay flag is 0. With no theme, only the exchange page exists. The pages
            // are built first, so that the tab selected below can move the pager to its page.
            theme = SP.getTheme();
            initFragments();
            //控制充值入口
            if (theme != null) {
                // Example: zfb=1 and wx=1 gives both pages with Alipay selected; zfb=0 and wx=1
                // hides the Alipay tab and selects WeChat.
                if (theme.getZfbzhifu() == 1) {
                    aliPayLayout.setVisibility(View.VISIBLE);
                    showAliPayTab(true);
                } else {
                    aliPayLayout.setVisibility(View.GONE);
                }
                if (theme.getWxzhifu() == 1) {
                    // When both flags are 1, the WeChat tab keeps the visibility set in the layout
                    // and is not selected.
                    if(theme.getZfbzhifu()==0) {
                        wxLayout.setVisibility(View.VISIBLE);
                        showWxTab(true);
                    }
                } else {
                    wxLayout.setVisibility(View.GONE);
                }
                // With both flags at 0 there are no payment pages, so exchange is selected and the
                // whole payment tab row is hidden.
                if(theme.getZfbzhifu()==0&&theme.getWxzhifu()==0){
                    showExchangeTab(true);
                    payLayout.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 支付宝充值
     */
    private void showAliPayTab(boolean isSeleceted) {
        // True moves the pager with smooth scrolling, and scroll callbacks pass false only to
        // restyle. The styling below runs either way: the chosen tab gets the selected background
        // and red bold text, and the others turn plain grey. balanceView is styled here as the
        // exchange tab's label, even though its text is the wallet balance.
        if (isSeleceted) {
            viewPager.setCurrentItem(fragments.indexOf(aliPayFragment), true);
        }
        aliPayLayout.setBackground(ResourcesUtil.setResourceId(R.drawable.userdetail_tab_left_click));
        wxLayout.setBackground(null);
        changeLayout.setBackground(null);
        aliPayView.setTextColor(Color.parseColor("#F9233B"));
        aliPayView.getPaint().setFakeBoldText(true);
        wxView.setTextColor(Color.parseColor("#878787"));
        wxView.getPaint().setFakeBoldText(false);
        balanceView.setTextColor(Color.parseColor("#878787"));
        balanceView.getPaint().setFakeBoldText(false);
    }

    /**
     * 微信充值
     */
    private void showWxTab(boolean isSeleceted) {
        if (isSeleceted) {
            viewPager.setCurrentItem(fragments.indexOf(wxPayFragment), true);
        }
        wxLayout.setBackground(ResourcesUtil.setResourceId(R.drawable.userdetail_tab_left_click));
        aliPayLayout.setBackground(null);
        changeLayout.setBackground(null);
        aliPayView.setTextColor(Color.parseColor("#878787"));
        aliPayView.getPaint().setFakeBoldText(false);
        wxView.setTextColor(Color.parseColor("#F9233B"));
        wxView.getPaint().setFakeBoldText(true);
        balanceView.setTextColor(Color.parseColor("#878787"));
        balanceView.getPaint().setFakeBoldText(false);
    }

    /**
     * 兑换
     */
    private void showExchangeTab(boolean isSeleceted) {
        if (isSeleceted) {
            viewPager.setCurrentItem(fragments.indexOf(exchangeFragment), true);
        }
        // The exchange tab uses the right-side selected background, and both payment tabs use the
        // left-side one.
        changeLayout.setBackground(ResourcesUtil.setResourceId(R.drawable.userdetail_tab_righy_click));
        aliPayLayout.setBackground(null);
        wxLayout.setBackground(null);
        aliPayView.setTextColor(Color.parseColor("#878787"));
        aliPayView.getPaint().setFakeBoldText(false);
        wxView.setTextColor(Color.parseColor("#878787"));
        wxView.getPaint().setFakeBoldText(false);

        balanceView.setTextColor(Color.parseColor("#F9233B"));
        balanceView.getPaint().setFakeBoldText(true);
    }


    /**
     * With both flags set, the indices are 0 WeChat, 1 Alipay and 2 exchange; with only Alipay
     * they are 0 Alipay and 1 exchange. fragments is only appended to, so this must run once per
     * activity. An offscreen limit equal to the page count keeps every page created once it is
     * built.
     */
    private void initFragments() {
        if (theme != null) {
            if (theme.getWxzhifu() == 1) {
                wxPayFragment = ChargePayFragment.newInstance("wxpay");
                fragments.add(wxPayFragment);
            }
            if (theme.getZfbzhifu() == 1) {
                aliPayFragment = AlipayChargeFragment.newInstance("alipay");
                fragments.add(aliPayFragment);
            }
        }
        exchangeFragment = ExchangeFragment.newInstance("exchange");
        fragments.add(exchangeFragment);

        adapter = new FragmentListStateAdapter(this, fragments);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
    }
    protected ChargePresenter newPresenter() {
        return new ChargePresenter();
    }

    /**
     * Delivered on the main thread, so the text views can be set directly; each number is shown in
     * its plain string form.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletEvent(WalletEvent event) {
        cashView.setText("" + event.cash);
        giftView.setText("" + event.gift);
        balanceView.setText("" + event.balance);
    }

    /**
     * 友盟统计使用
     */
    private long resumeTime = 0;
    private long pauseTime = 0;
    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    /**
     * Time on screen since the last onResume is counted in whole seconds by integer division, so
     * 2,999 ms gives 2. It is bucketed by UmengEventUtil.sectionTime and logged as chongzhi_time
     * on every pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
        long timeDiff = (pauseTime - resumeTime) / 1000;
        Map<String, String> map = new HashMap<>();
        map.put("time", "" + UmengEventUtil.sectionTime(timeDiff));
        UmengEventUtil.onEvent(BaseApp.getInstance(), "chongzhi_time", map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Called by ChargePresenter after a successful reply, and hideLoading runs every time. Null
     * data or a null wallet leaves the texts as they were. The exchange page is taken as the last
     * entry of fragments. A failure in that cast or in setRate is printed and dropped after the
     * three texts are already set.
     */
    @Override
    public void showUserInfo(UserInfoBean data) {
        hideLoading();
        if (data != null) {
            userInfo = data;
            if (data.getWallet() != null){
                try {
                    cashView.setText("" + data.getWallet().getCash());
                    balanceView.setText("" + data.getWallet().getBalance());
                    giftView.setText("" + data.getWallet().getGift());
                    ((ExchangeFragment) fragments.get(fragments.size() - 1)).setRate(data.getExchange_rate(), data.getWallet().getGift());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onError(String msg, int code) {
        hideLoading();
        ToastUtil.s(getContext(), "" + msg);
    }

    /**
     * Repeats the loadData request; the reply again comes back through showUserInfo or onError.
     */
    public void reloadUserInfo(){
        ((ChargePresenter) getPresenter()).loadUserInfo();
    }

    /**
     * The activity serves as its own Context for the view interface.
     */
    @Override
    public Context getContext() {
        return this;
    }

}
