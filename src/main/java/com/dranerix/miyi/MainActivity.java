/*
 * Runs the app's main screen: four bottom tabs switching fragments through a FragmentSwitcher, and
 * the view side of HomeActivityPresenter, whose results drive a chain of popups from the privacy
 * setting through the luck dialog to either the daily dialog data or a teenager-mode dialog.
 * Methods marked @Subscribe handle EventBus events for tab jumps, unread counts, gift sending,
 * balance and certification prompts and login expiry. A main-thread Handler repeats pollTask to
 * check the user's RTM online state. initView and onResume start it, while onPause, onDestroy and
 * RtmRemoveTimerEvent remove it, the last one for good.
 */
package com.dranerix.miyi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dongtu.sdk.constant.DTGender;
import com.dongtu.store.DongtuStore;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.CallState;
import com.fentavo.commonlibrary.auth.MyAuthorizeActivity;
import com.fentavo.commonlibrary.base.ApiConfig;
import com.fentavo.commonlibrary.base.AppConstants;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.model.BaseModel;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.BalanceNewBean;
import com.fentavo.commonlibrary.bean.CashCountBean;
import com.fentavo.commonlibrary.bean.FreeTempVideoBean;
import com.fentavo.commonlibrary.bean.FreeVideoBean;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.ImChatSpeedBean;
import com.fentavo.commonlibrary.bean.JumpMainBean;
import com.fentavo.commonlibrary.bean.JumpMessageBean;
import com.fentavo.commonlibrary.bean.FreeVideoGiftEvent;
import com.fentavo.commonlibrary.bean.RecentViewBean;
import com.fentavo.commonlibrary.bean.RtcBalanceBean;
import com.fentavo.commonlibrary.bean.RtmRemoveTimerEvent;
import com.fentavo.commonlibrary.bean.SayHelloListBean;
import com.fentavo.commonlibrary.bean.SendGiftBean;
import com.fentavo.commonlibrary.bean.SubVideoBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.bean.TokenAccount;
import com.fentavo.commonlibrary.bean.UnreadBean;
import com.fentavo.commonlibrary.bean.UserInfoBean;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.dialog.BalanceDialog;
import com.fentavo.commonlibrary.dialog.BalanceDialogActivity;
import com.fentavo.commonlibrary.dialog.BalanceDialogNewActivity;
import com.fentavo.commonlibrary.dialog.BalanceNewDialog;
import com.fentavo.commonlibrary.dialog.CertDialog;
import com.fentavo.commonlibrary.dialog.CertDialogActivity;
import com.fentavo.commonlibrary.dialog.TeenagerModeDialog;
import com.fentavo.commonlibrary.dialog.TodayLuckDialog;
import com.fentavo.commonlibrary.remote.ImApiRepository;
import com.fentavo.commonlibrary.util.ActivityStack;
import com.fentavo.commonlibrary.util.ActivityStartUtil;
import com.fentavo.commonlibrary.util.FragmentSwitcher;
import com.fentavo.commonlibrary.util.GiftAnimalUtil;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.SVgaUtil;
import com.fentavo.commonlibrary.util.StrUtils;
import com.fentavo.commonlibrary.util.TimeUtils;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.TodayUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.fentavo.interevent.WebViewActivity;
import com.netease.nim.session.activity.InfoSettingActivity;
import com.netease.nim.uikit.extension.CustomGiftAttachment;
import com.netease.nim.uikit.preference.login.LogoutHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dranerix.miyi.app.AppContext;
import com.dranerix.miyi.bean.TodayLuckBean;
import com.dranerix.miyi.home.presenter.HomeActivityPresenter;
import com.dranerix.miyi.home.view.HomeFragment;
import com.dranerix.miyi.home.view.callback.HomeContentView;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.login.view.OneClickLoginActivity;
import com.dranerix.miyi.mine.ui.MineFragment;
import com.dranerix.miyi.mine.ui.PersonDetailsActivityNew;
import com.dranerix.miyi.msg.MsgFragment;
import com.dranerix.miyi.setting.bean.PrivateSettingBean;
import com.dranerix.miyi.setting.view.TeenagerModeActivity;
import com.dranerix.miyi.story.ui.PublishActivity;
import com.dranerix.miyi.story.ui.StoryFragment;
import com.dranerix.miyi.util.AliveCheckUtil;
import com.dranerix.miyi.util.update.UpdateChecker;
import com.dranerix.miyi.widget.NewWelfare;
import com.dranerix.miyi.widget.PosterDialog;
import com.dranerix.miyi.widget.SignInDialog;
import com.dranerix.miyi.widget.SignInRewardDialog;

