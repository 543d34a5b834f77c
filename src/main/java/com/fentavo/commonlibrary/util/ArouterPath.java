/*
 * Route path constants for ARouter, each in /group/Name form. ARouter uses the first segment as
 * the route group, so each string must match the path declared on its target screen exactly.
 * charge_activity and charge_activity_commonlibrary both end in ChargeActivity but sit in
 * different groups.
 */
package com.fentavo.commonlibrary.util;

/**
 * 集中式定义ARouter的路径，方便管理
 */
public class ArouterPath {
    public static final String system_message_activity = "/interevent/SystemMessageActivity";
    public static final String web_activity = "/interevent/WebViewActivity";
    public static final String main_activity = "/app/MainActivity";
    public static final String user_detail_activity = "/app/PersonDetailsActivity";
    public static final String video_autho_activity = "/commonlibrary/auth/VideoAuthorizeActivity";
    public static final String myAuthorizeActivity_activity = "/commonlibrary/auth/MyAuthorizeActivity";
    public static final String splash_activity = "/app/SplashActivity";
    public static final String mine_info_activity = "/app/FixPersonDetailsActivity";
    public static final String input_info_new_activity = "/app/InputInfoNewActivity";
    public static final String yidun_welcome_activity = "/app/YiDunWelcomeActivity";
    public static final String balance_activity = "/commonlibrary/charge/chargeNew/balance/BalanceActivity";
    public static final String charge_activity = "/interevent/charge/ChargeActivity";
    public static final String charge_new_activity = "/commonlibrary/charge/chargeNew/ChargeNewActivity";
    public static final String withdraw_activity = "/interevent/WithDrawActivity";
    public static final String charge_activity_commonlibrary = "/commonlibrary/charge/ChargeActivity";
}
