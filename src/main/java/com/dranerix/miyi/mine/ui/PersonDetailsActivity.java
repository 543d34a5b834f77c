/*
 * Shows a user's profile, identified by the integer id passed in the launch intent, and changes
 * its controls depending on whether that id belongs to the signed-in account. The presenter loads
 * the details on every resume and on every pull-to-refresh, and showUserDetails then fills the
 * header, banner, voice clip and data tab. The follow button shares its label text between three
 * places: showUserDetails sets it, onFollowClick reads it to pick the request, and
 * showDetailsEmpty flips it after the request succeeds. Voice playback state drives a countdown
 * timer, and that timer is cancelled before each new playback and in onDestroy.
 */
package com.dranerix.miyi.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.CallState;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.UserDetailsBean;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.dialog.ShowActivity;
import com.fentavo.commonlibrary.permission.PermissionCallback;
import com.fentavo.commonlibrary.permission.PermissionRequest;
import com.fentavo.commonlibrary.util.ColorUtils;
import com.fentavo.commonlibrary.util.DialogUtil;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.DrawableUtils;
import com.fentavo.commonlibrary.util.MediaPlayUtil;
import com.fentavo.commonlibrary.util.RefreshLoadUtil;
import com.fentavo.commonlibrary.util.ResourcesUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.netease.nim.session.activity.InfoSettingActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dranerix.miyi.R;
import com.dranerix.miyi.app.AppContext;
import com.dranerix.miyi.home.adapter.HomeFragmentAdapter;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.mine.view.UserDetailsView;
import com.dranerix.miyi.mine.presenter.UserDetailsPresenter;
import com.dranerix.miyi.widget.BannerDetails;

import statusbar.helper.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

public class PersonDetailsActivity extends AbsBaseActivity implements UserDetailsView {

    /**
     * Intent extra key for the profile's user id. Callers must put an int under this key, because
     * initView reads it with getIntExtra.
     */
    public static String EXTRA_USER_ID = "userId";

    @InjectView(R.id.refresh)
    SmartRefreshLayout refreshLayout;