import io.agora.openduo.OpenDuoApplication;
import io.agora.openduo.utils.RtmUtils;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AbsBaseActivity implements HomeContentView {

    /* ---------- fragment tags ---------- */
    private String homeFragmentTag = "homeFragment";
    /**
     * Each tag names one fragment in fragmentSwitcher: initFragments registers the fragment under
     * it and the tab handlers look up its index by it, so a tag must match in both places.
     */
    private String storyFragmentTag = "storyFragment";
    private String msgFragmentTag = "msgFragment";
    private String mineFragmentTag = "mineFragment";

    /**
     * pollTask reads this as seconds and multiplies it by 1000 for its repeat delay, while
     * schedulePoll passes it unmultiplied.
     */
    private int pollIntervalSeconds = 30;

    /** Set once RtmRemoveTimerEvent asks for polling to stop. */
    private boolean pollStopped;

    /* ---------- injected tab views ---------- */
    @InjectView(value = R.id.ll_home)
    LinearLayout homeTab;
    @InjectView(value = R.id.ll_store)
    LinearLayout storeTab;
    @InjectView(value = R.id.rl_msg)
    RelativeLayout msgTab;
    @InjectView(value = R.id.ll_mine)
    LinearLayout mineTab;

    @InjectView(value = R.id.iv_home)
    ImageView homeIcon;
    @InjectView(value = R.id.iv_store)
    ImageView storeIcon;
    @InjectView(value = R.id.iv_msg)
    ImageView msgIcon;
    @InjectView(value = R.id.iv_mine)
    ImageView mineIcon;

    /**
     * onUnreadEvent shows and hides unreadFrame and unreadText together.
     */
    @InjectView(value = R.id.tvUnReadFrame)
    FrameLayout unreadFrame;
    @InjectView(value = R.id.tvUnRead)
    TextView unreadText;
    @InjectView(value = R.id.tv_home)
    TextView homeLabel;
    @InjectView(value = R.id.tv_store)
    TextView storeLabel;
    @InjectView(value = R.id.tv_msg)
    TextView msgLabel;
    @InjectView(value = R.id.tv_mine)
    TextView mineLabel;

    /* ---------- injected other views ---------- */
    @InjectView(value = R.id.todayTheFateFrame)
    FrameLayout luckFrame;
    /**
     * publishFrame is made visible only by the story tab, and signFrame only by the mine tab,
     * subject to the theme flag and isMale.
     */
    @InjectView(value = R.id.publishFrame)
    FrameLayout publishFrame;
    @InjectView(value = R.id.ivSignFrame)
    FrameLayout signFrame;
    @InjectView(value = R.id.ivPublish)
    ImageView publishIcon;

    /* ---------- dialogs ---------- */
    private SignInDialog signInDialog;
    /**
     * Dialog references are kept so later callbacks can dismiss the one they opened. luckDialog
     * and teenagerDialog come from static getInstance factories whose previous instance is cleared
     * first.
     */
    private TodayLuckDialog luckDialog;
    private TeenagerModeDialog teenagerDialog;
    private BalanceDialog authDialog;
    private CertDialog realNameDialog;
    /**
     * handleGiftError sets authDialog, realNameDialog and videoAuthDialog. The click handlers on
     * their own buttons dismiss realNameDialog and videoAuthDialog.
     */
    private CertDialog videoAuthDialog;
    /**
     * Set by showJsonResult. showEmpty, showStatusResult and onError dismiss it when it exists.
     */
    NewWelfare welfareDialog;

    /* ---------- fragments ---------- */
    private FragmentSwitcher fragmentSwitcher;
    /**
     * Created in initFragments and handed to fragmentSwitcher, which places them in the
     * R.id.main_body container.
     */
    private HomeFragment homeFragment;
    private StoryFragment storyFragment;
    private MsgFragment msgFragment;
    private MineFragment mineFragment;

    /**
     * Stays false until showUserInfo reports a male gender, so before user info arrives the
     * sign-in entry on the mine tab stays hidden.
     */
    private boolean isMale;

    /* ---------- RTM polling ----------
     * Queries the RTM online state of the current user; repeats while the user
     * is online and retries after re-initialising RTM on failure. */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each run asks the RTM client about one peer: the current user's account id as a string. The
     * chain continues only from the callbacks. A success that reports the user online posts the
     * next run, and a failure re-initialises RTM and posts one too. A success with the user
     * offline or absent from the map posts nothing, which ends the chain until onResume starts it
     * again.
     */
    Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            // An exception thrown before the query is sent, such as from casting the application
            // instance, is printed and ends the chain, because no further run is posted.
            try {
                final String peerId = String.valueOf(UserPrefs.getAccountYx());
                Set<String> peers = new HashSet<>();
                peers.add(peerId);

                ((OpenDuoApplication) OpenDuoApplication.getInstance())
                        .rtmClient()
                        .queryPeersOnlineStatus(peers, new ResultCallback() {
                            @Override
                            public void onSuccess(Object response) {
                                // The response is cast to a map from peer id to online flag and
                                // looked up with the same peerId string that was queried.
                                Map<String, Boolean> map = (Map<String, Boolean>) response;
                                Boolean isOnline = map.get(peerId);
                                // The null check covers a peer missing from the map. Only a true
                                // value schedules the next run.
                                if (isOnline != null && isOnline) {
                                    Log.e(TAG, "rtm onSuccess: +++++++ 用户已经登录");
                                    // With the default of 30, the next query runs 30000 ms later.
                                    handler.postDelayed(pollTask, pollIntervalSeconds * 1000);
                                }
                            }

                            @Override
                            public void onFailure(ErrorInfo errorInfo) {
                                Log.e(TAG, "rtm onFailure: ++++++++" + errorInfo.toString());
                                // RTM is re-initialised before the retry, so the next run queries
                                // the client set up here, again after 30000 ms.
                                RtmUtils.initAgoraRtm(MainActivity.this);
                                handler.postDelayed(pollTask, pollIntervalSeconds * 1000);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Returning a HomeActivityPresenter is what makes the (HomeActivityPresenter) getPresenter()
     * casts throughout this class hold.
     */
    @Override
    protected BasePresenter createPresenter() {
        return createHomePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setHasToolBar(false);
        setStatusBarFlag(true, 0);
        super.onCreate(savedInstanceState);
    }

    /**
     * Empty: loading is started from initView through the presenter instead.
     */
    @Override
    protected void loadData() {
    }

    /**
     * Runs start-up in a fixed order: theme load, view injection, SDK setup, teenager-mode gate,
     * fragments, tab listeners, polling, then the privacy-setting and own-info requests to the
     * presenter.
     */
    @Override
    protected void initView() {
        ((HomeActivityPresenter) getPresenter()).loadAppTheme();
        // Must run before any injected field is used, because selectTab and bindTabClicks below
        // rely on the views it fills.
        ViewInjector.inject(this);

        try {
            // Any exception from this SDK setup is swallowed so it cannot stop the screen from
            // starting.
            DongtuStore.initConfig(this, "YOUR_DONGTU_APP_ID", "YOUR_DONGTU_APP_SECRET");
        } catch (Exception e) {
        }

        // teenager-mode gate: isTeenagerModeOpen() (default true) is true while the mode is off
        if (!UserPrefs.isTeenagerModeOpen()) {
            // Opens TeenagerModeActivity with mode 1 and finishes. The early return skips
            // fragments, listeners and polling, and the isFinishing() check in onResume keeps
            // polling from starting there either.
            TeenagerModeActivity.start(getContext(), 1);
            finish();
            return;
        }
        // Saves today's date, formatted by TodayUtil, under this key every time start-up passes
        // the gate.
        SP.put("欢迎使用app首次弹窗", TodayUtil.getDateFormat().format(new Date()));

        initFragments();
        selectTab(homeIcon);
        // Switches through messages, mine and story before home, so each tab's fragment is
        // switched to once at start-up. Home comes last to match the selectTab(homeIcon) call
        // above.
        fragmentSwitcher.switchToFragment(fragmentSwitcher.getFragmentIndex(msgFragmentTag));
        fragmentSwitcher.switchToFragment(fragmentSwitcher.getFragmentIndex(mineFragmentTag));
        fragmentSwitcher.switchToFragment(fragmentSwitcher.getFragmentIndex(storyFragmentTag));
        fragmentSwitcher.switchToFragment(fragmentSwitcher.getFragmentIndex(homeFragmentTag));

        // Listeners are bound here and not in initClickListener.
        bindTabClicks();

        // Starts the RTM poll chain. syncDongtuUser then pushes the user to the Dongtu SDK.
        schedulePoll();
        syncDongtuUser();

        ((HomeActivityPresenter) getPresenter()).loadPrivateSetting(true);
        ((HomeActivityPresenter) getPresenter()).loadMyInfo();
    }

    /** Pushes the current user into the Dongtu SDK. */
    private void syncDongtuUser() {
        // Sends the account id, the nickname and a gender taken from BaseApp.isIsMan(); the
        // remaining four arguments are null. Exceptions are swallowed.
        try {
            DongtuStore.setUserInfo(UserPrefs.getAccountYx(), UserPrefs.getNickname(),
                    BaseApp.isIsMan() ? DTGender.MALE : DTGender.FEMALE,
                    null, null, null, null);
        } catch (Exception e) {
        }
    }

    private void schedulePoll() {
        // The delay is pollIntervalSeconds used directly as milliseconds: 30 ms with the default,
        // so the first query follows almost at once. Each repeat from pollTask waits 30000 ms.
        handler.postDelayed(pollTask, pollIntervalSeconds);
    }

    /** Stops the RTM poll chain. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeTimerHandler(RtmRemoveTimerEvent event) {
        // The flag keeps onResume from posting pollTask again once it has been removed here.
        pollStopped = true;
        handler.removeCallbacks(pollTask);
    }

    private void initFragments() {
        // The fragments are registered under the tags that the tab handlers later use to look up
        // their index.
        fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager(), R.id.main_body);
        homeFragment = HomeFragment.newInstance("home_fragment");
        storyFragment = StoryFragment.newInstance("story_fragment");
        msgFragment = MsgFragment.newInstance("msg_fragment");
        mineFragment = MineFragment.newInstance("mine_fragment");
        fragmentSwitcher.addFragment(homeFragment, homeFragmentTag);
        fragmentSwitcher.addFragment(storyFragment, storyFragmentTag);
        fragmentSwitcher.addFragment(msgFragment, msgFragmentTag);
        fragmentSwitcher.addFragment(mineFragment, mineFragmentTag);
    }

    /** Marks the given tab icon as selected and highlights its label. */
    private void selectTab(ImageView selected) {
        // Clears all four icons first so that at most one ends up selected. Passing any view other
        // than the four leaves every icon unselected and the label colours unchanged.
        homeIcon.setSelected(false);
        storeIcon.setSelected(false);
        msgIcon.setSelected(false);
        mineIcon.setSelected(false);

        // Each branch selects one icon and gives its label the highlight colour, while resetting
        // the other three labels to the normal colour.
        if (selected == homeIcon) {
            selected.setSelected(true);
            homeLabel.setTextColor(getResources().getColor(R.color.color_network_bar_bg_ee4b62));
            storeLabel.setTextColor(getResources().getColor(R.color.common_normal));
            msgLabel.setTextColor(getResources().getColor(R.color.common_normal));
            mineLabel.setTextColor(getResources().getColor(R.color.common_normal));
        } else if (selected == storeIcon) {
            selected.setSelected(true);
            storeLabel.setTextColor(getResources().getColor(R.color.color_network_bar_bg_ee4b62));
            homeLabel.setTextColor(getResources().getColor(R.color.common_normal));
            msgLabel.setTextColor(getResources().getColor(R.color.common_normal));
            mineLabel.setTextColor(getResources().getColor(R.color.common_normal));
        } else if (selected == msgIcon) {
            selected.setSelected(true);
            msgLabel.setTextColor(getResources().getColor(R.color.color_network_bar_bg_ee4b62));
            homeLabel.setTextColor(getResources().getColor(R.color.common_normal));
            storeLabel.setTextColor(getResources().getColor(R.color.common_normal));
            mineLabel.setTextColor(getResources().getColor(R.color.common_normal));
        } else if (selected == mineIcon) {
            selected.setSelected(true);
            mineLabel.setTextColor(getResources().getColor(R.color.color_network_bar_bg_ee4b62));
            homeLabel.setTextColor(getResources().getColor(R.color.common_normal));
            storeLabel.setTextColor(getResources().getColor(R.color.common_normal));
            msgLabel.setTextColor(getResources().getColor(R.color.common_normal));
        }
    }

    private void bindTabClicks() {
        // Each tab's click goes to its own handler. onJumpIndex reaches the same handlers through
        // performClick.
        homeTab.setOnClickListener(this::onHomeTabClicked);
        storeTab.setOnClickListener(this::onStoryTabClicked);
        msgTab.setOnClickListener(this::onMsgTabClicked);
        mineTab.setOnClickListener(this::onMineTabClicked);
        publishIcon.setOnClickListener(this::onPublishClicked);
        signFrame.setOnClickListener(this::onSignClicked);
    }

    /**
     * Logs the analytics event, selects the icon, shows the home fragment and hides both the
     * sign-in and the publish entries.
     */
    private void onHomeTabClicked(View v) {
        UmengEventUtil.onEvent(AppContext.getInstance(), "shouye_tab");
        selectTab(homeIcon);
        fragmentSwitcher.switchToFragment(fragmentSwitcher.getFragmentIndex(homeFragmentTag));
        // "#00000000" is fully transparent ARGB, so the tab shows no background colour behind it.
        homeTab.setBackgroundColor(Color.parseColor("#00000000"));
        signFrame.setVisibility(View.GONE);
        publishFrame.setVisibility(View.GONE);
    }

    /**
     * The story tab is the only one that makes the publish entry visible.
     */
    private void onStoryTabClicked(View v) {
        UmengEventUtil.onEvent(AppContext.getInstance(), "story_tab");
        selectTab(storeIcon);
        fragmentSwitcher.switchToFragment(fragmentSwitcher.getFragmentIndex(storyFragmentTag));
        storeTab.setBackgroundColor(Color.parseColor("#00000000"));
        signFrame.setVisibility(View.GONE);
        publishFrame.setVisibility(View.VISIBLE);
    }

    private void onMsgTabClicked(View v) {
        UmengEventUtil.onEvent(AppContext.getInstance(), "xiaoxi_tab");
        selectTab(msgIcon);
        fragmentSwitcher.switchToFragment(fragmentSwitcher.getFragmentIndex(msgFragmentTag));
        msgTab.setBackgroundColor(Color.parseColor("#00000000"));
        signFrame.setVisibility(View.GONE);
        publishFrame.setVisibility(View.GONE);
    }

    private void onMineTabClicked(View v) {
        UmengEventUtil.onEvent(AppContext.getInstance(), "my_tab");
        selectTab(mineIcon);
        fragmentSwitcher.switchToFragment(fragmentSwitcher.getFragmentIndex(mineFragmentTag));
        mineTab.setBackgroundColor(Color.parseColor("#00000000"));
        // The sign-in entry can appear only when a stored theme exists and its sign button flag
        // equals 1. A null theme or any other value hides it.
        if (SP.getTheme() != null && SP.getTheme().getSignBtnShow() == 1) {
            // the sign-in entry is shown only to male users
            signFrame.setVisibility(isMale ? View.VISIBLE : View.GONE);
        } else {
            signFrame.setVisibility(View.GONE);
        }
        publishFrame.setVisibility(View.GONE);
    }

    /**
     * Opens PublishActivity for a new post.
     */
    private void onPublishClicked(View v) {
        startActivity(new Intent(getContext(), PublishActivity.class));
    }

    private void onSignClicked(View v) {
        // Opens the sign-in page URL from H5RouterUtil in WebViewActivity with the given title.
        WebViewActivity.start(getContext(), H5RouterUtil.getSigninUrl(), "签到");
    }

    @Override
    protected void initClickListener() {
        // binding lives in bindTabClicks() (called from initView)
    }

    /**
     * createPresenter uses this factory. A subclass may override it, but the casts in this class
     * still need a HomeActivityPresenter.
     */
    protected HomeActivityPresenter createHomePresenter() {
        return new HomeActivityPresenter();
    }

    /* ---------- lifecycle ---------- */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not finish this activity. It starts the device home screen and consumes the
        // key, so the main screen stays alive in the background.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                Intent home = new Intent(Intent.ACTION_MAIN);
                // An ACTION_MAIN intent with CATEGORY_HOME brings up the launcher home screen.
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
                // Only asks the runtime to collect garbage; the back handling does not depend on
                // it.
                System.gc();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Other keys fall through to the default handling, and so does Back when starting the home
        // screen throws.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause clears isColdStart and onDestroy sets it again. So the first resume after launch
        // counts as cold, and each later resume of the same instance logs "Hot_start".
        if (!AppContext.isColdStart) {
            UmengEventUtil.onEvent(AppContext.getInstance(), "Hot_start");
        }
        // Removes any pending run before posting, so repeated resumes never leave two chains
        // running. There is no restart once polling was stopped or the activity is finishing.
        if (!pollStopped && !isFinishing()) {
            handler.removeCallbacks(pollTask);
            schedulePoll();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the pending run while paused. onResume starts the chain again unless polling was
        // stopped through RtmRemoveTimerEvent.
        handler.removeCallbacks(pollTask);
        // Marks later resumes of this instance as hot starts for the check in onResume.
        AppContext.isColdStart = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears gift animation state and removes the pending poll so no run fires after
        // destruction. isColdStart is reset so the next launch counts as cold.
        GiftAnimalUtil.clear();
        handler.removeCallbacks(pollTask);
        AppContext.isColdStart = true;
        // The three certification dialog fields are cleared only when all three are non-null;
        // otherwise they keep their references.
        if (authDialog != null && realNameDialog != null && videoAuthDialog != null) {
            authDialog = null;
            realNameDialog = null;
            videoAuthDialog = null;
        }
    }

    /* ---------- event handlers ---------- */

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpMessageIndex(JumpMessageBean e) {
        try {
            // Index 12 opens InfoSettingActivity for sessionId. Index 13 opens the profile of
            // sessionId parsed as an integer user id. Any other index does nothing. A non-numeric
            // id throws NumberFormatException, which the empty catch swallows.
            if (e.index == 12) {
                InfoSettingActivity.startActivity(getContext(), e.sessionId);
            } else if (e.index == 13) {
                PersonDetailsActivityNew.start(getContext(), Integer.parseInt(e.sessionId), 1);
            }
        } catch (Exception e2) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpIndex(JumpMainBean e) {
        // Indices 0 to 3 map to home, story, messages and mine, and clicking the tab view runs the
        // full tab handler, including its analytics event and entry visibility. Any other index is
        // ignored.
        if (e.index == 0) {
            homeTab.performClick();
        } else if (e.index == 1) {
            storeTab.performClick();
        } else if (e.index == 2) {
            msgTab.performClick();
        } else if (e.index == 3) {
            mineTab.performClick();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadEvent(UnreadBean e) {
        Log.i(TAG, "onUnreadEvent: +++++++" + e.unreadNum);
        // Zero or negative counts hide the badge. Counts of 99 or more show "99+", so 98 shows
        // "98" and 99 already shows "99+".
        if (e.unreadNum <= 0) {
            unreadText.setVisibility(View.GONE);
            unreadFrame.setVisibility(View.GONE);
        } else {
            unreadText.setVisibility(View.VISIBLE);
            unreadFrame.setVisibility(View.VISIBLE);
            unreadText.setText(e.unreadNum >= 99 ? "99+" : "" + e.unreadNum);
        }
    }

    /** sending-gift message construction + dispatch */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpIndex(SendGiftBean e) {
        // Copies every gift field from the event into a custom attachment. The count is stored as
        // a string, so 3 becomes "3".
        CustomGiftAttachment customGiftAttachment = new CustomGiftAttachment();
        customGiftAttachment.setGiftId(e.getGiftId());
        customGiftAttachment.setTitle(e.getTitle());
        customGiftAttachment.setContent(e.getContent());
        customGiftAttachment.setPrice(e.getPrice());
        customGiftAttachment.setImage(e.getImage());
        customGiftAttachment.setSwf(e.getSwf());
        customGiftAttachment.setIdentifier(e.getIdentifier());
        customGiftAttachment.setNums("" + e.getGiftNums());
        // Builds a one-to-one custom message to the event's account, with the given text as its
        // content and the gift attachment.
        IMMessage message = MessageBuilder.createCustomMessage(e.getAccount(),
                SessionTypeEnum.P2P, "送礼物", customGiftAttachment);
        // Subtype 100 is set before the message is handed to sendGiftMessage.
        message.setSubtype(100);
        // The IM message is not sent here. sendGiftMessage first charges the gift on the server
        // and sends the message only after that succeeds.
        sendGiftMessage(message);
    }

    /** 视频 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountBean(FreeVideoBean freeVideoBean) {
        // Re-posts the free-video flag and gift id as a FreeVideoGiftEvent for other subscribers.
        EventBus.getDefault().post(new FreeVideoGiftEvent(freeVideoBean.isFreeVideoEnter, freeVideoBean.giftId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountTempBean(FreeTempVideoBean freeTempVideoBean) {
        // The same relay for the temporary variant, re-posted as a SubVideoBean.
        EventBus.getDefault().post(new SubVideoBean(freeTempVideoBean.isFreeVideoEnter, freeTempVideoBean.giftId));
    }

    /** Opens the balance or certification dialog activity after a 1s delay, depending on the code. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtcBalanceBean(RtcBalanceBean rtcBalanceBean) {
        // Codes 44002, 44001, 44000 and 44011 each open a screen one second later; any other code
        // is ignored. These are the same codes that handleGiftError turns into in-place dialogs.
        if (rtcBalanceBean.code == 44002) {
            // For 44002 the charge flag is first updated to 1, and the reply decides which balance
            // screen opens.
            new ImApiRepository<>().updateChargeFlag(1,
                    new BaseModel.ResultCallback2() {
                        @Override
                        public void successCallback(Object data) {
                            BaseResult<BalanceNewBean> bean = (BaseResult<BalanceNewBean>) data;
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // With balance data, any BalanceDialogNewActivity on top is
                                    // finished and any BalanceNewDialog is dismissed and its
                                    // static instance cleared, so only the newly started activity
                                    // shows. Without data, the plain BalanceDialogActivity opens.
                                    if (bean.data != null) {
                                        if (AliveCheckUtil.isActivityOnTop(getContext(), BalanceDialogNewActivity.class.getName())) {
                                            BalanceDialogNewActivity.instance.finish();
                                        }
                                        if (BalanceNewDialog.instance != null) {
                                            if (BalanceNewDialog.instance.isShowing()) {
                                                BalanceNewDialog.instance.dismiss();
                                            }
                                            BalanceNewDialog.instance = null;
                                        }
                                        BalanceNewBean balanceNewBean = bean.data;
                                        startActivity(new Intent(MainActivity.this, BalanceDialogNewActivity.class)
                                                .putExtra("balance_new_bean", balanceNewBean));
                                    } else {
                                        startActivity(new Intent(MainActivity.this, BalanceDialogActivity.class));
                                    }
                                }
                            }, 1000);
                        }

                        @Override
                        public void failureCallback(String msg, int code) {
                            // Shows the server message; "" + msg turns a null message into the
                            // text "null" instead of throwing.
                            Toast.makeText(getContext(), "" + msg, Toast.LENGTH_SHORT).show();
                        }
                    });
        } else if (rtcBalanceBean.code == 44001) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 实名认证
                    Intent authDialog = new Intent(MainActivity.this, CertDialogActivity.class);
                    // Code 44001 maps to type 2 here, 44000 to type 1 and 44011 to type 3, so
                    // CertDialogActivity can pick its content from the type extra.
                    authDialog.putExtra("type", 2);
                    startActivity(authDialog);
                }
            }, 1000);
        } else if (rtcBalanceBean.code == 44000) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 视频认证
                    Intent authDialog = new Intent(MainActivity.this, CertDialogActivity.class);
                    authDialog.putExtra("type", 1);
                    startActivity(authDialog);
                }
            }, 1000);
        } else if (rtcBalanceBean.code == 44011) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 实名认证
                    Intent authDialog = new Intent(MainActivity.this, CertDialogActivity.class);
                    authDialog.putExtra("type", 3);
                    startActivity(authDialog);
                }
            }, 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void todayLuckIconListener(TodayLuckBean event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecentViewBean(RecentViewBean recentViewBean) {
        // userId must be a decimal integer string. The profile opens with 2 as the third argument,
        // where onJumpMessageIndex passes 1.
        UmengEventUtil.onEvent(AppContext.getInstance(), "shouy_qyougoxq");
        int id = Integer.parseInt(recentViewBean.userId);
        PersonDetailsActivityNew.start(getContext(), id, 2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthEvent(TokenAccount income) {
        hideLoading();
        // Only the unauthorized case is limited to once. The "expire_toast" flag, defaulting to
        // true, is set to false after the first handling, so later unauthorized events do nothing
        // until something sets it back.
        if (income.code == AppConstants.UNAUTHORIZED_CODE) {
            Object flag = SP.get("expire_toast", true);
            // A null value or a Boolean true counts as not yet handled. A value of any other type
            // counts as handled.
            if (flag == null || (flag instanceof Boolean && (Boolean) flag)) {
                ToastUtil.s(getContext(), "登录已过期,请重新登录~");
                SP.put("expire_toast", false);
                LogoutHelper.logout();
                // Each handled case logs out, pops every activity on the stack and starts
                // OneClickLoginActivity through ActivityStartUtil.startMain.
                ActivityStack.popAll();
                ActivityStartUtil.startMain(this, OneClickLoginActivity.class);
            }
        } else if (income.code == AppConstants.SERVER_ERROR_CODE) {
            // The server-error and data-error codes show their own account message and log out
            // every time, with no once-only flag.
            ToastUtil.s(getContext(), "您的账号有违规行为，已被封号");
            LogoutHelper.logout();
            ActivityStack.popAll();
            ActivityStartUtil.startMain(this, OneClickLoginActivity.class);
        } else if (income.code == AppConstants.DATA_ERROR_CODE) {
            ToastUtil.s(getContext(), "您的账号存在异常,已被冻结");
            LogoutHelper.logout();
            ActivityStack.popAll();
            ActivityStartUtil.startMain(this, OneClickLoginActivity.class);
        } else if (income.code == AppConstants.VERSION_ERROR_CODE) {
            // The version-error code logs out without any message.
            LogoutHelper.logout();
            ActivityStack.popAll();
            ActivityStartUtil.startMain(this, OneClickLoginActivity.class);
        }
    }

    /* ---------- gift send / IM ---------- */

    private void sendGiftMessage(IMMessage imMessage) {
        try {
            // The current activity is captured before the request, so the success animations
            // target the screen that was on top when the gift was sent.
            Activity currentActivity = ActivityStack.getCurrentActivity();
            // Charges the gift on the server using the message's session id as receiver and the
            // gift id and count from its attachment.
            new ImApiRepository<>().sendGift(imMessage.getSessionId(),
                    ((CustomGiftAttachment) imMessage.getAttachment()).getGiftId(),
                    ((CustomGiftAttachment) imMessage.getAttachment()).nums,
                    new BaseModel.ResultCallback2() {
                        @Override
                        public void successCallback(Object object) {
                            // On success the reply carries the level and the new cash balance.
                            ImChatSpeedBean speedBean = (ImChatSpeedBean) object;
                            //发送礼物扣费成功
                            UmengEventUtil.onEvent(BaseApp.getInstance(), "siliao_liwusuccess");
                            Log.i("Mainactivity", "successCallback  发送礼物扣费成功" + speedBean.toString());
                            // Updates the shared call status with the returned level.
                            CallState.getInstance().setCallStatus(speedBean.getLevel());
                            // The IM message goes out only after the charge succeeded.
                            sendIMMessage(imMessage);
                            //余额
                            CashCountBean cashCountBean = new CashCountBean();
                            // Posts the new balance so other subscribers can update their cash
                            // display.
                            cashCountBean.cashCount = speedBean.getCash();
                            EventBus.getDefault().post(cashCountBean);
                            String swf = ((CustomGiftAttachment) imMessage.getAttachment()).getSwf();
                            // A swf that is not a URL plays the image-based animation with the
                            // gift count. A URL swf plays through SVgaUtil, but only when the
                            // video beauty setting is 0; otherwise nothing plays.
                            if (!StrUtils.isUrl(swf)) {
                                // no gift animation for the "shipinquan" item
                                if (!"shipinquan".equals(((CustomGiftAttachment) imMessage.getAttachment()).getIdentifier())) {
                                    GiftAnimalUtil.startAnimal(currentActivity, ((CustomGiftAttachment) imMessage.getAttachment()).getImage() + "",
                                            ((CustomGiftAttachment) imMessage.getAttachment()).getNums());
                                }
                            } else if (0 == UserPrefs.getVideoSettingBeauty()) {
                                SVgaUtil.getInstance().startAnimal(currentActivity, swf);
                            }
                        }

                        @Override
                        public void failureCallback(String errMsg, int errCode) {
                            // Failures go to handleGiftError, which chooses a dialog by error
                            // code.
                            handleGiftError(errMsg, errCode);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendIMMessage(IMMessage imMessage) {
        // The callbacks are empty, so the outcome of the send is not acted on here.
        NIMClient.getService(MsgService.class)
                .sendMessage(imMessage, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void o) {
                    }

                    @Override
                    public void onFailed(int i) {
                    }

                    @Override
                    public void onException(Throwable throwable) {
                    }
                });
    }

    private void handleGiftError(String errMsg, int errCode) {
        try {
            // Dialogs attach to whatever activity is on top now. With none, or with one that is
            // finishing, the error is dropped without any message.
            Activity currentActivity = ActivityStack.getCurrentActivity();
            if (currentActivity == null
                    || currentActivity.isFinishing()) {
                return;
            }

            // Codes match onRtcBalanceBean. 44002 opens a balance dialog. 44001 and 44011 open a
            // CertDialog with hint types 2 and 3 whose button leads to MyAuthorizeActivity. 44000
            // opens one with hint type 1 that leads to the video route. Any other code toasts
            // errMsg.
            if (errCode == 44002) {
                if (!currentActivity.isDestroyed()) {
                    new ImApiRepository<>().updateChargeFlag(1,
                            new BaseModel.ResultCallback2() {
                                @Override
                                public void successCallback(Object data) {
                                    // The charge-flag reply is asynchronous, so the activity is
                                    // checked again before a dialog is attached to it.
                                    if (currentActivity.isDestroyed()) {
                                        return;
                                    }
                                    BaseResult<BalanceNewBean> bean = (BaseResult<BalanceNewBean>) data;
                                    if (bean.data != null) {
                                        // Both static balance dialogs, instance and chargeDialog,
                                        // are dismissed and cleared in either branch, so no
                                        // earlier one stays on screen under the new dialog.
                                        if (BalanceNewDialog.instance != null) {
                                            if (BalanceNewDialog.instance.isShowing()) {
                                                BalanceNewDialog.instance.dismiss();
                                            }
                                            BalanceNewDialog.instance = null;
                                        }
                                        if (BalanceNewDialog.chargeDialog != null) {
                                            if (BalanceNewDialog.chargeDialog.isShowing()) {
                                                BalanceNewDialog.chargeDialog.dismiss();
                                            }
                                            BalanceNewDialog.chargeDialog = null;
                                        }
                                        BalanceNewBean balanceNewBean = bean.data;
                                        // With balance data, a BalanceNewDialog in mode 1 is shown
                                        // on the captured activity. Without data, the older
                                        // BalanceDialog below is used.
                                        BalanceNewDialog.getInstance(currentActivity, balanceNewBean, 1).show();
                                    } else {
                                        if (BalanceNewDialog.instance != null) {
                                            if (BalanceNewDialog.instance.isShowing()) {
                                                BalanceNewDialog.instance.dismiss();
                                            }
                                            BalanceNewDialog.instance = null;
                                        }
                                        if (BalanceNewDialog.chargeDialog != null) {
                                            if (BalanceNewDialog.chargeDialog.isShowing()) {
                                                BalanceNewDialog.chargeDialog.dismiss();
                                            }
                                            BalanceNewDialog.chargeDialog = null;
                                        }

                                        // Kept in authDialog so onDestroy can drop the reference.
                                        authDialog = new BalanceDialog(currentActivity, 1);
                                        authDialog.show();
                                        authDialog.setGoVisible(true);
                                    }
                                }

                                @Override
                                public void failureCallback(String msg, int code) {
                                    Toast.makeText(currentActivity, "" + msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            } else if (errCode == 44001) {
                if (!currentActivity.isDestroyed()) {
                    realNameDialog = new CertDialog(currentActivity, R.style.loading_dialog);
                    realNameDialog.show();
                    realNameDialog.setTitle("实名认证");
                    realNameDialog.setHintByType(2);
                    // The handler captures currentActivity, so the authorisation screen starts
                    // from the activity the dialog sits on.
                    realNameDialog.getTVGo().setOnClickListener(view -> onRealNameAuthClicked(currentActivity, view));
                }
            } else if (errCode == 44011) {
                if (!currentActivity.isDestroyed()) {
                    realNameDialog = new CertDialog(currentActivity, R.style.loading_dialog);
                    realNameDialog.show();
                    realNameDialog.setTitle("实名认证");
                    realNameDialog.setHintByType(3);
                    // The same dialog as for 44001 but with hint type 3. Its button runs
                    // onRealNameConfirmClicked, which opens the same screen as
                    // onRealNameAuthClicked.
                    realNameDialog.getTVGo().setOnClickListener(view -> onRealNameConfirmClicked(currentActivity, view));
                }
            } else if (errCode == 44000) {
                if (!currentActivity.isDestroyed()) {
                    videoAuthDialog = new CertDialog(currentActivity, R.style.loading_dialog);
                    videoAuthDialog.show();
                    videoAuthDialog.setTitle("视频认证");
                    videoAuthDialog.setHintByType(1);
                    // The video dialog's button uses onVideoAuthClicked, which navigates by route
                    // and needs no activity argument.
                    videoAuthDialog.getTVGo().setOnClickListener(this::onVideoAuthClicked);
                }
            } else {
                // Unknown codes show errMsg as a toast for 1000 ms.
                ToastUtil.showToast(getContext(), errMsg, 1000);
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Dismisses the shared realNameDialog field, which holds the latest dialog built for 44001 or
     * 44011, then opens MyAuthorizeActivity with author type 1 from the given activity.
     */
    private void onRealNameAuthClicked(Activity a, View v) {
        realNameDialog.dismiss();

        Intent intent = new Intent(a, MyAuthorizeActivity.class);
        intent.putExtra("key_input_info_author_type", 1);
        a.startActivity(intent);
    }

    private void onRealNameConfirmClicked(Activity a, View v) {
        realNameDialog.dismiss();

        Intent intent = new Intent(a, MyAuthorizeActivity.class);
        intent.putExtra("key_input_info_author_type", 1);
        a.startActivity(intent);
    }

    private void onVideoAuthClicked(View v) {
        videoAuthDialog.dismiss();

        // Opens the video authorisation screen by its ARouter path rather than by class.
        ARouter.getInstance().build("/commonlibrary/auth/VideoAuthorizeActivity").navigation();
    }

    /* ---------- MVP callbacks ---------- */

    @Override
    public void onRefreshDone() {
        hideLoading();
    }

    /** Shows the welfare dialog; its button claims the task reward. */
    @Override
    public void showJsonResult(JSONObject object) {
        try {
            // Needs "title1" and "title2" up front and "task_id" when the button is pressed. A
            // missing key throws JSONException, which is printed, and then no dialog, or no reward
            // request, follows.
            String data = object.get("title1").toString();
            String data2 = object.get("title2").toString();
            welfareDialog = new NewWelfare(this, R.style.DialogStyle);
            welfareDialog.show();
            welfareDialog.setTvTitle1("" + data);
            welfareDialog.setTvTitle2("" + data2);
            welfareDialog.getTVGo().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Loading is shown before the reward request. showEmpty, showStatusResult and
                    // onError are the callbacks here that hide it again.
                    showLoading();
                    try {
                        ((HomeActivityPresenter) getPresenter()).receiveTaskReward(
                                Integer.parseInt(object.get("task_id").toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 检测是否要更新版本 */
    @Override
    public void handleJsonData(JSONObject object) {
        try {
            // Packs four fields into one comma-joined string, for example version "2.0", content
            // "fix" and force true give "2.0,<url>,fix,true", which UpdateChecker receives along
            // with the API base URL. A "force" value that is not a Boolean throws
            // ClassCastException, which is caught below.
            String version = object.get("version").toString() + "," + object.get("url").
                    toString() + "," + object.get("content").toString() + "," +
                    (boolean) object.get("force");
            new UpdateChecker(ApiConfig.getApiUrl(), version, this).checkUpdate(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Shows the sign-in dialog. */
    @Override
    public void handleConfig(JSONObject object) {
        try {
            UmengEventUtil.onEvent(BaseApp.getInstance(), "qiand_tanc");
            // "index" must be an Integer and "rewards" a JSONArray. Anything else throws and is
            // caught, leaving no dialog shown.
            int index = (int) object.get("index");
            // The static dialogSelectCall is dismissed and cleared first, so no earlier sign-in
            // dialog stays on screen.
            if (SignInDialog.dialogSelectCall != null) {
                if (SignInDialog.dialogSelectCall.isShowing()) {
                    SignInDialog.dialogSelectCall.dismiss();
                }
                SignInDialog.dialogSelectCall = null;
            }
            signInDialog = SignInDialog.getInstance(getContext(), R.style.loading_dialog);
            signInDialog.show();
            signInDialog.setContent(index, (JSONArray) object.get("rewards"));
            // The claim button only requests the sign-in. showMessage later dismisses signInDialog
            // and shows the reward.
            signInDialog.getTvGo().setOnClickListener(MainActivity.this::onSignRewardClicked);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the claim event and asks the presenter to perform the sign-in.
     */
    private void onSignRewardClicked(View v) {
        UmengEventUtil.onEvent(BaseApp.getInstance(), "qiandao_lingjiang");
        ((HomeActivityPresenter) getPresenter()).loadSignIn();
    }

    /** Poster popover dialog */
    @Override
    public void handleExtra(JSONObject object) {
        try {
            // "image_url" and "url" must be strings. The poster shows the image, and tapping it
            // opens url in WebViewActivity.
            String image_url = (String) object.get("image_url");
            String url = (String) object.get("url");
            PosterDialog posterDialog = new PosterDialog(this, R.style.loading_dialog);
            posterDialog.show();
            posterDialog.setUrl(image_url);
            posterDialog.getIvPoster().setOnClickListener(view -> onPosterClicked(url, view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPosterClicked(String url, View v) {
        WebViewActivity.start(getContext(), url);
    }

    @Override
    public void showEmpty() {
        // Reports a successful claim, closes the welfare dialog if there is one and hides loading.
        ToastUtil.s(getContext(), "领取成功");
        if (welfareDialog != null) {
            welfareDialog.dismiss();
        }
        hideLoading();
    }

    @Override
    public void showSayHelloList(SayHelloListBean sayHelloListBean, boolean getDialog) {
        // Stores whether the luck entry button should show, before any branch runs.
        UserPrefs.setTodayLuckIcon(sayHelloListBean.isShowBtn());
        // When the server asks for no dialog, the message is toasted only when getDialog is false.
        // The chain then moves to showDailyDialogs, which returns at once when getDialog is false.
        if (!sayHelloListBean.isIsDialog()) {
            if (!getDialog) ToastUtil.s(getContext(), "" + sayHelloListBean.getMsg());
            showDailyDialogs(getDialog);
            return;
        }
        // A dialog with users saves the list and shows the luck dialog. An empty list behaves like
        // the no-dialog case.
        if (sayHelloListBean.getUsers().size() > 0) {
            UserPrefs.saveSayHelloList(sayHelloListBean.getUsers());
            showLuckDialog(sayHelloListBean.getUsers(), getDialog);
        } else {
            if (!getDialog) ToastUtil.s(getContext(), "" + sayHelloListBean.getMsg());
            showDailyDialogs(getDialog);
        }
    }

    @Override
    public void showDialog(TodayLuckDialog dialog, boolean getDialog) {
        // Dismisses the given dialog if it is showing, then reloads the luck list with true,
        // whatever getDialog was.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ((HomeActivityPresenter) getPresenter()).loadSayHelloList(true);
    }

    @Override
    public void showStatusResult(String msg, int status, boolean loadTodayLuckList) {
        // Acts only when loadTodayLuckList is false: it hides loading, closes the welfare dialog
        // and toasts msg.
        if (!loadTodayLuckList) {
            hideLoading();
            if (welfareDialog != null) {
                welfareDialog.dismiss();
            }
            ToastUtil.s(getContext(), "" + msg);
        }
    }

    @Override
    public void showPrivateSettingState(PrivateSettingBean data, boolean loadSayHelloList) {
        // When luck is on, the list load decides what to show. When luck is off, the luck entry is
        // hidden and the daily dialogs follow at once.
        if (data.open_luck) {
            ((HomeActivityPresenter) getPresenter()).loadSayHelloList(true);
        } else {
            luckFrame.setVisibility((loadSayHelloList && data.open_luck) ? View.VISIBLE : View.GONE);
            showDailyDialogs(loadSayHelloList);
        }
    }

    @Override
    public void showUserInfo(UserInfoBean data) {
        // Compares the gender string with GenderEnum.MALE.toString(). Any other value, including
        // null, leaves isMale false.
        isMale = GenderEnum.MALE.toString().equals(data.getGender());
    }

    /**
     * Loads the dialog data, or shows the teenager-mode dialog instead.
     */
    public void showDailyDialogs(boolean loadSayHelloList) {
        // False means the call is not part of the start-up chain, so nothing is shown.
        if (!loadSayHelloList) {
            return;
        }
        // Dialog data loads only when both the teenager-mode dialog flag and
        // TimeUtils.secondsNextEarlyMorningFlag are false. If either is true, the teenager-mode
        // dialog appears instead, and its buttons call loadDialogData after dismissing it.
        if (!UserPrefs.isTeenagerModeDialog() && !TimeUtils.secondsNextEarlyMorningFlag) {
            ((HomeActivityPresenter) getPresenter()).loadDialogData();
        } else {
            showTeenagerDialog();
        }
    }

    @Override
    public void showMessage(String title, String content) {
        // Handles the sign-in result: hides loading, closes the sign-in dialog and shows the
        // reward with the given title and content.
        hideLoading();
        UmengEventUtil.onEvent(BaseApp.getInstance(), "qiand_lingj");
        if (signInDialog != null) {
            signInDialog.dismiss();
        }
        SignInRewardDialog signInRewardDialog = new SignInRewardDialog(this, R.style.loading_dialog);
        signInRewardDialog.show();
        signInRewardDialog.setGoContent("" + title, content);
    }

    @Override
    public void showTheme(ThemeBean body) {
        // A null theme stores the JSON of a default ThemeBean, so the "theme" entry is written on
        // every call.
        if (body != null) {
            SP.put("theme", com.alibaba.fastjson.JSONObject.toJSONString(body));
        } else {
            SP.put("theme", com.alibaba.fastjson.JSONObject.toJSONString(new ThemeBean()));
        }
    }

    @Override
    public void onError(String msg, int errorCode) {
        // On a presenter error the welfare dialog closes and msg is toasted. The chain then
        // continues exactly as showDailyDialogs(true) would.
        hideLoading();
        if (welfareDialog != null) {
            welfareDialog.dismiss();
        }
        ToastUtil.s(getContext(), "" + msg);
        if (!UserPrefs.isTeenagerModeDialog() && !TimeUtils.secondsNextEarlyMorningFlag) {
            ((HomeActivityPresenter) getPresenter()).loadDialogData();
        } else {
            showTeenagerDialog();
        }
    }

    /**
     * Builds the luck dialog for usersBeans and wires its two buttons. Any exception is printed
     * and the dialog may stay unshown.
     */
    public void showLuckDialog(List<SayHelloListBean.UsersBean> usersBeans, boolean getDialog) {
        try {
            // A dialog is never shown on an activity that is finishing or destroyed.
            if (isFinishing()) {
                return;
            }
            if (isDestroyed()) {
                return;
            }
            // The static instance is dismissed and cleared first, so no earlier luck dialog
            // remains on screen.
            if (TodayLuckDialog.instance != null) {
                if (TodayLuckDialog.instance.isShowing()) {
                    TodayLuckDialog.instance.dismiss();
                }
                TodayLuckDialog.instance = null;
            }
            luckDialog = TodayLuckDialog.getInstance(getContext());
            // Neither an outside touch nor Back closes it; only its two buttons do.
            luckDialog.setCanceledOnTouchOutside(false);
            luckDialog.setCancelable(false);
            luckDialog.show();
            UmengEventUtil.onEvent(AppContext.getInstance(), "today_luck_dialog");

            List<SayHelloListBean.UsersBean> finalList = usersBeans;
            luckDialog.showUsers(usersBeans);
            // Confirm greets every listed user, and close records the choice and resumes the
            // chain.
            luckDialog.getGoLayout().setOnClickListener(view -> onLuckConfirmClicked(finalList, getDialog, view));
            luckDialog.getCloseButton().setOnClickListener(view -> onLuckCloseClicked(getDialog, view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records choice 1 for the luck dialog, then runs the alive check. The greeting request is
     * sent only from proceed, and only while luckDialog is set.
     */
    private void onLuckConfirmClicked(List finalList, boolean getDialog, View v) {
        UmengEventUtil.onEvent(AppContext.getInstance(), "today_luck_dialog_btn");
        UserPrefs.setTodayLuckDialog(1);
        AliveCheckUtil.checkAliveAndProceed(this, 2, null, true, new AliveCheckUtil.AliveCallback() {
            @Override
            public void proceed() {
                if (luckDialog != null) {
                    sendLuckRequest(finalList, luckDialog, getDialog);
                }
            }
        });
    }

    private void onLuckCloseClicked(boolean getDialog, View v) {
        UmengEventUtil.onEvent(AppContext.getInstance(), "today_luck_dialog_close");

        // Records choice 2. The chain continues only when getDialog is true and the dialog was
        // still showing, using the same gate as showDailyDialogs.
        UserPrefs.setTodayLuckDialog(2);
        if (luckDialog != null && luckDialog.isShowing()) {
            luckDialog.dismiss();
            if (getDialog) {
                if (!UserPrefs.isTeenagerModeDialog() && !TimeUtils.secondsNextEarlyMorningFlag) {
                    ((HomeActivityPresenter) getPresenter()).loadDialogData();
                } else {
                    showTeenagerDialog();
                }
            }
        }
    }

    /** Sends the ids of the listed users to the presenter. */
    public void sendLuckRequest(List<SayHelloListBean.UsersBean> msgUsersList, TodayLuckDialog todayLuckDialog, boolean getDialog) {
        // Turns each user's id into a string, so ids 7 and 12 give ["7", "12"]. An empty list
        // gives an empty array.
        List<String> cids = new ArrayList<>();
        for (int i = 0; i < msgUsersList.size(); ++i) {
            cids.add(msgUsersList.get(i).getId() + "");
        }
        String[] uids = cids.toArray(new String[cids.size()]);
        ((HomeActivityPresenter) getPresenter()).sendSayHelloToUsers(uids, todayLuckDialog, getDialog);
    }

    private void showTeenagerDialog() {
        try {
            if (isFinishing()) {
                return;
            }
            if (isDestroyed()) {
                return;
            }
            // Uses the same pattern as showLuckDialog: it skips a finishing or destroyed activity,
            // clears any previous static dialog, then shows one that cannot be cancelled.
            if (TeenagerModeDialog.instance != null) {
                if (TeenagerModeDialog.instance.isShowing()) {
                    TeenagerModeDialog.instance.dismiss();
                }
                TeenagerModeDialog.instance = null;
            }
            teenagerDialog = TeenagerModeDialog.getInstance(getContext());
            teenagerDialog.setCanceledOnTouchOutside(false);
            teenagerDialog.setCancelable(false);
            teenagerDialog.show();
            // Both buttons clear the teenager-mode dialog flag, so the next showDailyDialogs goes
            // to loadDialogData unless secondsNextEarlyMorningFlag is true.
            teenagerDialog.getTeenagerLayout().setOnClickListener(this::onTeenagerModeClicked);
            teenagerDialog.getKnowLayout().setOnClickListener(this::onTeenagerKnowClicked);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onTeenagerModeClicked(View v) {
        // 进入青少年模式
        UmengEventUtil.onEvent(BaseApp.getInstance(), "teenager_mode");
        UserPrefs.setTeenagerModeDialog(false);
        // Opens TeenagerModeActivity with mode 3, then dismisses the dialog and loads the dialog
        // data. The load is skipped if teenagerDialog is null.
        TeenagerModeActivity.start(getContext(), 3);
        if (teenagerDialog != null) {
            teenagerDialog.dismiss();
            ((HomeActivityPresenter) getPresenter()).loadDialogData();
        }
    }

    private void onTeenagerKnowClicked(View v) {
        // 我知道了
        UmengEventUtil.onEvent(BaseApp.getInstance(), "teenager_mode_know");
        // Does the same as the mode button, without opening TeenagerModeActivity.
        UserPrefs.setTeenagerModeDialog(false);
        if (teenagerDialog != null) {
            teenagerDialog.dismiss();
            ((HomeActivityPresenter) getPresenter()).loadDialogData();
        }
    }

    /**
     * Returns this activity, which the dialogs and intents in this class use as their Context.
     */
    @Override
    public Context getContext() {
        return MainActivity.this;
    }
}
