/*
 * Shows a user's profile screen: a photo banner, identity badges, a voice intro player, two tabs
 * and bottom action bars. start() passes a user id and a flag, and initView reads them, decides
 * isOwnProfile and asks UserDetailsPresenter to load the details. Results come back through the
 * UserDetailsView callbacks showUserDetails, showDetailsEmpty and onError. showUserDetails runs
 * showUserInfo, which picks a layout from the account status and, only for status 2 and the
 * default case, calls updateBottomBar and bindUserDetails; setupViewPager then builds the tabs.
 * The follow, chat, video-call and voice handlers read the shared fields userId, personFlag,
 * isOwnProfile, userDetails, audioUrl and audioDuration that those steps fill in.
 */
package com.dranerix.miyi.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.adapter.TabPagerAdapter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.JumpMessageBean;
import com.fentavo.commonlibrary.bean.UserDetailsBean;
import com.fentavo.commonlibrary.dialog.ShowActivity;
import com.fentavo.commonlibrary.dialog.KnowDialog;
import com.fentavo.commonlibrary.CallState;
import com.fentavo.commonlibrary.permission.PermissionCallback;
import com.fentavo.commonlibrary.permission.PermissionRequest;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.util.DialogUtil;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.commonlibrary.util.MediaPlayUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.fentavo.commonlibrary.util.indicator.IndicatorUtils;
import com.netease.nim.session.activity.InfoSettingActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dranerix.miyi.R;
import com.dranerix.miyi.app.AppContext;
import com.dranerix.miyi.mine.presenter.UserDetailsPresenter;
import com.dranerix.miyi.mine.view.UserDetailsView;
import com.dranerix.miyi.mine.fragment.PersonallyDynamicFragment;
import com.dranerix.miyi.mine.fragment.PersonallyInformationFragment;
import com.dranerix.miyi.story.ui.PublishActivity;
import com.dranerix.miyi.util.AliveCheckUtil;
import com.dranerix.miyi.util.FileLogger;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts both as the AppBarLayout offset listener, registered in onResume and removed in onPause,
 * and as the view the presenter reports into.
 */
public class PersonDetailsActivityNew extends AbsBaseActivity implements AppBarLayout.OnOffsetChangedListener, UserDetailsView {

