package com.fentavo.commonlibrary;

/**
 * The code's own names for its resources: each holder mirrors one R type (Res.Id = R.id, Res.Drawable2 = R.drawable, ...).
 */
public final class Res {

    public static final class AnimRes {
        public static final int activity_close = R.anim.activity_close;
        public static final int activity_open = R.anim.activity_open;
        public static final int slide_in_left = R.anim.slide_in_left;
        public static final int slide_out_right = R.anim.slide_out_right;
    }

    public static final class Color2 {
        public static final int app_page_bg = R.color.app_page_bg;
        public static final int color_blue_0888ff = R.color.color_blue_0888ff;
        public static final int white = R.color.white;
    }

    public static final class Colors {
        public static final int app_color_f6 = R.color.app_color_f6;
    }

    public static final class Drawable {
        public static final int back_btn = R.drawable.back_btn;
        public static final int call_accept = R.drawable.call_accept;
        public static final int ic_minimize2 = R.drawable.ic_minimize2;
    }

    public static final class Drawable2 {
        public static final int alipay_icon = R.drawable.alipay_icon;
        public static final int balance_new_icon = R.drawable.balance_new_icon;
        public static final int balance_new_success_icon = R.drawable.balance_new_success_icon;
        public static final int gift_e = R.drawable.gift_e;
        public static final int gift_i = R.drawable.gift_i;
        public static final int gift_m = R.drawable.gift_m;
        public static final int gift_o = R.drawable.gift_o;
        public static final int gift_p = R.drawable.gift_p;
        public static final int gift_q = R.drawable.gift_q;
        public static final int gift_r = R.drawable.gift_r;
        public static final int gift_t = R.drawable.gift_t;
        public static final int gift_u = R.drawable.gift_u;
        public static final int gift_w = R.drawable.gift_w;
        public static final int gift_y = R.drawable.gift_y;
        public static final int img_bg_normal = R.drawable.img_bg_normal;
        public static final int man_avatar_normal = R.drawable.man_avatar_normal;
        public static final int qianbao_chatu_img = R.drawable.qianbao_chatu_img;
        public static final int qq_wallet_icon = R.drawable.qq_wallet_icon;
        public static final int slide_bg = R.drawable.slide_bg;
        public static final int slide_bg_selected = R.drawable.slide_bg_selected;
        public static final int user_empty_icon = R.drawable.user_empty_icon;
        public static final int userdetail_achievement_diamond_bg = R.drawable.userdetail_achievement_diamond_bg;
        public static final int userdetail_achievement_diamond_icon = R.drawable.userdetail_achievement_diamond_icon;
        public static final int userdetail_achievement_gold_bg = R.drawable.userdetail_achievement_gold_bg;
        public static final int userdetail_achievement_gold_icon = R.drawable.userdetail_achievement_gold_icon;
        public static final int userdetail_achievement_jump_diamond = R.drawable.userdetail_achievement_jump_diamond;
        public static final int userdetail_achievement_jump_icon = R.drawable.userdetail_achievement_jump_icon;
        public static final int userdetail_achievement_jump_platinum = R.drawable.userdetail_achievement_jump_platinum;
        public static final int userdetail_achievement_jump_sliver = R.drawable.userdetail_achievement_jump_sliver;
        public static final int userdetail_achievement_jump_star = R.drawable.userdetail_achievement_jump_star;
        public static final int userdetail_achievement_platinum_bg = R.drawable.userdetail_achievement_platinum_bg;
        public static final int userdetail_achievement_platinum_icon = R.drawable.userdetail_achievement_platinum_icon;
        public static final int userdetail_achievement_silver_icon = R.drawable.userdetail_achievement_silver_icon;
        public static final int userdetail_achievement_sliver_bg = R.drawable.userdetail_achievement_sliver_bg;
        public static final int userdetail_achievement_star_bg = R.drawable.userdetail_achievement_star_bg;
        public static final int userdetail_achievement_star_icon = R.drawable.userdetail_achievement_star_icon;
        public static final int userdetail_tab_left_click = R.drawable.userdetail_tab_left_click;
        public static final int userdetail_tab_righy_click = R.drawable.userdetail_tab_righy_click;
        public static final int wallet_help_click = R.drawable.wallet_help_click;
        public static final int wallet_help_icon = R.drawable.wallet_help_icon;
        public static final int wechat_icon = R.drawable.wechat_icon;
        public static final int woman_avatar_normal = R.drawable.woman_avatar_normal;
    }

