/*
 * Collects the event ids this app reports to Umeng analytics and sends them through MobclickAgent,
 * either alone or with a map of string attributes. Callers pass one of the constants below as the
 * event argument of onEvent. sectionTime turns a whole-second duration into one of eight fixed
 * range labels, which can be put in such a map. No state is kept between calls.
 */
package com.fentavo.commonlibrary.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 友盟 事件传递
 */
public class UmengEventUtil {

    /**
     * Every constant is a compile-time String, so Java copies its value into each class that reads
     * it; after a value changes, callers must be recompiled or they keep sending the old id. The
     * value, not the field name, is what reaches MobclickAgent, so renaming a field changes
     * nothing in what is sent, while editing a value sends a different id.
     */
    public static final String sjhm_yjdl = "sjhm_yjdl";//手机号码一键登录
    public static final String miaoyanshibai = "miaoyanshibai";//秒验失败
    public static final String yidun_alive = "yidun_alive";//易盾活体判断
    public static final String shouye_djqy = "shouye_djqy";//首页点击情友

    /**
     * qiand_lingj here and qiandao_lingjiang further down carry the same note but different
     * values, so they are reported as two separate ids and each call site reports under only the
     * one it uses.
     */
    public static final String qiand_lingj = "qiand_lingj";//签到领奖
    public static final String qiand_tanc = "qiand_tanc";//签到弹窗关闭

    public static final String shouyi_yaoqbanner = "shouyi_yaoqbanner";//收益邀请banner

    public static final String gushi_djtouxiang = "gushi_djtouxiang";//鼓励故事点击头像
    /**
     * Its note gives minutes, but sectionTime reads its argument as seconds, so a minute count
     * passed there lands in the wrong range: 3 minutes passed as 3 gives "0-5s".
     */
    public static final String siliao_time = "siliao_time";//私聊时长(min)
    public static final String gushi_djliwu = "gushi_djliwu";//鼓励故事点击礼物
    public static final String shouy_tuijtab = "shouy_tuijtab";//首页推荐tab首页
    /**
     * Unlike most values here, this one and shouy_qyou_time use a dot where the field name has an
     * underscore; the string is sent exactly as written.
     */
    public static final String shouy_tuij_time = "shouy_tuij.time";//首页推荐页停留时间
    public static final String shouy_tuijgoxq = "shouy_tuijgoxq";
    public static final String shouy_qyoutab = "shouy_qyoutab";//首页情友tab首页
    public static final String shouy_qyou_time = "shouy_qyou.time";//首页情友页停留时间
    public static final String shouy_qyougoxq = "shouy_qyougoxq";
    public static final String shouy_invitebanner = "shouy_invitebanner";
    public static final String shouye_dashan = "shouye_dashan";//首页大神
    public static final String shouye_tab = "shouye_tab";//首页tab

    public static final String xiaox_time = "xiaox_time";//消息tab下停留时间

    public static final String my_yaoq = "my_yaoq";//我的邀请我的二维码

    /**
     * These two values keep their capital first letter, as does Oneclick_login; the id is passed
     * on unchanged, so its case is part of it.
     */
    public static final String Cold_start = "Cold_start";
    public static final String Hot_start = "Hot_start";

    public static final String kefu = "kefu";//客服icon
    public static final String close_lahei = "close_lahei";//关闭拉黑

    public static final String story_tab = "story_tab";//故事tab 时长 ,路人点进来

    public static final String teenager_mode = "teenager_mode";//青少年模式
    public static final String teenager_mode_know = "teenager_mode_know";//青少年模式知道了
    public static final String report_example = "report_example";//举报示例

    /**
     * None of the setting_ ids has a note, and each value repeats its field name exactly, so an id
     * seen in a report leads straight to the field.
     */
    public static final String setting_account_safety = "setting_account_safety";
    public static final String setting_beauty = "setting_beauty";
    public static final String setting_cert = "setting_cert";
    public static final String setting_common = "setting_common";
    public static final String setting_logout = "setting_logout";
    public static final String setting_message_notification = "setting_message_notification";
    public static final String setting_prevent_fraud = "setting_prevent_fraud";
    public static final String setting_prevent_harass = "setting_prevent_harass";
    public static final String setting_privacy = "setting_privacy";
    public static final String setting_teenager_mode = "setting_teenager_mode";
    public static final String setting_teenager_mode_close = "setting_teenager_mode_close";
    public static final String setting_teenager_mode_open = "setting_teenager_mode_open";