    @BindView(R.id.id_appbarlayout)
    AppBarLayout appBar;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_im_chat)
    LinearLayout btnImChat;
    @BindView(R.id.btn_video_chat)
    LinearLayout btnVideoChat;
    @BindView(R.id.btn_more)
    ImageView btnMore;
    @BindView(R.id.toolbar2)
    RelativeLayout mToolbar;
    @BindView(R.id.rl_describe)
    RelativeLayout rlDescribe;
    @BindView(R.id.moreBtn)
    ImageView moreBtn;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tv_account_copy_status)
    TextView tvAccountCopyStatus;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.ivPersonHeadImage)
    NiceImageView ivPersonHeadImage;
    @BindView(R.id.personHeadImageLL)
    LinearLayout personHeadImageLL;
    @BindView(R.id.ll_audio)
    LinearLayout llAudio;
    @BindView(R.id.iv_gender_icon)
    ImageView ivGenderIcon;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.iv_level_icon)
    ImageView ivLevelIcon;
    @BindView(R.id.iv_level)
    TextView ivLevel;
    @BindView(R.id.ll_gender_bg)
    LinearLayout llGenderBg;
    @BindView(R.id.ll_level_bg)
    LinearLayout llLevelBg;
    @BindView(R.id.tv_play_time)
    TextView tvPlayTime;
    @BindView(R.id.iv_play_state)
    ImageView ivPlayState;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.myMainScrollView)
    NestedScrollView mScrollview;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.online_banner_ll)
    LinearLayout online_banner_ll;
    @BindView(R.id.tv_online_banner)
    TextView tv_online_banner;
    @BindView(R.id.iv_online1)
    ImageView iv_online1;
    @BindView(R.id.focusLL)
    LinearLayout focusLL;
    @BindView(R.id.iv_focus)
    ImageView iv_focus;
    @BindView(R.id.tv_focus)
    TextView tvFocus;
    @BindView(R.id.btn_send_story)
    LinearLayout btnSendStory;
    @BindView(R.id.tvPublish)
    TextView tvPublish;
    @BindView(R.id.btn_edit_userInfo)
    LinearLayout btnEditUserInfo;
    @BindView(R.id.personCoordinatorLL)
    CoordinatorLayout personCoordinatorLL;
    @BindView(R.id.iv_online)
    ImageView iv_online;
    @BindView(R.id.topToolBarLL)
    LinearLayout topToolBarLL;
    @BindView(R.id.iv_cert_logo)
    ImageView ivCertLogo;
    @BindView(R.id.tv_video_name)
    TextView tvVideoName;
    @BindView(R.id.tv_video_price_str)
    TextView tvVideoPriceStr;
    @BindView(R.id.personDetailsIndexCardLL)
    LinearLayout personDetailsIndexCardLL;
    @BindView(R.id.userInfoText)
    TextView userInfoText;
    @BindView(R.id.personHeadText)
    TextView personHeadText;
    @BindView(R.id.ll_edit_bottom)
    LinearLayout llEditBottom;
    @BindView(R.id.iv_real)
    ImageView iv_real;
    @BindView(R.id.personallyRL)
    RelativeLayout personallyRL;
    @BindView(R.id.backRtn)
    ImageView backRtn;

    /**
     * Extra key written by start and read back in initView; the flag extra uses the literal
     * "person_flag" in both places instead.
     */
    public static String userIdExtra = "userId";
    /**
     * Launches the screen for one user. personFlag selects special paths later: 1 makes a granted
     * video call finish the screen and post JumpMessageBean(1), and 4 enables the detailed events
     * with the extra map.
     */
    public static void start(Context context, int userId, int personFlag) {
        Intent intent = new Intent(context, PersonDetailsActivityNew.class);
        intent.putExtra(userIdExtra, userId);
        intent.putExtra("person_flag", personFlag);
        context.startActivity(intent);
    }

    /**
     * Reused list that setupViewPager clears and refills with exactly two fragments each time
     * details arrive.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TabPagerAdapter pagerAdapter;
    /**
     * tabTitles and tabKeys are parallel by index: index 0 is the information fragment and index 1
     * the dynamic fragment. tabTitles.length also sets how many indicator titles are drawn.
     */
    private String[] tabTitles = {"资料", "动态"};
    private String[] tabKeys = {"information", "dynamic"};
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    /**
     * Countdown for the voice label; set on each PLAYING state, and cancelled and cleared before a
     * replay and in onDestroy.
     */
    private CountDownTimer playTimer;
    /**
     * Created with the activity and kept for its whole life; playVoice releases it before each
     * play and onDestroy releases it at the end.
     */
    private MediaPlayUtil audioPlayer = new MediaPlayUtil();

    private int userId;
    private int personFlag;

    /**
     * audioUrl and audioDuration come from voiceinfo in bindUserDetails or the status 4 branch.
     * The duration is in milliseconds, since every display divides it by 1000.
     */
    private String audioUrl;
    private long audioDuration;
    /**
     * Set once in initView by comparing the stored account id with userId, and read by the bottom
     * bar, page and title-click logic.
     */
    private boolean isOwnProfile;
    private List<String> tags = new ArrayList<>();
    private UserDetailsBean userDetails;
    /**
     * Becomes true in onRestart and never resets, so after the screen has been left and returned
     * to, the three click handlers stop sending their flag-4 event with the details map.
     */
    private boolean restarted = false;
    /**
     * Copied from the details in showUserInfo; the status 3 and 4 branches combine it with a
     * non-zero level to decide whether the level badge shows.
     */
    private boolean hideLevel;

    /**
     * Delegates to newPresenter. Every getPresenter() cast to UserDetailsPresenter in this class
     * relies on the object it returns being of that type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The tool bar and status bar flags are set before super.onCreate, so they are already in
     * place for anything the base class does during creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setHasToolBar(false);
        setStatusBarFlag(true, 0x00);
        super.onCreate(savedInstanceState);
    }

    protected UserDetailsPresenter newPresenter() {
        return new UserDetailsPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personally_new2;
    }

    /**
     * Reads the extras, with -1 for a missing user id and 0 for a missing flag, prepares static
     * views, then shows the loading state and requests the details. hideLoading runs later in
     * showUserInfo, bindUserDetails or onError.
     */
    @Override
    protected void initView() {
        Intent intent = getIntent();
        userId = intent.getIntExtra(userIdExtra, -1);
        personFlag = intent.getIntExtra("person_flag", 0);

        //圆角头像 圆角图片
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.publish_bg);
        // Wraps the publish background bitmap in a drawable with 80 px rounded corners and uses it
        // as the send-story button background.
        RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
        roundDrawable.setCornerRadius(80F);
        btnSendStory.setBackground(roundDrawable);

        // Compares as strings, so userId 1024 matches a stored account "1024"; a missing extra
        // compares "-1".
        isOwnProfile = UserPrefs.getAccountYx().equals(String.valueOf(userId));
        // Your own profile hides the follow text and the more button and shows the edit bar
        // instead of the chat/call bar.
        if (isOwnProfile) {
            tvFocus.setVisibility(View.GONE);
            btnMore.setVisibility(View.GONE);
        }
        llBottom.setVisibility(isOwnProfile ? View.GONE : View.VISIBLE);
        llEditBottom.setVisibility(isOwnProfile ? View.VISIBLE : View.GONE);