    public static final class Id {
        public static final int audioSmallWindowLL = R.id.audioSmallWindowLL;
        public static final int audioSmallWindowTimer = R.id.audioSmallWindowTimer;
        public static final int balanceAcquisitionGoldText = R.id.balanceAcquisitionGoldText;
        public static final int balanceAcquisitionTime = R.id.balanceAcquisitionTime;
        public static final int balanceAcquisitionTitle = R.id.balanceAcquisitionTitle;
        public static final int balanceLine = R.id.balanceLine;
        public static final int balanceMoneyTitle = R.id.balanceMoneyTitle;
        public static final int balanceMoneyTotal = R.id.balanceMoneyTotal;
        public static final int balanceNewBtnText = R.id.balanceNewBtnText;
        public static final int balanceNewCloudNum = R.id.balanceNewCloudNum;
        public static final int balanceNewDesc = R.id.balanceNewDesc;
        public static final int balanceNewIcon = R.id.balanceNewIcon;
        public static final int balanceNewRainbowNum = R.id.balanceNewRainbowNum;
        public static final int balanceNewTitle = R.id.balanceNewTitle;
        public static final int balanceStarContent = R.id.balanceStarContent;
        public static final int balanceStarDecs = R.id.balanceStarDecs;
        public static final int balanceStarTotal = R.id.balanceStarTotal;
        public static final int balance_money_icon = R.id.balance_money_icon;
        public static final int balance_star_icon = R.id.balance_star_icon;
        public static final int bottomVideoLL = R.id.bottomVideoLL;
        public static final int btnChargell = R.id.btnChargell;
        public static final int btnLeft = R.id.btnLeft;
        public static final int btnRight = R.id.btnRight;
        public static final int cardItemRl = R.id.cardItemRl;
        public static final int chargeNewBtn = R.id.chargeNewBtn;
        public static final int chargeNewContent = R.id.chargeNewContent;
        public static final int chargeNewDesc = R.id.chargeNewDesc;
        public static final int chargeNewFirstLL = R.id.chargeNewFirstLL;
        public static final int chargeNewGoldText = R.id.chargeNewGoldText;
        public static final int chargeNewHotIcon = R.id.chargeNewHotIcon;
        public static final int chargePayTypeLL = R.id.chargePayTypeLL;
        public static final int chargePayTypeText = R.id.chargePayTypeText;
        public static final int currentMoneyText = R.id.currentMoneyText;
        public static final int emptyBg = R.id.emptyBg;
        public static final int etBalance = R.id.etBalance;
        public static final int etIdNum = R.id.etIdNum;
        public static final int etName = R.id.etName;
        public static final int etPhone = R.id.etPhone;
        public static final int floatWindowParentLL = R.id.floatWindowParentLL;
        public static final int floatWindowsLL = R.id.floatWindowsLL;
        public static final int floatWindowsRl = R.id.floatWindowsRl;
        public static final int fu_view = R.id.fu_view;
        public static final int ivBalanceNewClose = R.id.ivBalanceNewClose;
        public static final int ivChargeBack = R.id.ivChargeBack;
        public static final int ivChargeClose = R.id.ivChargeClose;
        public static final int ivClose = R.id.ivClose;
        public static final int ivDemoLeft = R.id.ivDemoLeft;
        public static final int ivDemoRight = R.id.ivDemoRight;
        public static final int ivFloatWindowsImg = R.id.ivFloatWindowsImg;
        public static final int ivKeFu = R.id.ivKeFu;
        public static final int ivLeft = R.id.ivLeft;
        public static final int ivPicBack = R.id.ivPicBack;
        public static final int ivPicFront = R.id.ivPicFront;
        public static final int ivPicVideo = R.id.ivPicVideo;
        public static final int ivPlay = R.id.ivPlay;
        public static final int ivRight = R.id.ivRight;
        public static final int ivSuccessPicFront = R.id.ivSuccessPicFront;
        public static final int ivSuccessPicVideo = R.id.ivSuccessPicVideo;
        public static final int ivTip = R.id.ivTip;
        public static final int ivUP = R.id.ivUP;
        public static final int iv_accept = R.id.iv_accept;
        public static final int iv_audio_control = R.id.iv_audio_control;
        public static final int iv_call_user = R.id.iv_call_user;
        public static final int iv_camera_switch = R.id.iv_camera_switch;
        public static final int iv_hangup = R.id.iv_hangup;
        public static final int iv_meiyan = R.id.iv_meiyan;
        public static final int iv_reject = R.id.iv_reject;
        public static final int iv_sendGif = R.id.iv_sendGif;
        public static final int iv_small_window = R.id.iv_small_window;
        public static final int iv_video_control = R.id.iv_video_control;
        public static final int llAliPay = R.id.llAliPay;
        public static final int llChange = R.id.llChange;
        public static final int llIdFront = R.id.llIdFront;
        public static final int llIdback = R.id.llIdback;
        public static final int llPay = R.id.llPay;
        public static final int llVideoShow = R.id.llVideoShow;
        public static final int llWx = R.id.llWx;
        public static final int ll_cash_bg = R.id.ll_cash_bg;
        public static final int lly_bottom = R.id.lly_bottom;
        public static final int lly_dialog_operation = R.id.lly_dialog_operation;
        public static final int loading = R.id.loading;
        public static final int local_preview_layout = R.id.local_preview_layout;
        public static final int moneyBgRl = R.id.moneyBgRl;
        public static final int networkContent = R.id.networkContent;
        public static final int networkImg = R.id.networkImg;
        public static final int networkLL = R.id.networkLL;
        public static final int payTypeLL = R.id.payTypeLL;
        public static final int recyclerChangeNewView = R.id.recyclerChangeNewView;
        public static final int recyclerView = R.id.recyclerView;
        public static final int recyclerViewMoney = R.id.recyclerViewMoney;
        public static final int remote_preview_layout = R.id.remote_preview_layout;
        public static final int setting_beauty_layout = R.id.setting_beauty_layout;
        public static final int toast_text = R.id.toast_text;
        public static final int tvAgain = R.id.tvAgain;
        public static final int tvAliPay = R.id.tvAliPay;
        public static final int tvBalance = R.id.tvBalance;
        public static final int tvBeginAuthorize = R.id.tvBeginAuthorize;
        public static final int tvCash = R.id.tvCash;
        public static final int tvChange = R.id.tvChange;
        public static final int tvChargeMoney = R.id.tvChargeMoney;
        public static final int tvContent = R.id.tvContent;
        public static final int tvDesc = R.id.tvDesc;
        public static final int tvExchange = R.id.tvExchange;
        public static final int tvGift = R.id.tvGift;
        public static final int tvGo = R.id.tvGo;
        public static final int tvHelp = R.id.tvHelp;
        public static final int tvName = R.id.tvName;
        public static final int tvNameAuthorize = R.id.tvNameAuthorize;
        public static final int tvPay = R.id.tvPay;
        public static final int tvPicFront = R.id.tvPicFront;
        public static final int tvPravary = R.id.tvPravary;
        public static final int tvPriceTip = R.id.tvPriceTip;
        public static final int tvSPAuthorize = R.id.tvSPAuthorize;
        public static final int tvStatus = R.id.tvStatus;
        public static final int tvTip = R.id.tvTip;
        public static final int tvTitle = R.id.tvTitle;
        public static final int tvWalletDetail = R.id.tvWalletDetail;
        public static final int tvWx = R.id.tvWx;
        public static final int tv_audio_control = R.id.tv_audio_control;
        public static final int tv_call_user = R.id.tv_call_user;
        public static final int tv_cash = R.id.tv_cash;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_hangup = R.id.tv_hangup;
        public static final int tv_timer = R.id.tv_timer;
        public static final int tv_title = R.id.tv_title;
        public static final int txtNickname = R.id.txtNickname;
        public static final int txtToastMessage = R.id.txtToastMessage;
        public static final int viewPager = R.id.viewPager;
        public static final int warmPromptTitle = R.id.warmPromptTitle;
        public static final int wheelview = R.id.wheelview;
    }

