/*
 * Shows the user's "Mine" tab: a profile header, wallet balances, a banner carousel and two
 * four-column menu grids, where each tap logs an analytics event and opens a web page or a
 * settings screen. The presenter from createPresenter loads data and calls back into this view.
 * Banners arrive through showBanners, and the profile through showUserInfo, which saves it to
 * BaseApp.data and UserPrefs before bindUserInfo fills the views. initView builds both menus once
 * from the theme stored in SP and the gender flag, and initData attaches the click listeners. The
 * profile is reloaded on every onResume, whenever the fragment is shown again, and when a
 * JumpMessageBean with index 2 arrives. onResume and onPause bracket a timer whose elapsed seconds
 * are reported as an event on pause.
 */
package com.dranerix.miyi.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.auth.MyAuthorizeActivity;
import com.fentavo.commonlibrary.bean.BannerBean;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.H5UrlBean;
import com.fentavo.commonlibrary.bean.JumpMessageBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.bean.UserInfoBean;
import com.fentavo.commonlibrary.base.mvp.MvpFragment;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.charge.chargeNew.ChargeNewActivity;
import com.fentavo.commonlibrary.permission.PermissionCallback;
import com.fentavo.commonlibrary.permission.PermissionRequest;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.util.ActivityStack;
import com.fentavo.commonlibrary.util.DialogUtil;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.commonlibrary.util.MeiQiaUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.fentavo.interevent.SystemMessageActivity;
import com.fentavo.interevent.WebViewActivity;
import com.dranerix.miyi.R;
import com.dranerix.miyi.app.AppContext;
import com.dranerix.miyi.bean.MineBean;
import com.dranerix.miyi.mine.adapter.MineMenuAdapter;
import com.dranerix.miyi.mine.presenter.MineInfoPresenter;
import com.dranerix.miyi.mine.view.UserInfoView;
import com.dranerix.miyi.msg.ContactNewActivity;
import com.dranerix.miyi.setting.view.SettingActivity;
import com.dranerix.miyi.setting.view.NoticeMsgActivity;
import com.dranerix.miyi.setting.view.PrivateActivity;
import com.dranerix.miyi.setting.view.PrivateHarassActivity;
import com.dranerix.miyi.setting.view.SafeAccountActivity;
import com.dranerix.miyi.setting.view.TeenagerModeActivity;
import com.dranerix.miyi.util.DeepLinkRouter;
import com.dranerix.miyi.util.FileLogger;
import com.dranerix.miyi.util.clickListener.ClickFilter;
import com.dranerix.miyi.widget.Banner;

import io.agora.openduo.activities.SettingBeautyActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的 Tab 页面
 */
public class MineFragment extends MvpFragment implements UserInfoView {

