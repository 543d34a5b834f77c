/*
 * Holds string keys and small int codes shared across the library: purpose tags, follow actions,
 * and names for values such as location, avatar URL, permission checks and expiry times.
 */
package com.fentavo.commonlibrary.util;

public class KeyUtil {

    /**
     * For each of these four purpose tags, the value equals the constant's own name.
     */
    public final static String REGISTER= "REGISTER"; //注册
    public final static String LOGIN= "LOGIN"; //登录
    public final static String RESET_PSSWD= "RESET_PSSWD"; //重置密码
    public final static String BIND_PHONE= "BIND_PHONE"; //绑定手机

    /**
     * Follow and unfollow are sent as the short strings add and del, not as their constant names.
     */
    public static final String ATTENTION = "add";
    public static final String ATTENTION_CANCEL = "del";
    public static final String longitude = "longitude";
    public static final String latitude = "latitude";
    public static final String notice = "notice";
    public static final String theme = "theme";
    public static final String USER = "user";
    public static final String FIRST_INFO = "first_info";
    public static final String VIDEO = "video";
    public static final String HEAD_IMG = "head_img";
    public static final String phone = "phone";
    public static final String DYNAMIC = "dynamic";
    public static final String f_av = "f_av";
    public static final String imei = "imei";
    public static final String shareUrl = "shareUrl";
    public static final String keyCheckPermission = "keyCheckPermission";
    //设置过密码的标记
    public static final String have_set_pwd= "have_set_pwd";
    //广告图片过期时间
    public static final String expired_time_poster= "expired_time_poster";
    public static final String expired_time_sign_in= "expired_time_sign_in";
    public static final String expired_time_register_task= "expired_time_register_task";
    public static final String expired_time_update= "expired_time_update";
    //关注类型
    public static final int ATTENTION_TYPE = 1;
    /**
     * Paired with ATTENTION_TYPE: 1 and 0 tell the attention type apart from the recommended type.
     */
    public static final int RECOM_TYPE = 0;
    public static final String oaid = "oaid";

    //欢迎使用app首次弹窗
    public static final String first_push = "欢迎使用app首次弹窗";
    //本地随机的结婚倒计时
    public static final String randMarryCount = "rand_marry_count";
    //个人中心头像
    public static final String self_avatar_url= "self_avatar_url";
    //是否弹出过会员过期提示
    public static final String showExpireToast = "expire_toast";
    //只出现一次
    public static final String one_only_first = "one_only_first";



}