    public static final class id {
        public static final int backImg = R.id.backImg;
        public static final int fu_view = R.id.fu_view;
        public static final int setting_beauty_layout = R.id.setting_beauty_layout;
    }

    public static final class Layout2 {
        public static final int activity_audio = R.layout.activity_audio;
        public static final int activity_authorize = R.layout.activity_authorize;
        public static final int activity_authorize_name = R.layout.activity_authorize_name;
        public static final int activity_banalce_dialog = R.layout.activity_banalce_dialog;
        public static final int activity_banalce_new_dialog = R.layout.activity_banalce_new_dialog;
        public static final int activity_cert_dialog = R.layout.activity_cert_dialog;
        public static final int activity_change = R.layout.activity_change;
        public static final int activity_charge_gift = R.layout.activity_charge_gift;
        public static final int activity_charge_new = R.layout.activity_charge_new;
        public static final int activity_setting_beauty = R.layout.activity_setting_beauty;
        public static final int activity_video = R.layout.activity_video;
        public static final int activity_video_authorize = R.layout.activity_video_authorize;
        public static final int customprogressdialog_text = R.layout.customprogressdialog_text;
        public static final int dialog_banlace = R.layout.dialog_banlace;
        public static final int dialog_charge = R.layout.dialog_charge;
        public static final int dialog_charge_new = R.layout.dialog_charge_new;
        public static final int dialog_custom_list_wheelview = R.layout.dialog_custom_list_wheelview;
        public static final int dialog_network_show = R.layout.dialog_network_show;
        public static final int empty_layout = R.layout.empty_layout;
        public static final int fragment_alipay = R.layout.fragment_alipay;
        public static final int fragment_exchange = R.layout.fragment_exchange;
        public static final int item_change_new_money = R.layout.item_change_new_money;
        public static final int item_change_new_money_footer = R.layout.item_change_new_money_footer;
        public static final int item_change_new_money_for_dialog = R.layout.item_change_new_money_for_dialog;
        public static final int item_change_new_title = R.layout.item_change_new_title;
        public static final int item_pay = R.layout.item_pay;
        public static final int layout_black_video_windows = R.layout.layout_black_video_windows;
        public static final int layout_video_windows = R.layout.layout_video_windows;
        public static final int layout_video_windows2 = R.layout.layout_video_windows2;
        public static final int progress_dialog_view = R.layout.progress_dialog_view;
        public static final int toast_view_helper = R.layout.toast_view_helper;
    }

