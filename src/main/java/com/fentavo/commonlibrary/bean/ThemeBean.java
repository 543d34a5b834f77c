/*
 * Holds a set of int switches and one string, each field bound to a JSON key by the fastjson
 * @JSONField annotation. Most ints act as codes whose meaning the field comments give; the class
 * only stores them and does no range checks. Some fields start at 1 instead of 0, so an instance
 * built with the no-arg constructor already holds 1 for those switches until a setter or
 * assignment changes them.
 */
package com.fentavo.commonlibrary.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 主题配置表
 *
 * @ClassName ThemeBean
 */
public class ThemeBean {

    /**
     * Each key is written out in its annotation and matches the field name exactly, including
     * case.
     */
    @JSONField(name = "summer")
    public int summer;

    @JSONField(name = "zfbzhifu")
    public int zfbzhifu;

    @JSONField(name = "wxzhifu")
    public int wxzhifu;

    @JSONField(name = "siliao")
    public int siliao;

    /**
     * shipinliaojia starts at 1, so a fresh instance reports 1 for it while summer, zfbzhifu,
     * wxzhifu and siliao report 0. Like them it is public and has accessors, so direct writes and
     * setter calls change the same value.
     */
    @JSONField(name = "shipinliaojia")
    public int shipinliaojia = 1;

    /**
     * The only string setting; it stays null until set.
     */
    @JSONField(name = "kefuTel")
    private String kefuTel;
    /**
     * An int code with no values documented here; it starts at 0.
     */
    @JSONField(name = "mineKefu")
    private int mineKefu;
    /**
     * Stored as given; the setter does not reject values outside 0 to 3.
     */
    @JSONField(name = "callStyle")
    private int callStyle;// 呼叫     0：默认(呼叫有冷静期) 1：都没有 2：没有冷静期 3：有冷静期
    /**
     * Defaults to 1, so the getter returns 1 until something sets the field.
     */
    @JSONField(name = "walletStyle")
    private int walletStyle = 1;   // 钱包     0：我的钱样式 1：我的钱包样式
    @JSONField(name = "homeDaShan")
    private int homeDaShan;   //  首页大闪按钮 0：不显示 1：显示

    // 新手匹配入口 0：不显示 1：语音 2：视频
    @JSONField(name = "textMatch")
    private int textMatch;

    // 新手匹配入口 0：不显示 1：语音 2：视频
    @JSONField(name = "audioMatch")
    private int audioMatch;

    // 新手匹配入口 0：不显示 1：语音 2：视频
    @JSONField(name = "videoMatch")
    private int videoMatch;

    /**
     * Kept as given; the setter does no rounding, so 25 stays 25 rather than becoming a multiple
     * of 10.
     */
    @JSONField(name = "videoGrade")
    private int videoGrade;     // 视频通话倒计时 10 的倍数

    @JSONField(name = "levelStyle")
    private int levelStyle;     // 等级配置 0 默认 1配置数据

    /**
     * rankShow, missionShow, inviteShow and levelShow all start at 1, so the getter returns 1 for
     * any of them not set afterwards.
     */
    @JSONField(name = "rankShow")
    private int rankShow = 1;   // 个人主页排行榜 0不显示 1显示

    @JSONField(name = "missionShow")
    private int missionShow = 1;   // 个人主页每日挑战 0不显示 1显示

    @JSONField(name = "inviteShow")
    private int inviteShow = 1;   // 个人主页好友邀请 0不显示 1显示

    @JSONField(name = "levelShow")
    private int levelShow = 1;   // 个人主页等级卡片 0不显示 1显示

    /**
     * pwdLoginShow and signBtnShow also start at 1, while inviteCodeShow below starts at 0.
     */
    @JSONField(name = "pwdLoginShow")
    private int pwdLoginShow = 1;  // 密码登录入口 0：不显示 1：显示

    @JSONField(name = "signBtnShow")
    private int signBtnShow = 1;  // 签到入口 0：不显示 1：显示

    /**
     * The explicit 0 matches Java's default for int, so it changes nothing at construction.
     */
    @JSONField(name = "cashEntranceClick")
    private int cashEntranceClick = 0;  // 金钞入口 0 个人主页 1 直接跳转

