/*
 * Builds the recharge screen: a ViewPager2 of payment and exchange pages under a row of tab views,
 * plus labels for the wallet's cash, gift and balance figures. loadData reads the theme from SP,
 * builds the pages from its getWxzhifu and getZfbzhifu flags and picks the starting tab, while
 * MyInfoPresenter fetches the user info and reports back through showUserInfo or onError. Tabs and
 * pager are kept in step both ways: a tab click moves the pager, and a page scroll restyles the
 * tabs without moving the pager again. Wallet figures are written both by showUserInfo and by
 * WalletEvent posts, and onResume and onPause time each visit for an analytics event.
 */
package com.fentavo.interevent.charge;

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
import com.fentavo.commonlibrary.adapter.FragmentListStateAdapter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.bean.UserInfoBean;
import com.fentavo.commonlibrary.bean.WalletEvent;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.ResourcesUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.fentavo.interevent.AlipayFragment;
import com.fentavo.interevent.ExchangeFragment;
import com.fentavo.interevent.R;
import com.fentavo.interevent.RechargeFragment;
import com.fentavo.interevent.WebViewActivity;
import com.fentavo.interevent.view.IMyInfoView;
import com.fentavo.interevent.withdraw.MyInfoPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargeActivity extends AbsBaseActivity<MyInfoPresenter> implements IMyInfoView {
    private ViewPager2 viewPager;
    private TextView tvCash;
    private TextView tvGift;
    private TextView tvBalance;
    private TextView tvAliPay;
    private TextView tvWx;
    private ImageView ivChargeBack;
    private TextView tvChange;
    private TextView tvWalletDetail;
    private LinearLayout llAliPay;
    private LinearLayout llWx;
    private LinearLayout llChange;
    private LinearLayout llPay;
    private FragmentListStateAdapter adapter;
    /**
     * The select methods find each page's position by looking up these fields in fragments;
     * alipayFragment and wxFragment stay null when the theme flag for their page is not 1.
     */
    private AlipayFragment alipayFragment;
    private RechargeFragment wxFragment;
    private ExchangeFragment exchangeFragment;
    /**
     * Pages in pager order, filled by initFragments: the getWxzhifu page, then the getZfbzhifu
     * page, then the exchange page, which always comes last.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private UserInfoBean userInfo;
    private ThemeBean theme;

    /**
     * Delegates to newPresenter, which is protected, so overriding that one method changes the
     * presenter type.
     */
    @Override
    protected MyInfoPresenter createPresenter() {
        return newPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setHasToolBar(false);
        setStatusBarFlag(true, 0);
        super.onCreate(savedInstanceState);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_change;
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.viewPager);

        ivChargeBack = findViewById(R.id.ivChargeBack);
        tvCash = findViewById(R.id.tvCash);
        tvGift = findViewById(R.id.tvGift);
        tvBalance = findViewById(R.id.tvBalance);
        tvAliPay = findViewById(R.id.tvAliPay);
        tvWx = findViewById(R.id.tvWx);
        tvChange = findViewById(R.id.tvChange);
        llAliPay = findViewById(R.id.llAliPay);
        llWx = findViewById(R.id.llWx);
        llChange = findViewById(R.id.llChange);
        llPay = findViewById(R.id.llPay);

        tvWalletDetail = findViewById(R.id.tvWalletDetail);

    }

    @Override
    protected void initClickListener() {
        ivChargeBack.setOnClickListener(this::onBackClick);
        llAliPay.setOnClickListener(this::onAliPayClick);
        llWx.setOnClickListener(this::onWxClick);
        llChange.setOnClickListener(this::onChangeClick);
        tvWalletDetail.setOnClickListener(this::onWalletDetailClick);

        // A scroll restyles the tab with needChange false, so the tab code does not call
        // setCurrentItem and start a loop with the pager. The callback fires many times during a
        // drag with the position of the first visible page, so the tab can change before the swipe
        // settles.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // theme stays null until loadData reads it, and without a theme the only page is
                // the exchange page.
                if (theme != null) {
                    if (fragments.get(position) instanceof RechargeFragment) {
                        //微信
                        selectWxTab(false);
                    } else if (fragments.get(position) instanceof AlipayFragment) {
                        //支付宝
                        selectAliPayTab(false);
                    } else if (fragments.get(position) instanceof ExchangeFragment) {
                        //余额
                        selectExchangeTab(false);
                    }
                }
            }
        });
    }

    private void onBackClick(View view) {
        toolbarFinish();
    }

    private void onAliPayClick(View view) {
        selectAliPayTab(true);
    }

    private void onWxClick(View view) {
        selectWxTab(true);
    }

    private void onChangeClick(View view) {
        selectExchangeTab(true);
    }

    /**
     * Logs a click event, then opens the wallet detail URL from H5RouterUtil in WebViewActivity
     * with a fixed title.
     */
    private void onWalletDetailClick(View view) {
        UmengEventUtil.onEvent(BaseApp.getInstance(), "chongzhi_mingxi");
        WebViewActivity.start(this, H5RouterUtil.getWalletDetailUrl(), "钱包明细");
    }

    /**
     * The user info request starts first and its result arrives later in showUserInfo.
     * initFragments builds the pages from the theme flags, and the tabs are then set from the
     * same flags.
     */
    @Override
    protected void loadData() {
        try {
            getPresenter().loadMyInfo();
            theme = SP.getTheme();
            // The pages come first, so that the tab selected below can move the pager to its page.
            initFragments();
            // The getZfbzhifu page gets the first selection; the getWxzhifu tab is selected only
            // when getZfbzhifu is 0, and when both are 0 the exchange tab is selected and llPay is
            // hidden. Example: both flags 1 give pages [wx, alipay, exchange], and the pager
            // starts on index 1.
            if (theme != null) {
                if (theme.getZfbzhifu() == 1) {
                    llAliPay.setVisibility(View.VISIBLE);
                    //初始化支付宝
                    selectAliPayTab(true);
                } else {
                    llAliPay.setVisibility(View.GONE);
                }
                if (theme.getWxzhifu() == 1) {
                    if (theme.getZfbzhifu() == 0) {
                        llWx.setVisibility(View.VISIBLE);
                        selectWxTab(true);
                    }
                } else {
                    llWx.setVisibility(View.GONE);
                }
                if (theme.getZfbzhifu() == 0 && theme.getWxzhifu() == 0) {
                    selectExchangeTab(true);
                    llPay.setVisibility(View.GONE);
                }
            } else {
                // Without a theme the pager holds only the exchange page, and the llAliPay tab and
                // the llPay row are hidden.
                llAliPay.setVisibility(View.GONE);
                llPay.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure is printed and the screen stays as far as it got.
            e.printStackTrace();
        }
    }

    /**
     * Highlights the llAliPay tab; with needChange true it also moves the pager, animated, to that
     * page's index in fragments. The three select methods differ only in which tab gets the
     * drawable, #F9233B text and fake bold, while the other two get no background, #878787 text
     * and regular weight.
     */
    private void selectAliPayTab(boolean needChange) {
        if (needChange) {
            viewPager.setCurrentItem(fragments.indexOf(alipayFragment), true);
        }
        llAliPay.setBackground(ResourcesUtil.setResourceId(R.drawable.userdetail_tab_left_click));
        llWx.setBackground(null);
        llChange.setBackground(null);
        tvAliPay.setTextColor(Color.parseColor("#F9233B"));
        tvAliPay.getPaint().setFakeBoldText(true);
        tvWx.setTextColor(Color.parseColor("#878787"));
        tvWx.getPaint().setFakeBoldText(false);
        tvBalance.setTextColor(Color.parseColor("#878787"));
        tvBalance.getPaint().setFakeBoldText(false);
    }

    private void selectWxTab(boolean needChange) {
        if (needChange) {
            viewPager.setCurrentItem(fragments.indexOf(wxFragment), true);
        }
        llWx.setBackground(ResourcesUtil.setResourceId(R.drawable.userdetail_tab_left_click));
        llAliPay.setBackground(null);
        llChange.setBackground(null);
        tvAliPay.setTextColor(Color.parseColor("#878787"));
        tvAliPay.getPaint().setFakeBoldText(false);
        tvWx.setTextColor(Color.parseColor("#F9233B"));
        tvWx.getPaint().setFakeBoldText(true);
        tvBalance.setTextColor(Color.parseColor("#878787"));
        tvBalance.getPaint().setFakeBoldText(false);
    }

    /**
     * The exchange tab takes the right-hand drawable, and its highlighted label is tvBalance.
     */
    private void selectExchangeTab(boolean needChange) {
        if (needChange) {
            viewPager.setCurrentItem(fragments.indexOf(exchangeFragment), true);
        }
        llChange.setBackground(ResourcesUtil.setResourceId(R.drawable.userdetail_tab_righy_click));
        llAliPay.setBackground(null);
        llWx.setBackground(null);
        tvAliPay.setTextColor(Color.parseColor("#878787"));
        tvAliPay.getPaint().setFakeBoldText(false);
        tvWx.setTextColor(Color.parseColor("#878787"));
        tvWx.getPaint().setFakeBoldText(false);
        tvBalance.setTextColor(Color.parseColor("#F9233B"));
        tvBalance.getPaint().setFakeBoldText(true);
    }

    /**
     * Adds pages in a fixed order so the exchange page ends up last, which showUserInfo relies on.
     * Each call appends to fragments without clearing it, and it reads theme, so loadData sets
     * theme first.
     */
    private void initFragments() {


        if (theme != null) {
            if (theme.getWxzhifu() == 1) {
                wxFragment = RechargeFragment.newInstance("wxpay");
                fragments.add(wxFragment);
            }
            if (theme.getZfbzhifu() == 1) {
                alipayFragment = AlipayFragment.newInstance("alipay");
                fragments.add(alipayFragment);
            }
        }

        exchangeFragment = ExchangeFragment.newInstance("exchange");
        fragments.add(exchangeFragment);

        adapter = new FragmentListStateAdapter(this, fragments);
        // A limit equal to the page count keeps every page alive; with at most three pages,
        // switching tabs never recreates one.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
    }

    @Override
    public Context getContext() {
        return this;
    }

    protected MyInfoPresenter newPresenter() {
        return new MyInfoPresenter();
    }

    /**
     * EventBus calls this on the main thread for each WalletEvent; the numbers are shown through
     * string concatenation in their default Java text form.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletEvent(WalletEvent event) {
        tvCash.setText(event.cash + "");
        tvGift.setText(event.gift + "");
        tvBalance.setText(event.balance + "");
    }

    /**
     * Set on each resume and read by onPause to time the visit.
     */
    private long resumeTime = 0;

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    private long pauseTime = 0;

    @Override
    public void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
        // Integer division drops the remainder, e.g. 95,400 ms gives 95 seconds, which goes
        // through sectionTime before being sent.
        long seconds = (pauseTime - resumeTime) / 1000;
        Map map = new HashMap();
        map.put("time", "" + UmengEventUtil.sectionTime(seconds));
        UmengEventUtil.onEvent(BaseApp.getInstance(), "chongzhi_time", map);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Keeps the response and shows the wallet figures; with a null response or wallet the labels
     * keep their old text.
     */
    @Override
    public void showUserInfo(UserInfoBean response) {
        hideLoading();
        if (response != null) {
            this.userInfo = response;
            if (response.getWallet() != null) {
                try {
                    // The last page is cast to ExchangeFragment and given the exchange rate and
                    // gift amount; any exception in this block, including a failed cast, is
                    // printed and swallowed.
                    tvCash.setText(response.getWallet().getCash() + "");
                    tvBalance.setText(response.getWallet().getBalance() + "");
                    tvGift.setText(response.getWallet().getGift() + "");


                    // 兑换页总是最后一页
                    ((ExchangeFragment) fragments.get(fragments.size() - 1)).setRate(response.getExchange_rate(), response.getWallet().getGift());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Hides the loading state and shows the error as a toast; concatenating with an empty string
     * turns a null message into the text null.
     */
    @Override
    public void onError(String error, int code) {
        hideLoading();
        ToastUtil.s(getContext(), error + "");
    }

    /**
     * Starts a fresh user info request whose result comes back through showUserInfo or onError.
     */
    public void reloadData() {
        getPresenter().loadMyInfo();
    }
}