    //顶部布局
    @BindView(R.id.tvToUserHome)
    LinearLayout tvToUserHome;
    @BindView(R.id.ll_cert_bg)
    LinearLayout ll_cert_bg;
    /**
     * Despite its prefix this is a TextView; bindUserInfo writes "已认证" or "未认证" into it from
     * isReal.
     */
    @BindView(R.id.iv_is_cert)
    TextView iv_is_cert;
    @BindView(R.id.iv_real)
    ImageView iv_real;
    /**
     * Avatar, loaded by bindUserInfo as a circle with radius 50, using the male or female loader
     * variant.
     */
    @BindView(R.id.iv_headImage)
    NiceImageView ivHeadImage;
    /**
     * Visible only for a user who is not male and whose profile isReal; otherwise GONE.
     */
    @BindView(R.id.realPersonLL)
    LinearLayout realPersonLL;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_sweet_num)
    TextView tvSweetNum;
    @BindView(R.id.tv_focus_num)
    TextView tvFocusNum;
    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;
    @BindView(R.id.sweetLL)
    LinearLayout sweetLL;
    @BindView(R.id.focusLL)
    LinearLayout focusLL;
    @BindView(R.id.fansLL)
    LinearLayout fansLL;
    /**
     * Tapping opens the sign-in web page in WebViewActivity.
     */
    @BindView(R.id.iv_sign)
    ImageView ivSign;

    @BindView(R.id.ll_gender_bg)
    LinearLayout llGenderBg;
    @BindView(R.id.ll_level_bg)
    LinearLayout llLevelBg;
    @BindView(R.id.iv_gender_icon)
    ImageView ivGenderIcon;
    @BindView(R.id.iv_level_icon)
    ImageView ivLevelIcon;
    @BindView(R.id.tv_age)
    TextView tvAge;
    /**
     * A TextView, despite the prefix; holds "V" followed by the numeric level.
     */
    @BindView(R.id.iv_level)
    TextView ivLevel;
    /**
     * Shown only when the user status is above 1; the image depends on gender and on whether the
     * status is 2 or 3.
     */
    @BindView(R.id.iv_cert_logo)
    ImageView ivCertLogo;

    @BindView(R.id.rl_min_wallet)
    LinearLayout rlMinWallet;
    @BindView(R.id.rl_gift_activity)
    TextView rlGiftActivity;
    @BindView(R.id.rl_invite_polite)
    TextView rlInvitePolite;
    @BindView(R.id.rl_mine_level)
    TextView rlMineLevel;
    @BindView(R.id.rl_help_kefu)
    TextView rl_help_kefu;
    @BindView(R.id.rl_cert)
    TextView rlCert;

    //钱包区域
    @BindView(R.id.integralLL)
    LinearLayout integralLL;// 积分
    /**
     * This area and the other two balance areas respond to taps only when the theme's
     * cashEntranceClick is 1 (see initData).
     */
    @BindView(R.id.goldCoinLL)
    LinearLayout goldCoinLL;// 金币
    @BindView(R.id.diamondLL)
    LinearLayout diamondLL;// 钻石
    /**
     * Filled from the wallet's cash value, or cleared when the profile has no wallet.
     */
    @BindView(R.id.goldCoinText)
    TextView goldCoinText;
    /**
     * Filled from the wallet's gift value.
     */
    @BindView(R.id.diamondText)
    TextView diamondText;
    /**
     * Filled from the wallet's balance value.
     */
    @BindView(R.id.integralText)
    TextView integralText;
    /**
     * Opens SystemMessageActivity; it leads to the same screen as menu item 6.
     */
    @BindView(R.id.btn_system_messsage)
    TextView btnSystemMessage;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;

    //更多
    @BindView(R.id.rl_message_notification)
    TextView rlMessageNotification;
    @BindView(R.id.rl_prevent_harass)
    TextView rlPreventHarass;
    @BindView(R.id.rl_account_safety)
    TextView rlAccountSafety;
    @BindView(R.id.rl_teenager_mode)
    TextView rlTeenagerMode;
    @BindView(R.id.rl_privacy)
    TextView rlPrivacy;

    @BindView(R.id.rl_beauty_setting)
    TextView rlBeautySetting;

    @BindView(R.id.rl_prevent_fraud)
    TextView rlPreventFraud;
    @BindView(R.id.rl_help_center)
    TextView rlHelpCenter;
    @BindView(R.id.rl_common)
    TextView rlCommon;

    /**
     * Its image list comes from showBanners, and a click reports the tapped index into bannerList.
     * Its timer is stopped in onDestroyView.
     */
    @BindView(R.id.banner)
    Banner banner;

    /**
     * Grid for mineItems; the other grid below holds otherItems. Both use four columns.
     */
    @BindView(R.id.recyclerViewMine)
    RecyclerView recyclerViewMine;
    @BindView(R.id.recyclerViewOther)
    RecyclerView recyclerViewOther;
    private MineMenuAdapter mineAdapter;
    private MineMenuAdapter otherAdapter;

    /**
     * Snapshot of SP.getTheme() taken in initMineMenu. addVideoPriceItem reads this field, so it
     * must be assigned before that method runs.
     */
    private ThemeBean theme;
    private int selectedIndex = -1;
    /**
     * The last non-empty banner list. Its order matches the images given to banner, so a click
     * index can be used to look up a URL here.
     */
    private List<BannerBean> bannerList = new ArrayList<>();
    /**
     * Wall-clock milliseconds set in onResume; onPause subtracts it from pauseTime to get the
     * visible duration.
     */
    private long resumeTime = 0;
    private long pauseTime = 0;
    /**
     * Allocated in initView. Items carry ids 1 to 6, which the grid's click handler switches on.
     */
    private List<MineBean> mineItems;
    /**
     * Items carry ids 7 to 16. Their count depends on gender, so positions shift while the ids
     * stay fixed.
     */
    private List<MineBean> otherItems;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_new;
    }

    /**
     * Delegates to createMinePresenter. Every later cast of getPresenter() to MineInfoPresenter
     * depends on that method's return type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return createMinePresenter();
    }

    /**
     * Left empty; banners load in initView and the profile loads in onResume and onHiddenChanged.
     */
    @Override
    protected void lazyLoad() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hides the toolbar and asks for a transparent status bar, then hands view creation to the
        // base class.
        setUseToolbar(false);
        setStatusBarTransparent(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Factory method: puts url into the arguments Bundle under the key "url" before returning the
     * new fragment.
     */
    public static MineFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The narrower return type keeps the MineInfoPresenter casts in this class valid; an override
     * must return this type or a subclass of it.
     */
    protected MineInfoPresenter createMinePresenter() {
        return new MineInfoPresenter();
    }

    @Override
    protected void initView() {
        // 加载轮播图
        MineInfoPresenter presenter = (MineInfoPresenter) getPresenter();
        // Asynchronous; the result arrives later through showBanners, or onError on failure.
        presenter.loadBanners();
        // 判断性别，男生显示对应布局
        final boolean isMan = BaseApp.isIsMan();
        // These four rows are made visible regardless of gender.
        rlGiftActivity.setVisibility(View.VISIBLE); // 任务中心
        rlMinWallet.setVisibility(View.VISIBLE);
        rlInvitePolite.setVisibility(View.VISIBLE);
        rlMineLevel.setVisibility(View.VISIBLE);
        // 初始化菜单数据
        mineItems = new ArrayList<>();
        otherItems = new ArrayList<>();
        FileLogger.error("~~~~~~","MineFragment initView  ...");
        initMineMenu(isMan);
        initOtherMenu(isMan);

    }

    @Override
    protected void initData() {
        // Method references bind each row to a private handler below; most handlers log an event
        // and then navigate.
        rl_help_kefu.setOnClickListener(this::onCustomerServiceClick);
        ivSign.setOnClickListener(this::onSignInClick);
        //与用户相关
        sweetLL.setOnClickListener(this::onSweetClick);
        focusLL.setOnClickListener(this::onFocusClick);
        fansLL.setOnClickListener(this::onFansClick);
        btnSystemMessage.setOnClickListener(this::onSystemMessageClick);
        tvToUserHome.setOnClickListener(this::onHomeClick);
        rlGiftActivity.setOnClickListener(this::onTaskCenterClick);
        rlMinWallet.setOnClickListener(this::onWalletClick);
        // When the theme is missing or cashEntranceClick is not 1, the three balance areas get no
        // listener and ignore taps.
        if (SP.getTheme() != null && SP.getTheme().getCashEntranceClick() == 1) {
            // 仅在开启提现入口点击时响应
            goldCoinLL.setOnClickListener(this::onGoldCoinClick);
            diamondLL.setOnClickListener(this::onDiamondClick);
            integralLL.setOnClickListener(this::onIntegralClick);
        }

        //特性推广
        rlInvitePolite.setOnClickListener(this::onInviteClick);
        rlMineLevel.setOnClickListener(this::onLevelClick);

        //其他
        rlCert.setOnClickListener(this::onCertClick);
        rlMessageNotification.setOnClickListener(this::onMessageNotificationClick);
        rlPreventHarass.setOnClickListener(this::onPreventHarassClick);
        rlAccountSafety.setOnClickListener(this::onAccountSafetyClick);
        rlTeenagerMode.setOnClickListener(this::onTeenagerModeClick);
        rlPrivacy.setOnClickListener(this::onPrivacyClick);
        rlBeautySetting.setOnClickListener(this::onBeautySettingClick);
        rlPreventFraud.setOnClickListener(this::onPreventFraudClick);
        rlHelpCenter.setOnClickListener(this::onHelpCenterClick);
        rlCommon.setOnClickListener(this::onCommonSettingClick);

        if (banner != null) {
            banner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
                @Override
                public void onBannerCLick(int bid, String param_i, String param_s) {
                    // banner点击事件埋点
                    if (param_i.equals("invited")) {//邀请有礼
                        UmengEventUtil.onEvent(BaseApp.getInstance(), "shouy_invitebanner");
                    }
                    if (param_i.equals("r_video_match")) {
                        UmengEventUtil.onEvent(BaseApp.getInstance(), "peidui_banner");
                    }
                    H5UrlBean bean = new H5UrlBean();
                    // The URL is wrapped in an H5UrlBean and serialized with Gson, because
                    // DeepLinkRouter.routeFromJson takes JSON. bid stays in range because
                    // showBanners fills bannerList from the same list that supplies the images.
                    bean.setUrl(bannerList.get(bid).getUrl());
                    DeepLinkRouter.routeFromJson(new Gson().toJson(bean), requireContext());
                }
            });
        }
    }

    private void onCustomerServiceClick(View view) {
        UmengEventUtil.onEvent(getContext(), "wode_kefu");
        // Opens the customer-service chat through MeiQiaUtil.start with the host activity; menu
        // item 5 does the same thing.
        MeiQiaUtil.start(getActivity());
    }

    private void onSignInClick(View view) {
        WebViewActivity.start(getContext(), H5RouterUtil.getSigninUrl(), "签到");

    }

    private void onSweetClick(View view) {
        UmengEventUtil.onEvent(AppContext.getInstance(),"wode_djqy");
        // 甜蜜点击
        ContactNewActivity.Companion.start(getContext(),0);
    }

    private void onFocusClick(View view) {
        UmengEventUtil.onEvent(AppContext.getInstance(),"wode_djgz");
        // 关注
        ContactNewActivity.Companion.start(getContext(),1);
    }

    private void onFansClick(View view) {
        UmengEventUtil.onEvent(AppContext.getInstance(),"wode_djfs");
       // 粉丝
        ContactNewActivity.Companion.start(getContext(),2);

    }

    private void onSystemMessageClick(View view) {
        // 系统消息
        startActivity(new Intent(getContext(), SystemMessageActivity.class));
    }

    private void onHomeClick(View view) {
        // 主页
        UmengEventUtil.onEvent(BaseApp.getInstance(), "my_bianii");
        // The account id is stored as a string and parsed to int. A non-numeric stored value
        // throws NumberFormatException on this tap.
        PersonDetailsActivityNew.start(getContext(), Integer.parseInt(UserPrefs.getAccountYx()), 3);
    }

    private void onTaskCenterClick(View view) {
        // 任务中心
        UmengEventUtil.onEvent(BaseApp.getInstance(), "my_zhuanyund");
        WebViewActivity.start(getContext(), H5RouterUtil.getEarningsUrl(), "任务奖励");
    }

    private void onWalletClick(View view) {
        // 我的钱包
        startActivity(new Intent(getContext(), ChargeNewActivity.class));
    }

    private void onGoldCoinClick(View view) {
        // 我的金币
        UmengEventUtil.onEvent(BaseApp.getInstance(), "my_gold_coin");
        WebViewActivity.start(getContext(), H5RouterUtil.getMyCoinUrl(), "金币");
    }

    private void onDiamondClick(View view) {
        // 我的钻石
        UmengEventUtil.onEvent(BaseApp.getInstance(), "my_diamond");
        WebViewActivity.start(getContext(), H5RouterUtil.getMyDiamondUrl(), "钻石");
    }

    private void onIntegralClick(View view) {
        // 我的积分
        UmengEventUtil.onEvent(BaseApp.getInstance(), "my_integral");
        WebViewActivity.start(getContext(), H5RouterUtil.getMyIntegralUrl(), "积分");
    }

    private void onInviteClick(View view) {
        // 邀请有礼
        UmengEventUtil.onEvent(BaseApp.getInstance(), "my_yaoq");
        WebViewActivity.start(getContext(), H5RouterUtil.getInviteUrl(), "邀请有礼");
    }

    private void onLevelClick(View view) {
        // 我的等级
        UmengEventUtil.onEvent(BaseApp.getInstance(), "my_dengji");
        WebViewActivity.start(getContext(), H5RouterUtil.getEvelUrl(), "我的等级");
    }

    private void onCertClick(View view) {
        // 资质认证
        UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_cert");
        Intent intent = new Intent(getContext(), MyAuthorizeActivity.class);
        // The author type 2 is passed as an extra; menu item 7 passes the same value.
        intent.putExtra("key_input_info_author_type", 2);
        startActivity(intent);
    }

    private void onMessageNotificationClick(View view) {
        // 消息通知
        UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_message_notification");
        startActivity(new Intent(getContext(), NoticeMsgActivity.class));
    }


    private void onPreventHarassClick(View view) {
        // 防打扰
        UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_prevent_harass");
        startActivity(new Intent(getContext(), PrivateHarassActivity.class));
    }

    private void onAccountSafetyClick(View view) {
        // 账户安全
        UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_account_safety");
        startActivity(new Intent(getContext(), SafeAccountActivity.class));
    }

    private void onTeenagerModeClick(View view) {
        // 青少年模式
        UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_teenager_mode");
        // The value 2 is passed through to TeenagerModeActivity.start; menu item 10 uses the same
        // value.
        TeenagerModeActivity.start(getContext(), 2);
    }

    private void onPrivacyClick(View view) {
        // 隐私
        UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_privacy");
        startActivity(new Intent(getContext(), PrivateActivity.class));
    }

    private void onBeautySettingClick(View view) {
        // 美颜设置
        UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_beauty");
        // The CAMERA permission is requested first. The beauty screen opens only from the
        // callback, and only when every requested permission was granted.
        PermissionRequest.with(getContext()).permission("android.permission.CAMERA")
                .request(new PermissionCallback() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            // The throttle is checked after the grant and keyed by the
                            // rl_beauty_setting id. Menu item 12 uses the same key, so the two
                            // entry points share one throttle.
                            if (ClickFilter.isRapidClick(R.id.rl_beauty_setting)) {
                                return;
                            }
                            Activity currentActivity = ActivityStack.getCurrentActivity();
                            // While a call is active (rtcIsRunning), a toast is shown on the top
                            // activity from ActivityStack instead of opening the screen.
                            boolean isRtcRunning = ActivityStack.rtcIsRunning();
                            if (isRtcRunning) {
                                Toast.makeText(currentActivity, "正在通话中", Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent(getContext(), SettingBeautyActivity.class);
                                // The extra key_setting_beauty is set to 111 for
                                // SettingBeautyActivity.
                                intent.putExtra("key_setting_beauty", 111);
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // The no-permission dialog appears only when quick is true; otherwise a
                        // denial is silent.
                        if (quick) {
                            DialogUtil.showNoPermissionDialog(getContext(), denied);
                        }
                    }
                });
    }

    private void onPreventFraudClick(View view) {
        // 防诈骗
        UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_prevent_fraud");
        WebViewActivity.start(getContext(), H5RouterUtil.getFpCenterUrl(), "防骗指南");
    }

    private void onHelpCenterClick(View view) {
        // 帮助中心
        UmengEventUtil.onEvent(BaseApp.getInstance(), "my_help");
        WebViewActivity.start(getContext(), H5RouterUtil.getHelpCenterUrl(), "帮助中心");
    }

    private void onCommonSettingClick(View view) {
        // 通用设置
        UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_common");
        startActivity(new Intent(getContext(), SettingActivity.class));
    }


    /************************************************************
     * 初始化菜单区域
     ************************************************************/

    private void addTaskCenterItem() {
        // Each id here must match a case in the initMineMenu click switch; changing an id without
        // changing its case leaves the tile doing nothing.
        mineItems.add(new MineBean(1, "任务中心", R.mipmap.my_task_icon));
    }

    private void addInviteItem() {
        mineItems.add(new MineBean(2, "邀请有礼", R.mipmap.my_invate_icon));
    }

    private void addLevelItem() {
        mineItems.add(new MineBean(3, "我的等级", R.mipmap.my_level_icon));
    }

    private void addVideoPriceItem() {
        // Both conditions must hold: the theme's shipinliaojia is 1 and the stored gender equals
        // GenderEnum.FEMALE. The gender comes from UserPrefs, which showUserInfo updates, but the
        // menu is built only in initView, so a later gender change does not add or remove this
        // tile.
        if (theme != null && theme.getShipinliaojia() == 1) {
            // 仅女生显示
            final boolean isWoman = GenderEnum.FEMALE.toString().equals(UserPrefs.getGender());
            if (isWoman) {
                // 视频聊价
                mineItems.add(new MineBean(4, "视频聊价", R.mipmap.my_video_icon));
            }
        }
    }

    /**
     * Items are appended in the order they appear in the grid. With no theme the list is 1, 2, 3,
     * 6, since items 4 and 5 both need a theme. With inviteShow 0, levelShow 1, shipinliaojia 1, a
     * female user and mineKefu 1, it becomes 1, 3, 4, 5, 6.
     */
    public void initMineMenu(boolean isMan) {
        // Stored in the field so addVideoPriceItem can read it.
        theme = SP.getTheme();
        // 初始化菜单数据
        addTaskCenterItem(); // 任务中心

        // A missing theme shows both the invite tile and the level tile by default.
        if (theme != null) {
            if (theme.getInviteShow() == 1) {
                addInviteItem(); // 邀请有礼
            }
            if (theme.getLevelShow() == 1) {
                addLevelItem(); // 我的等级
            }
        } else {
            addInviteItem(); // 邀请有礼
            addLevelItem(); // 我的等级
        }
        addVideoPriceItem(); // 视频聊价
        // 是否显示客服
        if (theme != null && 1 == theme.getMineKefu()) {
            mineItems.add(new MineBean(5, "客服中心", R.mipmap.my_call_icon));
        }
        // Added unconditionally, so it is always the last tile.
        mineItems.add(new MineBean(6, "系统通知", R.mipmap.my_message_icon));
        // 初始化适配器
        mineAdapter = new MineMenuAdapter(R.layout.item_mine_tab, mineItems);
        // 设置网格布局，4列
        recyclerViewMine.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerViewMine.setAdapter(mineAdapter);
        // 点击事件
        mineAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Dispatch uses the item id rather than the position, because which items exist varies
            // with the theme and gender.
            switch (mineItems.get(position).getId()) {
                case 1: // 任务中心
                    // 任务奖励
                    UmengEventUtil.onEvent(BaseApp.getInstance(), "my_zhuanyund");
                    // Same destination and event as onTaskCenterClick.
                    WebViewActivity.start(getContext(), H5RouterUtil.getEarningsUrl(), "任务奖励");
                    break;
                case 2: // 邀请有礼
                    UmengEventUtil.onEvent(BaseApp.getInstance(), "my_yaoq");
                    WebViewActivity.start(getContext(), H5RouterUtil.getInviteUrl(), "邀请有礼");
                    break;
                case 3: // 我的等级
                    UmengEventUtil.onEvent(BaseApp.getInstance(), "my_dengji");
                    WebViewActivity.start(getContext(), H5RouterUtil.getEvelUrl(), "我的等级");
                    break;
                case 4: // 视频聊价
                    UmengEventUtil.onEvent(BaseApp.getInstance(), "my_dengji");
                    WebViewActivity.start(getContext(), H5RouterUtil.getVideoPriceUrl(), "视频聊价");
                    break;
                case 5: // 客服中心
                    UmengEventUtil.onEvent(getContext(), "wode_kefu");
                    // Same flow as onCustomerServiceClick.
                    MeiQiaUtil.start(getActivity());
                    break;
                case 6: // 系统通知
                    startActivity(new Intent(getContext(), SystemMessageActivity.class));
                    break;
            }
        });
    }

    /**
     * A male user gets 10 items starting at id 7; anyone else gets 9 items starting at id 8, so
     * every later tile moves back one place.
     */
    public void initOtherMenu(boolean isMan) {
        if (isMan){
            otherItems.add(new MineBean(7, "资质认证", R.mipmap.my_auth_icon));
        }
        otherItems.add(new MineBean(8, "消息通知", R.mipmap.my_message_other_icon));
        otherItems.add(new MineBean(9, "账户安全", R.mipmap.my_account_icon));
        otherItems.add(new MineBean(10, "青少年模式", R.mipmap.my_teenager_icon));
        otherItems.add(new MineBean(11, "防打扰", R.mipmap.my_hass_icon));
        otherItems.add(new MineBean(12, "美颜设置", R.mipmap.my_beauty_icon));
        otherItems.add(new MineBean(13, "隐私", R.mipmap.my_private_icon));
        otherItems.add(new MineBean(14, "防骗指南", R.mipmap.my_avoid_fraud_icon));
        otherItems.add(new MineBean(15, "帮助中心", R.mipmap.my_help_icon));
        otherItems.add(new MineBean(16, "通用设置", R.mipmap.my_setting_icon));
        // 初始化适配器
        otherAdapter = new MineMenuAdapter(R.layout.item_mine_tab, otherItems);
        // 设置网格布局，4列
        recyclerViewOther.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerViewOther.setAdapter(otherAdapter);
        // 点击事件
        otherAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The lookup goes through otherItems by position and then by id, so the switch stays
            // correct whichever set of items was built.
            switch (otherItems.get(position).getId()) {
                case 7: // 资质认证
                    UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_cert");
                    Intent intent = new Intent(getContext(), MyAuthorizeActivity.class);
                    intent.putExtra("key_input_info_author_type", 2);
                    startActivity(intent);
                    break;
                case 8: // 消息通知
                    UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_message_notification");
                    startActivity(new Intent(getContext(), NoticeMsgActivity.class));
                    break;
                case 9: // 账户安全
                    UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_account_safety");
                    startActivity(new Intent(getContext(), SafeAccountActivity.class));
                    break;
                case 10: // 青少年模式
                    UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_teenager_mode");
                    TeenagerModeActivity.start(getContext(), 2);
                    break;
                case 11: // 防打扰
                    UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_prevent_harass");
                    startActivity(new Intent(getContext(), PrivateHarassActivity.class));
                    break;
                case 12: // 美颜设置
                    UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_beauty");
                    // Same flow as onBeautySettingClick: permission check, shared throttle, call
                    // check, then launch with key_setting_beauty 111.
                    PermissionRequest.with(getContext()).permission("android.permission.CAMERA")
                            .request(new PermissionCallback() {
                                @Override
                                public void hasPermission(List<String> granted, boolean isAll) {
                                    if (isAll) {
                                        if (ClickFilter.isRapidClick(R.id.rl_beauty_setting)) {
                                            return;
                                        }
                                        Activity currentActivity = ActivityStack.getCurrentActivity();
                                        boolean isRtcRunning = ActivityStack.rtcIsRunning();
                                        if (isRtcRunning) {
                                            Toast.makeText(currentActivity, "正在通话中", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Intent intent = new Intent(getContext(), SettingBeautyActivity.class);
                                            intent.putExtra("key_setting_beauty", 111);
                                            startActivity(intent);
                                        }
                                    }
                                }

                                @Override
                                public void noPermission(List<String> denied, boolean quick) {
                                    if (quick) {
                                        DialogUtil.showNoPermissionDialog(getContext(), denied);
                                    }
                                }
                            });
                    break;
                case 13: // 隐私
                    UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_privacy");
                    startActivity(new Intent(getContext(), PrivateActivity.class));
                    break;
                case 14: // 防骗指南
                    UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_prevent_fraud");
                    WebViewActivity.start(getContext(), H5RouterUtil.getFpCenterUrl(), "防骗指南");
                    break;
                case 15: // 帮助中心
                    UmengEventUtil.onEvent(BaseApp.getInstance(), "my_help");
                    WebViewActivity.start(getContext(), H5RouterUtil.getHelpCenterUrl(), "帮助中心");
                    break;
                case 16: // 通用设置
                    UmengEventUtil.onEvent(BaseApp.getInstance(), "setting_common");
                    startActivity(new Intent(getContext(), SettingActivity.class));
                    break;
            }
        });
    }

    private void bindUserInfo(UserInfoBean bean) {
        // Only an exact match with GenderEnum.MALE counts as male; any other value, including
        // null, gets the female styling throughout.
        boolean isMale = GenderEnum.MALE.toString().equals(bean.getGender());

        // 加载头像
        if (isMale) {
            ImageLoader.loadUrlRadiusCircleMan(getContext(), bean.getHeadImage(), ivHeadImage, 50);
        } else {
            ImageLoader.loadUrlRadiusCircleWoman(getContext(), bean.getHeadImage(), ivHeadImage, 50);
        }

        // For example, a female user with isReal true shows the panel; any male user hides it.
        realPersonLL.setVisibility(isMale || !bean.isReal() ? View.GONE : View.VISIBLE);
        // 基本信息
        tvNickname.setText(bean.getNickName());
        tvSweetNum.setText(String.valueOf(bean.getSweet()));
        tvFocusNum.setText(String.valueOf(bean.getFollowing()));
        tvFansNum.setText(String.valueOf(bean.getFollowers()));
        // The wallet values are read again at the end of this method, where the balance texts are
        // filled.
        bean.getWallet();

        // Status above 1 shows the logo. Status 2 and 3 pick an icon per gender. Any higher status
        // shows the logo without setting an image, so it keeps whatever image it currently has.
        int status = bean.getUserStatus();
        int finalStatus = status;
        // The selected state follows isReal, matching the text set on the next line.
        ll_cert_bg.setSelected(bean.isReal());
        iv_is_cert.setText(bean.isReal() ? "已认证" : "未认证");
        // 设置性别背景和图标
        llGenderBg.setBackgroundResource(isMale ? R.drawable.shape_gender_man_549df8_46e2e2 : R.drawable.shape_gender_woman_549df8_46e2e2);
        ivGenderIcon.setImageResource(isMale ? R.mipmap.ic_gender_man : R.mipmap.ic_gender_woman);
        //性别区域
        tvAge.setText(String.valueOf(bean.getAge()));

        //等级区域
        ivLevelIcon.setImageResource(R.mipmap.ic_man_level);

        // For example, level 5 gives "V5".
        ivLevel.setText("V" + bean.getLevel());
        ivLevel.setTextColor(getResources().getColor(R.color.main_bg_color));

        // 认证图标及昵称颜色，按用户状态区分
        if (isMale) {
            // Every branch sets the nickname to white, so only the logo's visibility and image
            // actually depend on gender and status.
            if (status > 1) {
                ivCertLogo.setVisibility(View.VISIBLE);
                if (finalStatus == 2) {
                    ivCertLogo.setImageResource(R.mipmap.ic_hao);
                    tvNickname.setTextColor(getResources().getColor(R.color.white));
                } else if (finalStatus == 3) {
                    ivCertLogo.setImageResource(R.mipmap.mine_qishi);
                    tvNickname.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tvNickname.setTextColor(getResources().getColor(R.color.white));
                }
            } else {
                tvNickname.setTextColor(getResources().getColor(R.color.white));
                ivCertLogo.setVisibility(View.GONE);
            }
        } else {
            if (status > 1) {
                ivCertLogo.setVisibility(View.VISIBLE);
                if (finalStatus == 2) {
                    ivCertLogo.setImageResource(R.mipmap.ic_new_xiu);
                    tvNickname.setTextColor(getResources().getColor(R.color.white));
                } else if (finalStatus == 3) {
                    ivCertLogo.setImageResource(R.mipmap.ic_cert_goddess);
                    tvNickname.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tvNickname.setTextColor(getResources().getColor(R.color.white));
                }
            } else {
                tvNickname.setTextColor(getResources().getColor(R.color.white));
                ivCertLogo.setVisibility(View.GONE);
            }

        }
        // Cash goes to goldCoinText, gift to diamondText and balance to integralText. A null
        // wallet clears all three.
        if (bean != null) {
            if (bean.getWallet() != null) {
                goldCoinText.setText("" + bean.getWallet().getCash());
                diamondText.setText("" + bean.getWallet().getGift());
                integralText.setText("" + bean.getWallet().getBalance());
            } else {
                goldCoinText.setText("");
                diamondText.setText("");
                integralText.setText("");
            }
        } else {
            goldCoinText.setText("");
            diamondText.setText("");
            integralText.setText("");
        }
    }

    @Override
    public void showBanners(List<BannerBean> bannerBeans) {
        //没数据就没块
        if (bannerBeans != null && bannerBeans.size() > 0) {
            // The list is cleared before refilling, so indices stay aligned one-to-one with the
            // image list given to banner.
            bannerList.clear();
            bannerList.addAll(bannerBeans);
            //请求到数据再展示banner
            List<String> data = new ArrayList<>();
            for (int i = 0; i < bannerBeans.size(); i++) {
                // String concatenation turns a null image URL into the text "null".
                data.add("" + bannerBeans.get(i).getImg_url());
            }
            banner.setBannerData(data);
        }
    }

    @Override
    public void showUserInfo(UserInfoBean userInfoBean) {
        // The profile is stored globally and its gender saved before binding; addVideoPriceItem
        // reads that saved gender.
        BaseApp.data = userInfoBean;
        UserPrefs.setGender(userInfoBean.getGender());
        bindUserInfo(userInfoBean);
    }

    @Override
    public void onError(String msg, int code) {
        // 处理接口错误
        hideLoading();
        // The concatenation turns a null message into the text "null".
        ToastUtil.s(getContext(), "" + msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The timestamp is recorded before the profile reload, so each visible session is measured
        // from this point.
        recordResumeTime();
        MineInfoPresenter presenter = (MineInfoPresenter) getPresenter();
        // The profile is refreshed on every resume, not just once, so returning from a settings
        // screen shows updated values.
        presenter.loadMyInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding a fragment does not call onResume, so the profile reload and
        // status-bar styling are repeated here when the fragment becomes visible.
        if (!hidden) {
            setStatusBarDark(true);
            MineInfoPresenter presenter = (MineInfoPresenter) getPresenter();
            presenter.loadMyInfo();
        }
    }

    public void recordResumeTime() {
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
        // Integer division in whole seconds; for example, resume at 10000 ms and pause at 73500 ms
        // gives 63. The value is bucketed by sectionTime and sent as "time" with the event
        // "my_time".
        long seconds = (pauseTime - resumeTime) / 1000;
        Map<String, String> value = new HashMap<>();
        value.put("time", "" + UmengEventUtil.sectionTime(seconds));
        UmengEventUtil.onEvent(AppContext.getInstance(), "my_time", value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpMessageIndex(JumpMessageBean jumpMessageBean) {
        if (jumpMessageBean.index == 2) {
            MineInfoPresenter presenter = (MineInfoPresenter) getPresenter();
            presenter.loadMyInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner's timer is stopped when the view is destroyed; the null check covers the case
        // where the view was never bound.
        if (banner != null) {
            banner.onTimerDestroy();
        }
    }

}