    public static final String qingyou_shanchu = "qingyou_shanchu";//情友删除
    public static final String gushi_shanchu = "gushi_shanchu";//故事删除
    public static final String wxts_butongyi = "wxts_butongyi";
    public static final String open_lahei = "open_lahei";//打开拉黑

    public static final String chongzhi_lijiduihuan = "chongzhi_lijiduihuan";//钱包 充值立即兑换
    public static final String chongzhi_wenhaoicon = "chongzhi_wenhaoicon";//钱包 充值列表 问号icon
    public static final String chongzhi_mingxi = "chongzhi_mingxi";//钱包 充值明细
    public static final String chongzhi_ljzhifu = "chongzhi_ljzhifu";//钱包 微信支付宝支付宝支付列表
    public static final String zhifu_zfchenggong = "zhifu_zfchenggong";// 支付成功

    public static final String peidui_banner = "peidui_banner";//下方banner

    /**
     * The three yjdl_zg ids differ only in their last two letters and, like yjdl_qx further down,
     * carry no note, so the value is all that identifies them in a report.
     */
    public static final String yjdl_zgdx = "yjdl_zgdx";
    public static final String yjdl_zgyd = "yjdl_zgyd";
    public static final String yjdl_zglt = "yjdl_zglt";
    public static final String my_time = "my_time";//关于我的页面的停留时间  个人详情使用的

    public static final String fsshuzi_slw_tanchuang = "fsshuzi_slw_tanchuang";//方式数字  私聊未
    public static final String zhanghao_zhuxiao = "zhanghao_zhuxiao";//账号注销

    public static final String today_luck_icon = "today_luck_icon";//今日运势按钮
    public static final String today_luck_dialog = "today_luck_dialog";//今日运势对话框

    public static final String today_luck_dialog_btn = "today_luck_dialog_btn";//今日运势对话框立即查看

    public static final String today_luck_dialog_close = "today_luck_dialog_close";//关闭今日运势对话框

    public static final String kjcyy_pfsy = "kjcyy_pfsy";//快捷填写语 普方式用

    public static final String qthm_yjdl = "qthm_yjdl";//其他号码快速登录

    /**
     * From here to xinxi_next every value uses a dot in place of the field name's underscore, so a
     * search of the code for a reported id must use the dotted form.
     */
    public static final String password_login = "password.login";//密码登录
    public static final String label_man = "label.man";//选择性别男
    public static final String label_women = "label.women";//选择性别女
    public static final String Oneclick_login = "Oneclick.login";//一键登陆
    public static final String phone_login = "phone.login";//换一组验证码登录
    public static final String agree = "agree";//同意协议验证码登录
    public static final String disagree = "disagree";//不同意协议验证码登录
    public static final String xinxi_next = "xinxi.next";//新用户信息确认

    public static final String tanchuang_liaojieqy = "tanchuang_liaojieqy";//聊天弹仿情友弹窗 了解情友
    public static final String ysp_pfbd = "ysp_pfbd";
    public static final String yunxindenglu = "yunxindenglu";//云信登录
    public static final String yunxinjietong = "yunxinjietong";//云信接通

    public static final String xiachen_guaduan = "xiachen_guaduan";
    public static final String xiachen_jieting = "xiachen_jieting";


    public static final String tc_lijichongzhi = "tc_lijichongzhi";//点击获得更多奖励-立即充值按钮
    public static final String tanchuang_songliwuanniu = "tanchuang_songliwuanniu";//送礼就随机赠弹窗-送礼物按钮

    public static final String phb_dj = "phb_dj";//排行榜点击