//        设置scrollview的最小高度为屏幕高度-toolbar高度
        DisplayMetrics dm = new DisplayMetrics();
        // Minimum scroll height is the screen height minus the theme's action bar size, for
        // example 2340 - 168 = 2172 px. If the theme does not resolve actionBarSize, the
        // subtraction uses 0 and the minimum equals the full screen height.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenHeight = dm.heightPixels;
        int mActionBarSize = 0;
        TypedValue typedValue = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            mActionBarSize = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        }
        mScrollview.setMinimumHeight(mScreenHeight - mActionBarSize);

        // Loading stays visible until one of the result callbacks hides it.
        showLoading();
        ((UserDetailsPresenter) getPresenter()).loadUserDetails(userId);
    }

    /**
     * Marks a return to this screen; see the restarted field.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        restarted = true;
    }

    /**
     * Left empty because the request is already sent at the end of initView.
     */
    @Override
    protected void loadData() {
    }

    /**
     * The whole setup is in one try block, so an exception on any line, such as the
     * LinearLayout.LayoutParams cast failing, is printed and every listener after that line stays
     * unset.
     */
    @Override
    protected void initClickListener() {
        try {
            // Grows the toolbar height in place by the status bar height, to account for the
            // status bar the tool bar flags set up in onCreate.
            ViewGroup.LayoutParams layoutParams = mToolbar.getLayoutParams();
            ((LinearLayout.LayoutParams) layoutParams).height += ScreenUtil.getStatusBarHeight(this);
            // The two back buttons both call toolbarFinish and the two more buttons both open
            // InfoSettingActivity with the user id as a string.
            btnBack.setOnClickListener(v -> onBackIconClick(v));
            btnMore.setOnClickListener(v -> openSettingsFromMenu(v));

            backRtn.setOnClickListener(v -> onBackClick(v));
            moreBtn.setOnClickListener(v -> openSettings(v));
            iv_focus.setOnClickListener(v -> onFollowIconClick(v));

            tvFocus.setOnClickListener(v -> onFollowClick(v));
            btnVideoChat.setOnClickListener(v -> startVideoChat(v));
            // This head card is the only view null-checked here, and bindUserDetails checks it the
            // same way; its click runs the same call flow as the video button.
            if (personHeadImageLL != null) {
                personHeadImageLL.setOnClickListener(v -> onPersonHeadClick(v));
            }
            btnImChat.setOnClickListener(v -> startChat(v));
            llAudio.setOnClickListener(v -> playVoice(v));


            btnEditUserInfo.setOnClickListener(v -> openEditProfile(v));
            btnSendStory.setOnClickListener(v -> openPublish(v));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBackIconClick(View v) {
        toolbarFinish();
    }

    private void openSettingsFromMenu(View v) {
        InfoSettingActivity.startActivity(PersonDetailsActivityNew.this, userId + "");
    }

    private void onBackClick(View v) {
        toolbarFinish();
    }

    private void openSettings(View v) {
        InfoSettingActivity.startActivity(PersonDetailsActivityNew.this, userId + "");
    }

    /**
     * iv_focus's selected state decides the request: selected sends "del", otherwise "add".
     * onFollowClick is identical, so the icon and the text act alike, and showDetailsEmpty flips
     * the same selected state.
     */
    private void onFollowIconClick(View v) {
        showLoading();
        UmengEventUtil.onEvent(AppContext.getInstance(), "ziliao_follow");
        if (iv_focus.isSelected()) {
            ((UserDetailsPresenter) getPresenter()).cancelAttention("del", userId);
        } else {
            ((UserDetailsPresenter) getPresenter()).cancelAttention("add", userId);
        }
    }

    private void onFollowClick(View v) {
        showLoading();
        UmengEventUtil.onEvent(AppContext.getInstance(), "ziliao_follow");
        if (iv_focus.isSelected()) {
            ((UserDetailsPresenter) getPresenter()).cancelAttention("del", userId);
        } else {
            ((UserDetailsPresenter) getPresenter()).cancelAttention("add", userId);
        }
    }

    /**
     * Sends a click event, plus a flag-4 event with the details map once userDetails is set, then
     * asks for RECORD_AUDIO and CAMERA. Only when both are granted does it act: flag 1 finishes
     * and posts JumpMessageBean(1), a male local user per BaseApp.isIsMan marks CallState calling
     * and opens the session, and anyone else goes through AliveCheckUtil first.
     */
    private void startVideoChat(View v) {
        UmengEventUtil.onEvent(AppContext.getInstance(), "ziliao_shipliao");
        if (4 == personFlag && !restarted && userDetails != null) {
            // userDetails is assigned only in bindUserDetails, which runs only for status 2 and
            // the default status branch. Before that, or for any other status, it is null and the
            // event is skipped.
            UserDetailsBean.VoiceinfoBean voiceinfo = userDetails.getVoiceinfo();
            // gender is true only for an exact match with GenderEnum.MALE's string, so any other
            // or missing value counts as not male.
            boolean gender = GenderEnum.MALE.toString().equals(userDetails.getGender());
            String sex = gender ? "男" : "女";
            Map<String, String> map = new HashMap<>();
            map.put("yhxb", sex);
            map.put("yhid", userId + "");
            map.put("yhdj", userDetails.getLevel() + "");
            map.put("yhtps", userDetails.getPhotos().size() + "");
            // Reports "有" only for a non-male profile that has voiceinfo; a male profile always
            // reports "没有", even with voiceinfo present.
            map.put("yhyyjs", !gender && voiceinfo != null ? "有" : "没有");
            map.put("yhdtts", userDetails.getDynamicData().size() + "");
            UmengEventUtil.onEvent(BaseApp.getInstance(), "symk_grxqy_spl", map);
        }
        PermissionRequest.with(getContext()).permission("android.permission.RECORD_AUDIO", "android.permission.CAMERA").request(new PermissionCallback() {
            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
                if (isAll) {
                    if (1 == personFlag) {
                        finish();
                        EventBus.getDefault().post(new JumpMessageBean(1));
                    } else if (BaseApp.isIsMan()) {
                        CallState.getInstance().setCalling(true);
                        NimUIKit.startP2PSession(getContext(), userId + "");
                    } else {
                        AliveCheckUtil.checkAliveAndProceed(PersonDetailsActivityNew.this, 2, null, true,
                                new AliveCheckUtil.AliveCallback() {
                                    @Override
                                    public void proceed() {
                                        CallState.getInstance().setCalling(true);
                                        NimUIKit.startP2PSession(getContext(), userId + "");
                                    }
                                });
                    }
                }
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                if (quick) {
                    DialogUtil.showNoPermissionDialog(PersonDetailsActivityNew.this, denied);
                }
            }
        });
    }

    /**
     * Same body and event names as startVideoChat, so a change to one call flow must be copied
     * here to keep the head card and the button in step.
     */
    private void onPersonHeadClick(View v) {
        UmengEventUtil.onEvent(AppContext.getInstance(), "ziliao_shipliao");
        if (4 == personFlag && !restarted && userDetails != null) {
            UserDetailsBean.VoiceinfoBean voiceinfo = userDetails.getVoiceinfo();
            boolean gender = GenderEnum.MALE.toString().equals(userDetails.getGender());
            String sex = gender ? "男" : "女";
            Map<String, String> map = new HashMap<>();
            map.put("yhxb", sex);
            map.put("yhid", userId + "");
            map.put("yhdj", userDetails.getLevel() + "");
            map.put("yhtps", userDetails.getPhotos().size() + "");
            map.put("yhyyjs", !gender && voiceinfo != null ? "有" : "没有");
            map.put("yhdtts", userDetails.getDynamicData().size() + "");
            UmengEventUtil.onEvent(BaseApp.getInstance(), "symk_grxqy_spl", map);
        }
        PermissionRequest.with(getContext()).permission("android.permission.RECORD_AUDIO", "android.permission.CAMERA").request(new PermissionCallback() {
            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
                if (isAll) {
                    if (1 == personFlag) {
                        finish();
                        EventBus.getDefault().post(new JumpMessageBean(1));
                    } else if (BaseApp.isIsMan()) {
                        CallState.getInstance().setCalling(true);
                        NimUIKit.startP2PSession(getContext(), userId + "");
                    } else {
                        AliveCheckUtil.checkAliveAndProceed(PersonDetailsActivityNew.this, 2, null, true,
                                new AliveCheckUtil.AliveCallback() {
                                    @Override
                                    public void proceed() {
                                        CallState.getInstance().setCalling(true);
                                        NimUIKit.startP2PSession(getContext(), userId + "");
                                    }
                                });
                    }
                }
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                if (quick) {
                    DialogUtil.showNoPermissionDialog(PersonDetailsActivityNew.this, denied);
                }
            }
        });
    }

    /**
     * Text chat needs no permission: it sends its own event, the "symk_grxqy_sl" event with the
     * details map under the same flag-4 condition, sets the message flag to 1, then opens the
     * session.
     */
    private void startChat(View view) {
        UmengEventUtil.onEvent(AppContext.getInstance(), "ziliao_siliao");
        if (4 == personFlag && !restarted && userDetails != null) {
            UserDetailsBean.VoiceinfoBean voiceinfo = userDetails.getVoiceinfo();
            boolean gender = GenderEnum.MALE.toString().equals(userDetails.getGender());
            String sex = gender ? "男" : "女";
            Map<String, String> map = new HashMap<>();
            map.put("yhxb", sex);
            map.put("yhid", userId + "");
            map.put("yhdj", userDetails.getLevel() + "");
            map.put("yhtps", userDetails.getPhotos().size() + "");
            map.put("yhyyjs", !gender && voiceinfo != null ? "有" : "没有");
            map.put("yhdtts", userDetails.getDynamicData().size() + "");
            UmengEventUtil.onEvent(BaseApp.getInstance(), "symk_grxqy_sl", map);
        }
        UserPrefs.setMessageFlag(1);
        NimUIKit.startP2PSession(getContext(), userId + "");
    }

    /**
     * Stops any current playback and timer first, so repeated taps restart the clip and never
     * leave two countdowns writing the label; the state listener is attached after play is called.
     */
    private void playVoice(View view) {
        audioPlayer.onRelease();
        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }
        audioPlayer.play(getContext(), audioUrl + "");
        audioPlayer.setOnPlayState(this::onPlayStateChanged);
    }

    /**
     * COMPLETE swaps in the pause icon; PLAYING swaps in the playing icon and starts a fresh
     * one-second countdown over audioDuration. For 8000 ms the ticks show about 7s down to 1s, and
     * onFinish puts back the full 8s.
     */
    private void onPlayStateChanged(MediaPlayUtil.PlayState state) {
        try {
            if (state == MediaPlayUtil.PlayState.COMPLETE) {
                ivPlayState.setImageResource(R.mipmap.ic_video_pause);
            }
            if (state == MediaPlayUtil.PlayState.PLAYING) {
                ivPlayState.setImageResource(R.mipmap.ic_video_playing);
                playTimer = new CountDownTimer(audioDuration, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        showPlayTime((int) (millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        showPlayTime((int) (audioDuration / 1000));
                    }
                };
                playTimer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the editor and the publisher with no extras, so those screens must find the current
     * user on their own.
     */
    private void openEditProfile(View v) {
        Intent intent = new Intent(getContext(), EditPersonDetailsActivity.class);
        startActivity(intent);
    }

    private void openPublish(View v) {
        Intent intent = new Intent(getContext(), PublishActivity.class);
        startActivity(intent);
    }

    /**
     * Pairs with onPause so the offset listener is only attached while the screen is in the
     * foreground and is added once per visible period.
     */
    @Override
    protected void onResume() {
        super.onResume();
        appBar.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        appBar.removeOnOffsetChangedListener(this);
    }

    /**
     * Rebuilt on every showUserDetails: a new fragment list, adapter and navigator each time. Only
     * the information fragment receives the loaded data; the dynamic one gets the user id alone.
     */
    private void setupViewPager(UserDetailsBean data) {
        // 片段
        if (fragments.size() > 0) {
            fragments.clear();
        }
        fragments.add(PersonallyInformationFragment.newInstance(tabKeys[0], userId, data));
        fragments.add(PersonallyDynamicFragment.newInstance(tabKeys[1], userId));

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping or tapping a title re-applies the bottom bars from isOwnProfile alone.
                llBottom.setVisibility(isOwnProfile ? View.GONE : View.VISIBLE);
                llEditBottom.setVisibility(isOwnProfile ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), this.fragments, this.tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        CommonNavigator indicatorNavigator = new CommonNavigator(getContext());
        indicatorNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 2 with the current titles; the null check keeps the navigator at zero
                // titles if the array is ever unset.
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView titleView = IndicatorUtils.getTitleView(context, tabTitles[index], index);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                        llBottom.setVisibility(isOwnProfile ? View.GONE : View.VISIBLE);
                        llEditBottom.setVisibility(isOwnProfile ? View.VISIBLE : View.GONE);
                    }
                });
                return titleView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                return IndicatorUtils.getIndicator(context);
            }
        });
        magicIndicator.setNavigator(indicatorNavigator);
        // Binds the indicator to the pager so swipes move the indicator and title taps move the
        // pager through setCurrentItem.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Writes whole seconds with an "s" suffix, for example 15 gives "15s"; skipped when the view
     * is not bound.
     */
    private void showPlayTime(int second) {
        try {
            if (tvPlayTime != null) {
                tvPlayTime.setText(second + "s");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: showUserInfo may set userDetails and the header first, then the tabs are
     * built from the same data.
     */
    @Override
    public void showUserDetails(UserDetailsBean data) {
        showUserInfo(data);
        setupViewPager(data);
    }

    /**
     * Fills the header for a normal or flagged account. userDetails is assigned first so the click
     * handlers can build their event map. Everything runs in one try block: any exception, for
     * example from a null login label, is printed and loading is hidden, leaving the views after
     * that point unset.
     */
    private void bindUserDetails(UserDetailsBean data) {
        try {
            userDetails = data;
            // Price text is wrapped in full-width parentheses, for example "（" + price + "）".
            tvVideoPriceStr.setText("（" + data.getPriceStr() + "）");
            boolean gender = GenderEnum.MALE.toString().equals(data.getGender());
            String online = data.getLoginLabel();

            // The online banner shows only for the exact label "在线".
            online_banner_ll.setVisibility(online.equals("在线") ? View.VISIBLE : View.GONE);
            if (isOwnProfile) {
                if (personHeadImageLL != null)
                    personHeadImageLL.setVisibility(View.GONE);

            } else {
                // For another user's profile the head card appears 5 s after binding and is hidden
                // again at 10 s, so it stays up for about five seconds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (personHeadImageLL != null)
                            personHeadImageLL.setVisibility(View.VISIBLE);

                    }
                }, 5000);
                iv_online1.setVisibility(online.equals("在线") ? View.VISIBLE : View.GONE);

                // Loads the head image into the card with a corner radius of 9.
                ImageLoader.loadResourceRadiusCircle(getContext(), data.getHeadImage(), ivPersonHeadImage, 9);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (personHeadImageLL != null)
                            personHeadImageLL.setVisibility(View.GONE);

                    }
                }, 10000);
            }

            UserDetailsBean.VoiceinfoBean voiceinfo = data.getVoiceinfo();
            // With flag 4, each bind sends the "symk_grxqym" event with the same fields as the
            // click events.
            if (4 == personFlag) {
                String sex = gender ? "男" : "女";
                Map<String, String> map = new HashMap<>();
                map.put("yhxb", sex);
                map.put("yhid", userId + "");
                map.put("yhdj", data.getLevel() + "");
                map.put("yhtps", data.getPhotos().size() + "");
                map.put("yhyyjs", !gender && voiceinfo != null ? "有" : "没有");
                map.put("yhdtts", data.getDynamicData().size() + "");
                UmengEventUtil.onEvent(BaseApp.getInstance(), "symk_grxqym", map);
            }
            // The real-person badge shows only for a non-male profile whose isRealNew is true.
            if (gender) {
                iv_real.setVisibility(View.GONE);
            } else if (data.isRealNew()) {
                iv_real.setVisibility(View.VISIBLE);
            } else {
                iv_real.setVisibility(View.GONE);
            }

            // The voice row shows only for a non-male profile with voiceinfo, but the URL and
            // duration are stored for any profile that has it. A 15000 ms clip labels "15s".
            llAudio.setVisibility(!gender && voiceinfo != null ? View.VISIBLE : View.GONE);
            if (voiceinfo != null) {
                audioUrl = voiceinfo.getUrl();
                audioDuration = voiceinfo.getDuration();
                showPlayTime(voiceinfo.getDuration() / 1000);
            }
            // The scroll content becomes visible here, and only on the path through
            // bindUserDetails.
            mScrollview.setVisibility(View.VISIBLE);
            mToolbarTitle.setText(data.getNickName());

            // 修改性别背景
            llGenderBg.setBackgroundResource(gender ? R.drawable.shape_gender_man_549df8_46e2e2 : R.drawable.shape_gender_woman_549df8_46e2e2);
            // The gender background and icon follow the same male test as gender.
            ivGenderIcon.setImageResource(gender ? R.mipmap.ic_gender_man : R.mipmap.ic_gender_woman);
            tvAge.setText(String.valueOf(data.getAge()));
            ivLevelIcon.setImageResource(R.mipmap.ic_man_level);
            ivLevel.setText("V" + data.getLevel());
            ivLevel.setTextColor(getResources().getColor(R.color.main_bg_color));
            // Here the level badge depends on isHideLevel alone; the status 3 and 4 branches also
            // hide it when the level is 0.
            llLevelBg.setVisibility(!data.isHideLevel() ? View.VISIBLE : View.GONE);

            // 关注
            focusLL.setVisibility(View.VISIBLE);
            // The icon and text selection state both start from isCollected, and the follow
            // handlers read the icon's state later.
            iv_focus.setSelected(data.isCollected());
            tvFocus.setText(data.isCollected() ? "已关注" : "关注");
            tvFocus.setSelected(data.isCollected());

            // userStatus is a different field from the getStatus used in showUserInfo. Above 1 the
            // badge is shown: 2 and 3 pick an icon by gender and color the name and title with
            // color_F14005, any higher value keeps the badge visible with no new image and the
            // default color, and 1 or below hides it. A male with userStatus 3 gets mine_qishi.
            int userStatus = data.getUserStatus();
            if (gender) {
                if (userStatus > 1) {
                    ivCertLogo.setVisibility(View.VISIBLE);
                    if (userStatus == 2) {
                        ivCertLogo.setImageResource(R.mipmap.ic_hao);
                        tvNickname.setTextColor(getResources().getColor(R.color.color_F14005));
                        mToolbarTitle.setTextColor(getResources().getColor(R.color.color_F14005));
                    } else if (userStatus == 3) {
                        ivCertLogo.setImageResource(R.mipmap.mine_qishi);
                        tvNickname.setTextColor(getResources().getColor(R.color.color_F14005));
                        mToolbarTitle.setTextColor(getResources().getColor(R.color.color_F14005));
                    } else {
                        tvNickname.setTextColor(getResources().getColor(R.color.color_212121));
                        mToolbarTitle.setTextColor(getResources().getColor(R.color.color_212121));
                    }
                } else {
                    tvNickname.setTextColor(getResources().getColor(R.color.color_212121));
                    mToolbarTitle.setTextColor(getResources().getColor(R.color.color_212121));
                    ivCertLogo.setVisibility(View.GONE);
                }
            } else {
                if (userStatus > 1) {
                    ivCertLogo.setVisibility(View.VISIBLE);
                    if (userStatus == 2) {
                        //新秀
                        ivCertLogo.setImageResource(R.mipmap.ic_new_xiu);
                        tvNickname.setTextColor(getResources().getColor(R.color.color_F14005));
                        mToolbarTitle.setTextColor(getResources().getColor(R.color.color_F14005));
                    } else if (userStatus == 3) {
                        //女神
                        ivCertLogo.setImageResource(R.mipmap.ic_cert_goddess);
                        tvNickname.setTextColor(getResources().getColor(R.color.color_F14005));
                        mToolbarTitle.setTextColor(getResources().getColor(R.color.color_F14005));
                    } else {
                        tvNickname.setTextColor(getResources().getColor(R.color.color_212121));
                        mToolbarTitle.setTextColor(getResources().getColor(R.color.color_212121));
                    }
                } else {
                    tvNickname.setTextColor(getResources().getColor(R.color.color_212121));
                    mToolbarTitle.setTextColor(getResources().getColor(R.color.color_212121));
                    ivCertLogo.setVisibility(View.GONE);
                }
            }
            // Loading is hidden on success here and in the catch block, and showUserInfo hides it
            // again afterwards.
            hideLoading();
        }catch (Exception e){
            e.printStackTrace();
            hideLoading();
        }
    }

    /**
     * Logs the status, sets the name and banner, then branches on getStatus: 0 for a removed
     * account, 3 shows the ID line, 4 for a banned account, 2 for a flagged account with a warning
     * dialog, and any other value for the normal layout. Only 2 and the default branch call
     * bindUserDetails, so for 0, 3 and 4 userDetails stays null.
     */
    public void showUserInfo(UserDetailsBean data) {
        FileLogger.error(TAG, " 用户各种状态 initUserStatus:" + data.getStatus());

        // 显示用户信息
        tvNickname.setText(data.getNickName());
        // Same male test as bindUserDetails.
        boolean gender = GenderEnum.MALE.toString().equals(data.getGender());
        hideLevel = data.isHideLevel();

        // Each slide loads data.getPhotos().get(position) with a gender-based loader and
        // fit-center scaling. A tap opens ShowActivity at that index; the cast requires getPhotos
        // to return an ArrayList, or the tap throws ClassCastException.
        mBanner.setAdapter(new BannerImageAdapter<String>(data.getPhotos()) {
            @Override
            public void onBindView(BannerImageHolder holder, String path, int position, int size) {
                bindImage(holder, path, position, size);
            }

            public void bindImage(BannerImageHolder holder, String path, int position, int size) {
                ImageLoader.loadImageWithGender(PersonDetailsActivityNew.this, data.getGender(),
                        data.getPhotos().get(position), holder.imageView);
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                holder.imageView.setOnClickListener(v -> openPreview(data, position, v));
            }

            private void openPreview(UserDetailsBean data, int position, View v) {
                ShowActivity.start(PersonDetailsActivityNew.this.getContext(),data.getHeadImage(),data.getNickName(),position, (ArrayList<String>) data.getPhotos());
            }
        }).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(this));

        if (data.getStatus() == 0) {
            //用户永久注销帐号
            tvAccountCopyStatus.setVisibility(View.VISIBLE);
            // A removed account hides the tabs, info card, online banner, voice row, follow text,
            // more button and both bottom bars.
            tvAccountCopyStatus.setText("该用户已永久注销账号");
            magicIndicator.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            btnMore.setVisibility(View.GONE);
            online_banner_ll.setVisibility(View.GONE);
            llAudio.setVisibility(View.GONE);
            personDetailsIndexCardLL.setVisibility(View.GONE);
            tvFocus.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            llEditBottom.setVisibility(View.GONE);

        } else {
            // Status 3 shows the tabs, the info card and an "ID: " line with numId, but hides the
            // online, voice, follow and bottom bars. The level badge needs !hideLevel and a
            // non-zero level, so level 0 hides it even when hideLevel is false.
            if (3 == data.getStatus()) {
                magicIndicator.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                personDetailsIndexCardLL.setVisibility(View.VISIBLE);
                tvAccountCopyStatus.setVisibility(View.VISIBLE);
                tvAccountCopyStatus.setText("ID: " + data.getNumId());
                llGenderBg.setBackgroundResource(!gender ? R.drawable.shape_gender_woman_549df8_46e2e2 : R.drawable.shape_gender_man_549df8_46e2e2);
                ivGenderIcon.setImageResource(!gender ? R.mipmap.ic_gender_woman : R.mipmap.ic_gender_man);
                tvAge.setText(String.valueOf(data.getAge()));
                ivLevelIcon.setImageResource(R.mipmap.ic_man_level);
                ivLevel.setText("V" + data.getLevel());
                ivLevel.setTextColor(getResources().getColor(R.color.main_bg_color));
                llLevelBg.setVisibility(!hideLevel && data.getLevel() != 0 ? View.VISIBLE : View.GONE);
                btnMore.setVisibility(View.VISIBLE);
                online_banner_ll.setVisibility(View.GONE);
                llAudio.setVisibility(View.GONE);
                tvFocus.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                llEditBottom.setVisibility(View.GONE);
            } else if (4 == data.getStatus()) {
                tvAccountCopyStatus.setVisibility(View.VISIBLE);
                online_banner_ll.setVisibility(View.VISIBLE);
                llAudio.setVisibility(View.VISIBLE);
                tvFocus.setVisibility(View.VISIBLE);
                personDetailsIndexCardLL.setVisibility(View.VISIBLE);
                tvAccountCopyStatus.setText("该用户账号已被永久封禁！");
                llGenderBg.setBackgroundResource(!gender ? R.drawable.shape_gender_woman_549df8_46e2e2 : R.drawable.shape_gender_man_549df8_46e2e2);
                ivGenderIcon.setImageResource(!gender ? R.mipmap.ic_gender_woman : R.mipmap.ic_gender_man);
                tvAge.setText(String.valueOf(data.getAge()));
                ivLevelIcon.setImageResource(R.mipmap.ic_man_level);
                ivLevel.setText("V" + data.getLevel());
                ivLevel.setTextColor(getResources().getColor(R.color.main_bg_color));
                String online = data.getLoginLabel();
                online_banner_ll.setVisibility(online.equals("在线") ? View.VISIBLE : View.GONE);
                UserDetailsBean.VoiceinfoBean voiceinfo = data.getVoiceinfo();
                llAudio.setVisibility(!gender && voiceinfo != null ? View.VISIBLE : View.GONE);
                if (voiceinfo != null) {
                    audioUrl = voiceinfo.getUrl();
                    audioDuration = voiceinfo.getDuration();
                }
                // 关注
                focusLL.setVisibility(View.VISIBLE);
                // Follow state is filled here the same way as in bindUserDetails, since this
                // branch does not call it.
                iv_focus.setSelected(data.isCollected());
                tvFocus.setText(data.isCollected() ? "已关注" : "关注");
                tvFocus.setSelected(data.isCollected());
                llLevelBg.setVisibility(!hideLevel && data.getLevel() != 0 ? View.VISIBLE : View.GONE);
                magicIndicator.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                btnMore.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                llEditBottom.setVisibility(View.GONE);
            } else if (2 == data.getStatus()) {
                tvAccountCopyStatus.setVisibility(View.GONE);
                btnMore.setVisibility(View.VISIBLE);
                personDetailsIndexCardLL.setVisibility(View.VISIBLE);
                tvFocus.setVisibility(View.VISIBLE);
                magicIndicator.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
                llEditBottom.setVisibility(View.VISIBLE);
                //用户违规 弹出提示框
                updateBottomBar();
                // Binding runs before the dialog, so the header is filled behind it. isDestroyed
                // guards showing a dialog on a destroyed activity, and its confirm button
                // dismisses the dialog and finishes the screen.
                bindUserDetails(data);
                if (!isDestroyed()){
                    KnowDialog knowDialog = new KnowDialog(getContext());
                    knowDialog.show();
                    knowDialog.setTitleVisibility(View.GONE);
                    knowDialog.setSureText("确定");
                    knowDialog.setContent("此用户违规");
                    knowDialog.getSureText().setOnClickListener(view -> {
                        knowDialog.dismiss();
                        finish();
                    });
                }
            } else {
                tvAccountCopyStatus.setVisibility(View.GONE);
                btnMore.setVisibility(View.VISIBLE);
                personDetailsIndexCardLL.setVisibility(View.VISIBLE);
                tvFocus.setVisibility(View.VISIBLE);
                magicIndicator.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                //更新底部操作
                llBottom.setVisibility(View.VISIBLE);
                llEditBottom.setVisibility(View.VISIBLE);
                updateBottomBar();
                bindUserDetails(data);
            }
        }


        // Hides loading for every branch, including 0, 3 and 4, which never reach bindUserDetails.
        hideLoading();
    }

    /**
     * Your own profile hides the follow icon and text and both more buttons; another user's
     * profile only restores moreBtn. The bottom bars then follow isOwnProfile exactly as in
     * initView.
     */
    private void updateBottomBar() {
        if (isOwnProfile) {
            iv_focus.setVisibility(View.GONE);
            tvFocus.setVisibility(View.GONE);
            btnMore.setVisibility(View.GONE);
            moreBtn.setVisibility(View.GONE);
        } else {
            moreBtn.setVisibility(View.VISIBLE);
        }
        llBottom.setVisibility(isOwnProfile ? View.GONE : View.VISIBLE);
        llEditBottom.setVisibility(isOwnProfile ? View.VISIBLE : View.GONE);
    }


    /**
     * Flips the follow icon's selected state and sets the text from the new state, for example
     * selected true becomes false with "关注". tvFocus's own selected state is left as it was.
     */
    @Override
    public void showDetailsEmpty() {
        hideLoading();
        // 点击关注
        if (iv_focus.isSelected()) {
            iv_focus.setSelected(false);
        } else {
            iv_focus.setSelected(true);
        }
        tvFocus.setText(iv_focus.isSelected() ? "已关注" : "关注");
    }

    /**
     * Hides loading and shows the message as a toast; "" + msg turns a null message into "null".
     */
    @Override
    public void onError(String msg, int code) {
        hideLoading();
        ToastUtils.s(getContext(), "" + msg);
    }

    /**
     * verticalOffset is 0 when the header is fully open and goes negative as it collapses. At -700
     * px or beyond, for example -720, topToolBarLL hides, the toolbar and title show, and
     * back/more are tinted black; at -300 the reverse holds and the tint is white. The threshold
     * is raw pixels, not dp.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int color = verticalOffset <= -(700) ? Color.BLACK : Color.WHITE;
        topToolBarLL.setVisibility(verticalOffset <= -(700) ? View.GONE : View.VISIBLE);
        mToolbar.setVisibility(verticalOffset <= -(700) ? View.VISIBLE : View.GONE);
        mToolbarTitle.setVisibility(verticalOffset <= -(700) ? View.VISIBLE : View.GONE);
        btnBack.setColorFilter(color);
        btnMore.setColorFilter(color);
    }

    /**
     * Stops the countdown and releases the player so neither outlives the screen, then sends the
     * return event. audioPlayer is set at construction, so its null check always passes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }
        if (audioPlayer != null) {
            audioPlayer.onRelease();
        }
        UmengEventUtil.onEvent(AppContext.getInstance(), "ziliao_return");
    }

    /**
     * Returns the activity itself, which the permission requests, intents, dialogs and image loads
     * use as their context.
     */
    @Override
    public Context getContext() {
        return this;
    }

}
