/*
 * Screen where the user picks a video or audio tab and starts a quick match, keeping the tab
 * strip, a two-page ViewPager2 and the presenter in step. Tab clicks and page scrolls both write
 * currentTab and restyle the tabs, and onQuickMatchClicked reads currentTab to pick match type 201
 * or 200. Starting a match swaps the layout to its matching state and starts a Handler loop that
 * swaps the button background every blinkIntervalMs. The presenter's onMatchEnd callback stops
 * that loop, and onDestroy clears any pending messages. The other presenter callbacks fill the
 * audio page's image and the tip text from the loaded QuickMatchBean.
 */
package com.fentavo.interevent;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.fentavo.commonlibrary.adapter.FragmentListStateAdapter;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.AboutUserInfoBean;
import com.fentavo.commonlibrary.bean.QuickMatchBean;
import com.fentavo.commonlibrary.util.ResourcesUtil;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.interevent.view.QuickMatchView;
import com.fentavo.interevent.withdraw.QuickMatchPresenter;

import statusbar.helper.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 速配页面
 */
public class QuickMatchActivity extends AbsBaseActivity implements QuickMatchView {


    private LinearLayout videoTabLayout, audioTabLayout;
    private ImageView closeButton, closeMatchButton;
    private TextView videoTabText, audioTabText, quickMatchButton, quickMatchTipText;
    private RelativeLayout topLayout;
    /**
     * Pages in tab order: index 0 is the video page and index 1 the audio page, the same positions
     * the page callback tests.
     */
    private ArrayList<Fragment> fragments = new ArrayList();


    private FragmentListStateAdapter pagerAdapter;
    private ViewPager2 viewPager;