    public static final String wode_djgz = "wode_djgz";//我的点击关注
    public static final String wode_djfs = "wode_djfs";//我的点击粉丝
    public static final String wode_djqy = "wode_djqy";//我的点击情友
    public static final String wode_kefu = "wode_kefu";//我的客服
    /**
     * wode_djch and wode_djch_djcz share the same note yet send different ids, so each caller
     * reports only under its own id.
     */
    public static final String wode_djch = "wode_djch";//点击充值
    public static final String wode_djxx = "wode_djxx";//点击心选
    public static final String wode_djyd = "wode_djyd";//点击运动
    public static final String wode_djgz_xzgzr = "wode_djgz_xzgzr";//我的点击关注 选择关注人
    public static final String wode_djfs_xzfs = "wode_djfs_xzfs";//我的点击粉丝 选择粉丝
    public static final String wode_djqy_xzqy = "wode_djqy_xzqy";//我的点击情友 选择情友
    public static final String wode_djch_djcz = "wode_djch_djcz";//点击充值
    public static final String wode_djxx_djdh = "wode_djxx_djdh";//余额不足弹窗 点击兑换
    public static final String wode_djxx_djlq = "wode_djxx_djlq";//余额不足弹窗 点击领取
    public static final String wode_djqb_ljzf_zfcg = "wode_djqb_ljzf_zfcg";//立即支付 支付成功
    public static final String wode_djch_djcz_ljcz_zfcg = "wode_djch_djcz_ljcz_zfcg";//点击充值 立即充值 支付成功

    public static final String ziliao_siliao = "ziliao_siliao";//资料私聊
    public static final String ziliao_shipliao = "ziliao_shipliao";//资料视频聊
    public static final String ziliao_follow = "ziliao_follow";//资料我的关注
    public static final String ziliao_return = "ziliao_return";//资料点击返回
    public static final String ziliao_ziliaotabtime = "ziliao_ziliaotabtime";//情友点击tab 停留时间

    public static final String siliao_wenzi = "siliao_wenzi";//文字消息
    public static final String siliao_yuyinliao = "siliao_yuyinliao";//语音聊
    public static final String siliao_duanyuyin = "siliao_duanyuyin";//点击语音icon
    public static final String siliao_shipinliao = "siliao_shipinliao";//视频聊
    public static final String siliao_jiahao = "siliao_jiahao";//加号
    public static final String siliao_liwu = "siliao_liwu";//礼物icon
    public static final String siliao_songliwu = "siliao_songliwu";//立即赠送
    public static final String siliao_liwusuccess = "siliao_liwusuccess";//送礼物成功
    public static final String siliao_yuebuzu_chongzhi = "siliao_yuebuzu_chongzhi";
    public static final String siliao_changyongyu = "siliao_changyongyu";//常用语
    public static final String siliao_changyongyu_content = "siliao_changyongyu_content";// 点击常用语语句
    public static final String siliao_changyongyu_mannage = "siliao_changyongyu_mannage";// 管理
    public static final String siliao_changyongyu_add = "siliao_changyongyu_add";// +号


    public static final String shouyi_fanh = "shouyi_fanh";//收益 返回
    public static final String shouyi_lijitixian = "shouyi_lijitixian";//收益 我的收益 页面 立即提现按钮
    public static final String tixian_fanh = "tixian_fanh";//提现返回
    public static final String tixian_yundtab = "tixian_yundtab";//提现运动tab

    public static final String yjdl_qx = "yjdl_qx";

    public static final String mine_fans_flag = "mine_fans_flag";// 我的被关注人 的粉丝标志icon
    public static final String mine_focus_flag = "mine_focus_flag";// 我的被关注人 的不是情友标志icon
    public static final String mine_qingyou_flag = "mine_qingyou_flag";//我的被关注人 的情友标志icon

    /**
     * xiaox_tongxunl and xiaoxi_tab share a note but are distinct ids with different prefixes.
     */
    public static final String xiaox_tongxunl = "xiaox_tongxunl";//消息通讯录
    public static final String xiaoxi_tab = "xiaoxi_tab";//消息通讯录
    public static final String xiaoxi_djtxl_djqy = "xiaoxi_djtxl_djqy";//消息通讯录点击情友