    /**
     * Stays -1 when the intent lacks the extra. It is sent to the presenter, chat and settings
     * screens as the target.
     */
    private int targetUserId;
    /**
     * True when the target id equals the signed-in account id. It decides the header icons,
     * whether the bottom bar shows, where the more icon leads and how the name width is computed.
     */
    private boolean isSelf;
    /**
     * Backs the pager adapter, so list order is page order. Page 0 is the data tab.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private HomeFragmentAdapter pagerAdapter;

    @InjectView(R.id.appBar)
    AppBarLayout appBar;
    @InjectView(R.id.toolbar1)
    Toolbar toolbar;
    @InjectView(R.id.tvToolBarTitle)
    TextView toolbarTitle;
    @InjectView(R.id.viewPager2)
    ViewPager2 viewPager;

    @InjectView(R.id.rlAbove)
    RelativeLayout aboveLayout;
    @InjectView(R.id.ivAboveBack)
    ImageView aboveBackIcon;
    @InjectView(R.id.ivAboveMore)
    ImageView aboveMoreIcon;

    @InjectView(R.id.ivToolBarBack)
    ImageView toolbarBackIcon;
    @InjectView(R.id.ivToolBarMore)
    ImageView toolbarMoreIcon;
    @InjectView(R.id.llDetailsLabelLeft)
    LinearLayout leftLabelLayout;
    @InjectView(R.id.llDetailsLabelRight)
    LinearLayout rightLabelLayout;
    @InjectView(R.id.tvDetailsLabelLeft)
    TextView leftLabelText;
    @InjectView(R.id.tvDetailsLabelRight)
    TextView rightLabelText;
    @InjectView(R.id.tvTitle)
    TextView nameText;
    @InjectView(R.id.tvAge)
    TextView ageText;
    @InjectView(R.id.tvLevel)
    TextView levelText;
    @InjectView(R.id.tvDis)
    TextView distanceText;
    @InjectView(R.id.tvAlready)
    TextView certText;
    @InjectView(R.id.llYin)
    LinearLayout voiceLayout;
    @InjectView(R.id.tvDuration)
    TextView voiceDurationText;
    @InjectView(R.id.ivYuyin)
    ImageView voiceIcon;
    @InjectView(R.id.tvEdit)
    TextView editText;
    @InjectView(R.id.tvImageCount)
    TextView imageCountText;
    @InjectView(R.id.banner)
    BannerDetails banner;
    @InjectView(R.id.tvAttention)
    TextView attentionText;
    @InjectView(R.id.tvFocusOn)
    TextView followText;
    @InjectView(R.id.tvVedioTalk)
    TextView priceText;
    @InjectView(R.id.ivSvip)
    ImageView svipIcon;

    @InjectView(R.id.llVideoTalk)
    LinearLayout videoTalkLayout;
    @InjectView(R.id.llOnlyTalk)
    LinearLayout onlyTalkLayout;
    @InjectView(R.id.llBottom)
    LinearLayout bottomLayout;


    private String headImage;
    private String nickName;
    private UserDataFragment userDataFragment;
    private UserDynamicFragment postsFragment;

    /**
     * Replaced by the bean's list when photos are present. The banner page counter uses its size
     * as the divisor.
     */
    private List<String> photoUrls = new ArrayList<>();
    private MediaPlayUtil mediaPlayer = new MediaPlayUtil();
    private String voiceUrl = "";
    /**
     * Voice clip length in milliseconds. It is shown divided by 1000 and used as the
     * CountDownTimer length.
     */
    private int duration;
    private CountDownTimer countDownTimer;
    /**
     * Holds the same list instance as photoUrls after a load. This is the list handed to the
     * full-screen photo viewer.
     */
    private List<String> bannerPhotos = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_details;
    }
    @Override
    protected BasePresenter createPresenter() {
        return createDetailsPresenter();
    }

    @Override
    protected void initView() {
        setTitle("编辑个人信息");
        // Binds the annotated view fields. It must run before any of them is touched below.
        ViewInjector.inject(this);

        ActivityHelper.setStatusBarMode(this, true, true);
        // Status bar colour 0 is fully transparent, so the header image shows beneath it.
        ActivityHelper.setStatusBarColor(this, 0);
        Intent intent = getIntent();
        if (intent != null) {
            // getIntExtra returns -1 when the extra is absent.
            targetUserId = intent.getIntExtra(EXTRA_USER_ID, -1);
        }
        // The account id is stored as a string, so parseInt throws NumberFormatException if it is
        // not numeric.
        isSelf = targetUserId == Integer.parseInt(UserPrefs.getAccountYx());
        // Own profile: hides the bottom chat/video bar and shows an edit icon. Someone else's
        // profile: shows both more icons and the bottom bar.
        if (isSelf) {
            toolbarMoreIcon.setVisibility(View.GONE);
            aboveMoreIcon.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            aboveMoreIcon.setImageDrawable(ResourcesUtil.setResourceId(R.mipmap.me_edit));
        } else {
            toolbarMoreIcon.setVisibility(View.VISIBLE);
            aboveMoreIcon.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            aboveMoreIcon.setImageDrawable(ResourcesUtil.setResourceId(R.mipmap.userdetail_more_icon));
        }

        // The toolbar is set up before the pager. Both only register listeners, and no data exists
        // yet.
        initToolbar();
        initViewPager();
    }
    @Override
    protected void initClickListener() {
        aboveBackIcon.setOnClickListener(this::onAboveBackClick);
        toolbarBackIcon.setOnClickListener(this::onToolbarBackClick);
        leftLabelLayout.setOnClickListener(this::onLeftLabelClick);
        rightLabelLayout.setOnClickListener(this::onRightLabelClick);
        voiceLayout.setOnClickListener(this::onVoiceClick);
        banner.setOnBannerClickListener(new BannerDetails.OnBannerClickListener() {
            @Override
            public void onBannerCLick(int position, String url,String bitmap2) {

                // Opens the photo viewer with the head image, nickname, tapped position and the
                // current photo list.
                ShowActivity.start(getContext(),headImage,nickName,position,(ArrayList<String>)bannerPhotos);
            }

            @Override
            public void onBannerPosition(int position) {
                // Banner positions can exceed the list size, so the modulo wraps them. For
                // example, position 7 with 3 photos gives 7%3+1 = 2, shown as "2/3".
                imageCountText.setText(position % photoUrls.size() + 1 + "/" + photoUrls.size());
            }
        });
        attentionText.setOnClickListener(PersonDetailsActivity::onAttentionClick);
        followText.setOnClickListener(this::onFollowClick);
        onlyTalkLayout.setOnClickListener(this::onChatClick);
        videoTalkLayout.setOnClickListener(this::onVideoTalkClick);
        toolbarMoreIcon.setOnClickListener(this::onToolbarMoreClick);
        aboveMoreIcon.setOnClickListener(this::onAboveMoreClick);

    }
    private static void onAttentionClick(View view){
    }
    private void onAboveBackClick(View view){
        finish();
    }
    private void onToolbarBackClick(View view){
        finish();
    }
    /**
     * Jumps to page 0 with smooth scrolling and styles the left label as selected. The same
     * styling is applied in onPageScrolled, so tapping and swiping look identical.
     */
    private void onLeftLabelClick(View view){
        viewPager.setCurrentItem(0,true);
        view.setBackground(ResourcesUtil.setResourceId(R.mipmap.userdetail_tab_left_click));
        rightLabelLayout.setBackground(null);
        leftLabelText.setTextColor(Color.parseColor("#F9233B"));
        rightLabelText.setTextColor(Color.parseColor("#878787"));
        leftLabelText.getPaint().setFakeBoldText(true);
        rightLabelText.getPaint().setFakeBoldText(false);
    }
    /**
     * Mirror of onLeftLabelClick for page 1 and the right label.
     */
    private void onRightLabelClick(View view){
        viewPager.setCurrentItem(1,true);
        view.setBackground(ResourcesUtil.setResourceId(R.mipmap.userdetail_tab_righy_click));
        leftLabelLayout.setBackground(null);
        rightLabelText.setTextColor(Color.parseColor("#F9233B"));
        leftLabelText.setTextColor(Color.parseColor("#878787"));
        rightLabelText.getPaint().setFakeBoldText(true);
        leftLabelText.getPaint().setFakeBoldText(false);

    }
    /**
     * Releases any earlier playback and cancels its timer first. Without this, repeated taps would
     * leave several timers writing to the duration text.
     */
    private void onVoiceClick(View view){
        mediaPlayer.onRelease();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        mediaPlayer.play(getContext(),""+voiceUrl);
        mediaPlayer.setOnPlayState(this::onPlayStateChanged);
    }
    /**
     * COMPLETE restores the idle style. PLAYING applies the active style and starts a fresh
     * countdown over the clip length.
     */
    private void onPlayStateChanged(MediaPlayUtil.PlayState playState){
        if (playState == MediaPlayUtil.PlayState.COMPLETE) {
            voiceLayout.setBackgroundResource(R.drawable.yuyin_unselected);
            voiceDurationText.setTextColor(Color.parseColor("#fffa364e"));
            voiceIcon.setImageResource(R.mipmap.index_yuyin_icon);
        }
        if (playState == MediaPlayUtil.PlayState.PLAYING) {
            voiceLayout.setBackgroundResource(R.drawable.yuyin_selectd);
            voiceDurationText.setTextColor(Color.parseColor("#ffffff"));
            voiceIcon.setImageResource(R.mipmap.index_yuyin_click);
            // Ticks every second and shows whole seconds remaining, roughly 5, 4, 3 and so on for
            // a 5000 ms clip. onFinish then restores the full length, 5000/1000 = 5.
            countDownTimer = new CountDownTimer(duration, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    voiceDurationText.setText(millisUntilFinished / 1000 + "");
                }

                @Override
                public void onFinish() {
                    voiceDurationText.setText(duration/1000 + "");
                }
            };
            countDownTimer.start();
        }
    }
    /**
     * The label decides the request. "关注" means not yet followed, so it sends "add"; any other
     * non-empty label sends "del". An empty label, before details arrive, does nothing.
     */
    private void onFollowClick(View view){
        UmengEventUtil.onEvent(AppContext.getInstance(), "ziliao_follow");

        if (!TextUtils.isEmpty(followText.getText().toString())) {
            if ("关注".equals(followText.getText().toString())) {
                ( (UserDetailsPresenter)getPresenter()).cancelAttention("add", targetUserId);

                // The button stays disabled until showDetailsEmpty or onError re-enables it, so
                // repeat taps cannot queue requests.
                followText.setEnabled(false);//设置不可点击
            } else {
                ( (UserDetailsPresenter)getPresenter()).cancelAttention("del", targetUserId);
                followText.setEnabled(false);
            }
        }

    }
    /**
     * Opens a one-to-one chat session keyed by the id as a string.
     */
    private void onChatClick(View view){
        UmengEventUtil.onEvent(AppContext.getInstance(), "ziliao_siliao");

        NimUIKit.startP2PSession(getContext(), "" + targetUserId);
    }
    /**
     * Needs both microphone and camera. The call flag is set and the session opened only when
     * every permission is granted.
     */
    private void onVideoTalkClick(View view){
        UmengEventUtil.onEvent(AppContext.getInstance(), "ziliao_shipliao");
        PermissionRequest.with(getContext()).permissions("android.permission.RECORD_AUDIO","android.permission.CAMERA").request(new PermissionCallback() {
            @Override
            public void hasPermission(List<String> allPermission, boolean isAllGranted) {
                if(isAllGranted){
                    // 记录启动页面为视频通话页面
                    CallState.getInstance().setCalling(true);

                    NimUIKit.startP2PSession(getContext(), "" + targetUserId);
                }
            }

            @Override
            public void noPermission(List<String> noPermission, boolean quick) {
                // The explanation dialog appears only when the callback reports quick. Other
                // denials are silent.
                if(quick){
                    DialogUtil.showNoPermissionDialog(PersonDetailsActivity.this, noPermission);
                }
            }
        });

    }
    private void onToolbarMoreClick(View view){

        // Opens the settings screen for the viewed user.
        InfoSettingActivity.startActivity(this, "" + targetUserId);

    }
    /**
     * The same icon has two roles: on the own profile it opens the edit screen, otherwise it opens
     * the settings screen.
     */
    private void onAboveMoreClick(View view){
        if (isSelf) {
            startActivity(new Intent(getContext(), EditPersonDetailsActivity.class));
        } else {
            InfoSettingActivity.startActivity(this, "" + targetUserId);

        }
    }

    @Override
    protected void loadData() {
        // Only prepares refresh and shows the spinner. The actual fetch happens in onResume, which
        // also runs after returning from the edit screen.
        initRefresh();
        showLoading();
    }
    @Override
    protected void onResume() {
        super.onResume();
        ( (UserDetailsPresenter)getPresenter()).loadUserDetails(targetUserId);
    }
    /**
     * Pull-down refresh only; load-more is turned off entirely.
     */
    private void initRefresh(){
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                ((UserDetailsPresenter)getPresenter()).loadUserDetails(targetUserId);
                // Details are reloaded whatever the tab. The refresh indicator is closed after
                // RefreshLoadUtil.refresh_load_time rather than when the data arrives, and on tab
                // 1 the posts list is reloaded from its first page as well.
                int tabPosition = viewPager.getCurrentItem();
                if (tabPosition==1) {
                    ((UserDynamicFragment)fragments.get(tabPosition)).reloadFirstPage();
                    refreshLayout.finishRefresh();
                    refresh.finishRefresh(RefreshLoadUtil.refresh_load_time);
                }
                if (tabPosition==0) {
                    refresh.finishRefresh(RefreshLoadUtil.refresh_load_time);
                }
            }
        });
    }
    /**
     * Only the data fragment is added. Setting the offscreen limit to the list size keeps every
     * page alive once created.
     */
    private void initViewPager(){
        userDataFragment = UserDataFragment.newInstance("userdata_f");
        fragments.add(userDataFragment);
        pagerAdapter = new HomeFragmentAdapter(this, fragments);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);

        // Styles the labels from the scroll position so a swipe updates the tab header just as a
        // tap does.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == 0) {
                    leftLabelLayout.setBackground(ResourcesUtil.setResourceId(R.mipmap.userdetail_tab_left_click));
                    rightLabelLayout.setBackground(null);
                    leftLabelText.setTextColor(Color.parseColor("#F9233B"));
                    rightLabelText.setTextColor(Color.parseColor("#878787"));
                    leftLabelText.getPaint().setFakeBoldText(true);
                    rightLabelText.getPaint().setFakeBoldText(false);
                } else if (position == 1) {
                    rightLabelLayout.setBackground(ResourcesUtil.setResourceId(R.mipmap.userdetail_tab_righy_click));
                    leftLabelLayout.setBackground(null);
                    rightLabelText.setTextColor(Color.parseColor("#F9233B"));
                    leftLabelText.setTextColor(Color.parseColor("#878787"));
                    rightLabelText.getPaint().setFakeBoldText(true);
                    leftLabelText.getPaint().setFakeBoldText(false);
                }
            }
        });
    }

    private void initToolbar() {
        // The toolbar starts transparent. The offset listener switches it to white once the header
        // collapses.
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(Color.TRANSPARENT);

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener(){
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and reaches -range when collapsed. With
                // a range of 600, offset -589 still shows the overlay header (589 < 590), while
                // -595 switches to the white toolbar.
                int toolbarHeight = appBarLayout.getTotalScrollRange();
                if (Math.abs(verticalOffset) < (toolbarHeight - 10)) {
                    aboveLayout.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.GONE);
                    toolbar.setBackgroundColor(Color.WHITE);
                } else {
                    aboveLayout.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);
                    toolbar.setBackgroundColor(Color.WHITE);
                    toolbarBackIcon.setImageDrawable(ResourcesUtil.setResourceId(R.mipmap.back_btn));
                    toolbarMoreIcon.setImageDrawable(ResourcesUtil.setTnitColor(R.mipmap.userdetail_more_icon, R.color.black));
                    toolbarTitle.setTextColor(ColorUtils.setColor(R.color.black));
                }
            }
        });
    }

    /**
     * Presenter factory called by createPresenter. The view casts getPresenter() to this type, so
     * an override must return a UserDetailsPresenter.
     */
    protected UserDetailsPresenter createDetailsPresenter() {
        return new UserDetailsPresenter();
    }


    @Override
    public void showUserDetails(UserDetailsBean userDetailsBean) {
        // Runs before the null check, so the spinner clears even when no bean arrives.
        hideLoading();
        if (userDetailsBean == null) {
            return;
        }
        headImage = userDetailsBean.getHeadImage();
        nickName = userDetailsBean.getNickName();
        priceText.setText(userDetailsBean.getPriceStr());
        if(userDetailsBean.isSVip()){
            svipIcon.setVisibility(View.VISIBLE);
        }else {
            svipIcon.setVisibility(View.GONE);
        }
        // Any gender value other than "MALE" gets the female icon and label. A null gender would
        // throw here.
        if (userDetailsBean.getGender().equals("MALE")) {
            //男
            DrawableUtils.setDrawableLeft(ageText, R.mipmap.index_man_icon, getContext());
            ageText.setBackgroundResource(R.drawable.man_label);
        } else {
            //女
            DrawableUtils.setDrawableLeft(ageText, R.mipmap.index_small_woman, getContext());
            ageText.setBackgroundResource(R.drawable.woman_label);
        }
        nameText.setText(""+userDetailsBean.getNickName());
        ageText.setText(""+userDetailsBean.getAge());
        levelText.setText(""+userDetailsBean.getLevel());
        distanceText.setText(""+userDetailsBean.getDistance());
        // A null photo list leaves the previous banner and counter untouched. An empty list
        // reaches the banner but skips the counter.
        if (userDetailsBean.getPhotos() != null) {
            photoUrls = userDetailsBean.getPhotos();
            bannerPhotos = userDetailsBean.getPhotos();
            banner.setBannerData(photoUrls);
            if (photoUrls != null && photoUrls.size() > 0) {
                imageCountText.setText("1/" + userDetailsBean.getPhotos().size());
            }

        }
        // Certification is judged only by whether the verification video string is empty.
        if(TextUtils.isEmpty(userDetailsBean.getVerfy_video())){
            certText.setText("未认证");
            certText.setTextColor(this.getResources().getColor(R.color.no_cert_color));
        }else {
            certText.setText("已认证");
            certText.setTextColor(this.getResources().getColor(R.color.cert_color));
        }
        toolbarTitle.setText(""+userDetailsBean.getNickName());

        followText.setVisibility(View.VISIBLE);
        // These exact label texts are compared in onFollowClick and showDetailsEmpty, so they must
        // stay in sync.
        if (userDetailsBean.isCollected()) {
            followText.setText("已关注");
            followText.setBackground(ResourcesUtil.setResourceId(R.drawable.concern_bg_normal));
        } else {
            followText.setText("关注");
            followText.setBackground(ResourcesUtil.setResourceId(R.drawable.concern_bg));

        }
        // Voice data is stored whenever present, but the clip row is shown only for non-"MALE"
        // profiles. The duration is displayed in whole seconds.
        if(userDetailsBean.getVoiceinfo()!=null){
            voiceUrl = userDetailsBean.getVoiceinfo().getUrl();
            duration = userDetailsBean.getVoiceinfo().getDuration();
            voiceDurationText.setText(""+userDetailsBean.getVoiceinfo().getDuration()/1000);
            if(!userDetailsBean.getGender().equals("MALE")){
                voiceLayout.setVisibility(View.VISIBLE);
            }else {
                voiceLayout.setVisibility(View.GONE);
            }

        }
        if (isSelf) {
            followText.setVisibility(View.GONE);
            // Available name width is the screen width minus 69dp minus the measured level and age
            // badges. For example, 1080 − 207 − 100 − 150 = 623; a 700 px name is clamped to 623
            // and a 500 px name keeps 500.
            int methodWidth = DisplayUtil.getScreenWidth(getContext())- DisplayUtil.dip2px(getContext(),69)-levelText.getMeasuredWidth()-ageText.getMeasuredWidth();
            int nameWidth = (int) nameText.getPaint().measureText(""+userDetailsBean.getNickName());
            if(nameWidth<=methodWidth){
                nameText.getLayoutParams().width = nameWidth;
            }else {
                nameText.getLayoutParams().width = methodWidth;
            }
        }else {
            // On other users' profiles the edit and attention controls are hidden.
            editText.setVisibility(View.GONE);
            attentionText.setVisibility(View.GONE);
            // Same clamp as the own-profile case, but it reserves 65dp and also subtracts the
            // follow button's measured width.
            int methodWidth = DisplayUtil.getScreenWidth(getContext())- DisplayUtil.dip2px(getContext(),65)-levelText.getMeasuredWidth()-ageText.getMeasuredWidth()-followText.getMeasuredWidth();
            int nameWidth = (int) nameText.getPaint().measureText(""+userDetailsBean.getNickName());
            if(nameWidth<=methodWidth){
                nameText.getLayoutParams().width = nameWidth;
            }else {
                nameText.getLayoutParams().width = methodWidth;
            }
        }
        // Forwards job, signature, skills, tag, answers, level and numeric id to the data tab once
        // it exists.
        if (userDataFragment != null) {
            userDataFragment.showUserData(userDetailsBean.getJob() + "", userDetailsBean.getSignature(), userDetailsBean.getSkills(),userDetailsBean.getTag(), userDetailsBean.getAnswer());
            userDataFragment.showLevel(userDetailsBean.getLevel(), userDetailsBean.getNumId());
        }
        if (postsFragment != null) {
            postsFragment.setUserId(targetUserId);
        }
    }

    @Override
    public void showDetailsEmpty() {
        followText.setEnabled(true);

        if ("关注".equals(followText.getText().toString())) {
            followText.setText("已关注");
            followText.setBackground(ResourcesUtil.setResourceId(R.drawable.concern_bg_normal));
        } else {
            followText.setText("关注");
            followText.setBackground(ResourcesUtil.setResourceId(R.drawable.concern_bg));

        }
    }

    @Override
    public void onError(String error, int code) {
        hideLoading();
        followText.setEnabled(true);
        ToastUtils.s(getContext(), ""+error);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.onRelease();
        }

        UmengEventUtil.onEvent(AppContext.getInstance(), "ziliao_return");

    }
}