    private VideoMatchFragment videoFragment;
    private AudioMatchFragment audioFragment;
    private final int matchTypeVideo = 201;
    private final int matchTypeAudio = 200;//速配匹配类型  200  音频  201  视频

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quick_match;
    }

    @Override
    protected void initView() {
        ActivityHelper.setStatusBarMode(this, true, false);
        videoTabLayout = findViewById(R.id.llVideoLeft);
        videoTabText = findViewById(R.id.tvVideoLeft);

        audioTabLayout = findViewById(R.id.llAudioRight);
        audioTabText = findViewById(R.id.tvAudioRight);
        closeButton = findViewById(R.id.ivClose);

        quickMatchButton = findViewById(R.id.tvQuickMatch);
        quickMatchTipText = findViewById(R.id.tvQuickText);
        viewPager = findViewById(R.id.viewPager);
        closeMatchButton = findViewById(R.id.tvCloseMatch);
        topLayout = findViewById(R.id.rlTop);
    }

    @Override
    protected void initClickListener() {
        videoTabLayout.setOnClickListener(this::onVideoTabClicked);
        audioTabLayout.setOnClickListener(this::onAudioTabClicked);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This runs on every scroll step, not once per page, so the restyling and refresh
                // repeat during a swipe; passing false only restyles and does not call
                // setCurrentItem on the pager whose scroll is being reported.
                if (position == 0) {
                    currentTab = 0;
                    showVideoTab(false);
                    videoFragment.refresh();
                } else if (position == 1) {
                    currentTab = 1;
                    showAudioTab(false);
                }
            }
        });
        quickMatchButton.setOnClickListener(this::onQuickMatchClicked);
        closeMatchButton.setOnClickListener(this::onStopMatchClicked);
        closeButton.setOnClickListener(this::onCloseClicked);
    }

    /**
     * 0 means the video tab and 1 the audio tab; only onQuickMatchClicked reads it.
     */
    private int currentTab = 0;

    private void onVideoTabClicked(View view) {
        currentTab = 0;
        showVideoTab(true);

    }

    private void onAudioTabClicked(View view) {
        currentTab = 1;
        showAudioTab(true);


    }

    /**
     * Example: with the audio tab selected currentTab is 1, so type 200 is sent; the button stays
     * disabled until onStopMatchClicked, and the first blink message fires 300 ms later.
     */
    private void onQuickMatchClicked(View view) {
        ((QuickMatchPresenter) getPresenter()).updateMatchType(currentTab == 0 ? matchTypeVideo : matchTypeAudio);
        showMatchingUi(false);
        quickMatchButton.setText("速配中...");
        quickMatchButton.setEnabled(false);
        blinkHandler.sendEmptyMessageDelayed(11, blinkIntervalMs);
    }

    /**
     * Restores the idle layout and re-enables the start button; the background loop is stopped
     * separately by onMatchEnd.
     */
    private void onStopMatchClicked(View view) {
        showMatchingUi(true);
        quickMatchButton.setEnabled(true);
        ((QuickMatchPresenter) getPresenter()).changeMatchType(200);
        quickMatchButton.setText("开启速配");
    }

    private void onCloseClicked(View view) {
        finish();
    }


    @Override
    protected void loadData() {
        // The fragments are created before the match data is requested, so audioFragment is
        // already set when onQuickMatch hands it the avatar; this needs viewPager from initView.
        initFragments();
        ((QuickMatchPresenter) getPresenter()).loadQuickMatch();
    }

    private void initFragments() {
        fragments.add(videoFragment = VideoMatchFragment.newInstance("video"));
        fragments.add(audioFragment = AudioMatchFragment.newInstance("audio"));
        pagerAdapter = new FragmentListStateAdapter(this, fragments);
        // A limit equal to the page count (2) keeps both pages created, so the audio page exists
        // before the user swipes to it.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * true shows the idle state (top bar and tip visible, stop button gone); false shows the
     * reverse, used while matching.
     */
    private void showMatchingUi(boolean isMatching) {
        if (isMatching) {
            topLayout.setVisibility(View.VISIBLE);
            closeMatchButton.setVisibility(View.GONE);
            quickMatchTipText.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
            closeMatchButton.setVisibility(View.VISIBLE);
            quickMatchTipText.setVisibility(View.GONE);
        }
    }

    /**
     * true comes from a tab click and scrolls the pager to page 0; either way the chosen tab gets
     * the highlight background and red bold text, the other no background and grey regular text.
     */
    private void showVideoTab(boolean changeFragment) {
        if (changeFragment)
            viewPager.setCurrentItem(0, true);
        videoTabLayout.setBackground(ResourcesUtil.setResourceId(R.mipmap.userdetail_tab_left_click));
        audioTabLayout.setBackground(null);
        videoTabText.setTextColor(Color.parseColor("#F9233B"));
        videoTabText.getPaint().setFakeBoldText(true);
        audioTabText.setTextColor(Color.parseColor("#878787"));
        audioTabText.getPaint().setFakeBoldText(false);
    }

    private void showAudioTab(boolean changeFragment) {
        if (changeFragment)
            viewPager.setCurrentItem(2, true);
        audioTabLayout.setBackground(ResourcesUtil.setResourceId(R.mipmap.userdetail_tab_righy_click));
        videoTabLayout.setBackground(null);
        videoTabText.setTextColor(Color.parseColor("#878787"));
        videoTabText.getPaint().setFakeBoldText(false);
        audioTabText.setTextColor(Color.parseColor("#F9233B"));
        audioTabText.getPaint().setFakeBoldText(true);
    }


    protected QuickMatchPresenter newPresenter() {
        return new QuickMatchPresenter();
    }

    @Override
    public Context getContext() {
        return this;
    }


    /**
     * A null bean only dismisses loading; otherwise the avatar goes to the audio page and the tips
     * are rendered as HTML.
     */
    @Override
    public void onQuickMatch(QuickMatchBean resultBean) {
        hideLoading();
        if (resultBean != null) {
            avatar = resultBean.getAvatar();
            if (audioFragment != null)
                audioFragment.setImageUrl(avatar);
            quickMatchTipText.setText(Html.fromHtml(resultBean.getTips_chatting() + ""));
        }
    }

    private String avatar = "";

    @Override
    public void onMatchStart() {
        hideLoading();
    }

    private int blinkIntervalMs = 300;

    /**
     * Codes 11 and 10 queue each other: 11 sets the gradient background and queues 10, 10 sets the
     * plain one and queues 11, so the button flips every 300 ms until both codes are removed. The
     * main looper lets it touch views.
     */
    private Handler blinkHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 匹配中交替切换按钮背景
            if (msg.what == 11) {
                quickMatchButton.setBackground(ResourcesUtil.setResourceId(R.drawable.shape_quick_match_gradinar));
                blinkHandler.sendEmptyMessageDelayed(10, blinkIntervalMs);
            } else if (msg.what == 10) {
                quickMatchButton.setBackground(ResourcesUtil.setResourceId(R.drawable.shape_quick_match));
                blinkHandler.sendEmptyMessageDelayed(11, blinkIntervalMs);
            }
        }
    };

    @Override
    public void showAboutUsers(List<AboutUserInfoBean> userArray) {

    }

    /**
     * Removing both codes ends the loop whichever phase it was in, and the plain background is
     * then set explicitly.
     */
    @Override
    public void onMatchEnd() {
        hideLoading();
        blinkHandler.removeMessages(10);
        blinkHandler.removeMessages(11);
        quickMatchButton.setBackground(ResourcesUtil.setResourceId(R.drawable.shape_quick_match));
    }


    @Override
    public void onError(String err, int errorCode) {
        hideLoading();
        ToastUtil.s(getContext(), err + "");
    }

    /**
     * Stops queued blink messages from touching views after the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        blinkHandler.removeCallbacksAndMessages(null);
    }
}