    public static final class Mipmap {
        public static final int call_accept = R.mipmap.call_accept;
    }

    public static final class Shape {
        public static final int shape_selected_charge = R.drawable.shape_selected_charge;
        public static final int shape_white_charge = R.drawable.shape_white_charge;
    }

    public static final class string {
        public static final int message_permission_wrong = R.string.message_permission_wrong;
    }

    public static final class Strings {
        public static final int message_permission_wrong = R.string.message_permission_wrong;
        public static final int message_wrong_number = R.string.message_wrong_number;
        public static final int toast_not_detect_face = R.string.toast_not_detect_face;
        public static final int toast_not_detect_face_or_body = R.string.toast_not_detect_face_or_body;
    }

    public static final class Style {
        public static final int CustomUIStyle_SimpleCustomDialog = R.style.CustomUIStyle_SimpleCustomDialog;
        public static final int DialogStyle = R.style.DialogStyle;
        public static final int Theme_MP_PopupActivity = R.style.Theme_MP_PopupActivity;
        public static final int customProgressDialog = R.style.customProgressDialog;
        public static final int loading_dialog = R.style.loading_dialog;
    }

    public static final class StyleableRes {
        public static final int[] AlignTextView = R.styleable.AlignTextView;
        public static final int AlignTextView_alignOnlyOneLine = R.styleable.AlignTextView_alignOnlyOneLine;
        public static final int[] DiscussionAvatarView = R.styleable.DiscussionAvatarView;
        public static final int DiscussionAvatarView_discussion_frameColor = R.styleable.DiscussionAvatarView_discussion_frameColor;
        public static final int DiscussionAvatarView_discussion_frameWidth = R.styleable.DiscussionAvatarView_discussion_frameWidth;
        public static final int DiscussionAvatarView_discussion_isShowAnimation = R.styleable.DiscussionAvatarView_discussion_isShowAnimation;
        public static final int DiscussionAvatarView_discussion_isShowFrame = R.styleable.DiscussionAvatarView_discussion_isShowFrame;
        public static final int DiscussionAvatarView_discussion_maxCount = R.styleable.DiscussionAvatarView_discussion_maxCount;
        public static final int DiscussionAvatarView_discussion_radius = R.styleable.DiscussionAvatarView_discussion_radius;
        public static final int DiscussionAvatarView_discussion_space = R.styleable.DiscussionAvatarView_discussion_space;
        public static final int DiscussionAvatarView_isLastComplete = R.styleable.DiscussionAvatarView_isLastComplete;
        public static final int[] SrcScrollFrameLayout = R.styleable.SrcScrollFrameLayout;
        public static final int SrcScrollFrameLayout_isScroll = R.styleable.SrcScrollFrameLayout_isScroll;
        public static final int SrcScrollFrameLayout_maskLayerColor = R.styleable.SrcScrollFrameLayout_maskLayerColor;
        public static final int SrcScrollFrameLayout_scrollOrientation = R.styleable.SrcScrollFrameLayout_scrollOrientation;
        public static final int SrcScrollFrameLayout_speed = R.styleable.SrcScrollFrameLayout_speed;
        public static final int SrcScrollFrameLayout_src = R.styleable.SrcScrollFrameLayout_src;
    }
}
