/*
 * Holds settings as two name strings and five boolean flags, each behind a plain getter and
 * setter. No constructor is declared, so the names start null and every flag starts false.
 */
package com.fentavo.commonlibrary.bean;

/**
 * im用户设置
 */
public class UserIMSettingBean {

    private String nickName;

    /**
     * Kept apart from nickName; setting one never changes the other.
     */
    private String originalName;

    private boolean isblack;//是否黑名单

    private boolean isnopush ;//是否免推送

    private boolean isup;//是否置顶会话

    private boolean isfeed;//是否默契值

    private boolean isfollow;//是否关注

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    /**
     * The boolean getters are named isIs plus the field name, for example isIsblack for isblack.
     */
    public boolean isIsblack() {
        return isblack;
    }

    public void setIsblack(boolean isblack) {
        this.isblack = isblack;
    }

    public boolean isIsnopush() {
        return isnopush;
    }

    public void setIsnopush(boolean isnopush) {
        this.isnopush = isnopush;
    }

    public boolean isIsup() {
        return isup;
    }

    public void setIsup(boolean isup) {
        this.isup = isup;
    }

    public boolean isIsfeed() {
        return isfeed;
    }

    public void setIsfeed(boolean isfeed) {
        this.isfeed = isfeed;
    }

    public boolean isIsfollow() {
        return isfollow;
    }

    public void setIsfollow(boolean isfollow) {
        this.isfollow = isfollow;
    }
}