    @JSONField(name = "inviteCodeShow")
    private int inviteCodeShow;  // 邀请码入口 0：不显示 1：显示

    public int getSummer() {
        return summer;
    }

    public void setSummer(int summer) {
        this.summer = summer;
    }

    public int getZfbzhifu() {
        return zfbzhifu;
    }

    public void setZfbzhifu(int zfbzhifu) {
        this.zfbzhifu = zfbzhifu;
    }

    public int getWxzhifu() {
        return wxzhifu;
    }

    public void setWxzhifu(int wxzhifu) {
        this.wxzhifu = wxzhifu;
    }

    public int getSiliao() {
        return siliao;
    }

    public void setSiliao(int siliao) {
        this.siliao = siliao;
    }

    public int getShipinliaojia() {
        return shipinliaojia;
    }

    public void setShipinliaojia(int shipinliaojia) {
        this.shipinliaojia = shipinliaojia;
    }

    public String getKefuTel() {
        return kefuTel;
    }

    public void setKefuTel(String kefuTel) {
        this.kefuTel = kefuTel;
    }

    public int getMineKefu() {
        return mineKefu;
    }

    public void setMineKefu(int mineKefu) {
        this.mineKefu = mineKefu;
    }

    public int getCallStyle() {
        return callStyle;
    }

    public void setCallStyle(int callStyle) {
        this.callStyle = callStyle;
    }

    public int getWalletStyle() {
        return walletStyle;
    }

    public void setWalletStyle(int walletStyle) {
        this.walletStyle = walletStyle;
    }

    public int getHomeDaShan() {
        return homeDaShan;
    }

    public void setHomeDaShan(int homeDaShan) {
        this.homeDaShan = homeDaShan;
    }

    public int getTextMatch() {
        return textMatch;
    }

    public void setTextMatch(int textMatch) {
        this.textMatch = textMatch;
    }

    public int getAudioMatch() {
        return audioMatch;
    }

    public void setAudioMatch(int audioMatch) {
        this.audioMatch = audioMatch;
    }

    public int getVideoMatch() {
        return videoMatch;
    }

    public void setVideoMatch(int videoMatch) {
        this.videoMatch = videoMatch;
    }

    public int getVideoGrade() {
        return videoGrade;
    }

    public void setVideoGrade(int videoGrade) {
        this.videoGrade = videoGrade;
    }

    public int getLevelStyle() {
        return levelStyle;
    }

    public void setLevelStyle(int levelStyle) {
        this.levelStyle = levelStyle;
    }

    public int getRankShow() {
        return rankShow;
    }

    public void setRankShow(int rankShow) {
        this.rankShow = rankShow;
    }

    public int getMissionShow() {
        return missionShow;
    }

    public void setMissionShow(int missionShow) {
        this.missionShow = missionShow;
    }

    public int getInviteShow() {
        return inviteShow;
    }

    public void setInviteShow(int inviteShow) {
        this.inviteShow = inviteShow;
    }

    public int getLevelShow() {
        return levelShow;
    }

    public void setLevelShow(int levelShow) {
        this.levelShow = levelShow;
    }

    public int getPwdLoginShow() {
        return pwdLoginShow;
    }

    public void setPwdLoginShow(int pwdLoginShow) {
        this.pwdLoginShow = pwdLoginShow;
    }

    public int getSignBtnShow() {
        return signBtnShow;
    }

    public void setSignBtnShow(int signBtnShow) {
        this.signBtnShow = signBtnShow;
    }

    public int getCashEntranceClick() {
        return cashEntranceClick;
    }

    public void setCashEntranceClick(int cashEntranceClick) {
        this.cashEntranceClick = cashEntranceClick;
    }

    public int getInviteCodeShow() {
        return inviteCodeShow;
    }

    /**
     * Like every setter here, it stores the argument as is, with no check against the documented 0
     * or 1.
     */
    public void setInviteCodeShow(int inviteCodeShow) {
        this.inviteCodeShow = inviteCodeShow;
    }
}