    public static final String yaoq_time = "yaoq_time";//邀请页面停留时间

    public static final String yaoq_lingj = "yaoq_lingj";//邀请页面领奖
    public static final String chongzhi_time = "chongzhi_time";//充值时间

    public static final String my_qiandao = "my_qiandao";//我的 签到
    public static final String my_diamond = "my_diamond";//我的 钻石
    public static final String my_gold_coin = "my_gold_coin";//我的 金币
    public static final String my_integral = "my_integral";//我的 积分
    public static final String my_dengji = "my_dengji";//我的 等级
    public static final String my_bianii = "my_bianii";//我的 编辑
    public static final String my_zhuanyund = "my_zhuanyund";//我的 赚运动guangg
    public static final String my_zhuanqrenw = "my_zhuanqrenw";//我的 赚情任务
    public static final String my_shouyi = "my_shouyi";//我的 收益mask
    public static final String my_weirenz = "my_weirenz";//我的 未认证
    public static final String my_tijia = "my_tijia";//我的 提价
    public static final String my_help = "my_help";//我的 帮助
    public static final String my_shezhi = "my_shezhi";//我的 设置
    public static final String my_tab = "my_tab";//我的 tab
    public static final String my_qianbao = "my_qianbao";//我的 钱包
    public static final String my_tuichulogin = "my_tuichulogin";//我的 退出登录

    public static final String tuijtab_lguoqyou = "tuijtab_lguoqyou";//推荐tab  考过情友
    public static final String tuijtab_tuijmore = "tuijtab_tuijmore";//推荐tab  推荐more

    public static final String qiandao_lingjiang = "qiandao_lingjiang";//签到领奖

    public static final String qiandao_fanh = "qiandao_fanh";//签到返回

    public static final String yaoq_jilu = "yaoq_jilu";//邀请 记录

    public static final String yaoq_fanh = "yaoq_fanh";//邀请 返回

    /**
     * Reports one occurrence of the id with no attributes; nothing is checked here, so whatever
     * string is given goes to MobclickAgent as it is.
     */
    public static void onEvent(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }

    /**
     * Same as the overload above, but attaches the map as string key-value attributes of this
     * occurrence, for example a key mapped to a sectionTime label; the map is handed over without
     * checks.
     */
    public static void onEvent(Context context, String event, Map<String, String> map) {
        MobclickAgent.onEvent(context, event, map);
    }


    /**
     * 分段 0-5s，5.01-10s，10.01-20s，20.01-30s，30.01-40s，40.01-50s，50.01-60s，60.01s以上
     */
    public static String sectionTime(long duration) {
        // Any duration above 60 matches no range below and keeps this label; a negative one counts
        // as "0-5s".
        String sectionStr = "60.01s+";
        // Expects whole seconds, matching the labels. Upper bounds are inclusive, so 5 gives "0-5s"
        // and 60 gives "50.01-60s", while a millisecond value like 3000 lands in "60.01s+". The
        // first range spans 5 seconds and the rest span 10.
        if (duration <= 5) {
            sectionStr = "0-5s";
        } else if (duration > 5 && duration <= 10) {
            // Each lower-bound test repeats what failing the previous branch already proved, so
            // only the upper bound decides; since duration is a long, 6 is the smallest value that
            // reaches this branch.
            sectionStr = "5.01-10s";
        } else if (duration > 10 && duration <= 20) {
            sectionStr = "10.01-20s";
        } else if (duration > 20 && duration <= 30) {
            // Example: 25 fails the bounds 5, 10 and 20 and passes 30, giving "20.01-30s"; 30
            // itself also lands here.
            sectionStr = "20.01-30s";
        } else if (duration > 30 && duration <= 40) {
            sectionStr = "30.01-40s";
        } else if (duration > 40 && duration <= 50) {
            sectionStr = "40.01-50s";
        } else if (duration > 50 && duration <= 60) {
            sectionStr = "50.01-60s";
        }
        // Always one of the eight literal labels above, never null.
        return sectionStr;
    }

}
