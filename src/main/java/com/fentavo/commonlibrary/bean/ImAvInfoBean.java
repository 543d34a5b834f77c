/*
 * Serializable holder for a target user's details, pricing, account totals, a nested CheckFace and
 * hang-up settings, with getters and setters for most fields. The line field has neither getter
 * nor setter; it is read only through isSupportAgora. Every int field defaults to 0 and every
 * object field to null until set.
 */
package com.fentavo.commonlibrary.bean;

import java.io.Serializable;

public class ImAvInfoBean implements Serializable {

    private String targetId;
    private String age;
    private String msg;
    private String gender;
    private boolean isFree;
    private int price;
    private String priceStr;
    private int level;

    private int cash;//	用户现金总数
    private int balance;//	用户魔豆总数；
    private int gift;//	用户礼物总数；

    private CheckFace checkFace;//活体检测

    private int hangUpCountDown; //		挂断引导页 减倒计时 秒
    private String hangup_msg; //		挂断引导页 加时文字说明
    private String line;//线路

    /**
     * True only when line is exactly lowercase agora; null, any other value or a different letter
     * case gives false, and calling equals on the literal keeps a null line from throwing.
     */
    public boolean isSupportAgora() {
        return "agora".equals(line);
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Never returns null: a null msg comes back as the empty string, so callers can use the result
     * without a null check.
     */
    public String getMsg() {
        try {
            return msg != null ? msg : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getGift() {
        return gift;
    }

    public void setGift(int gift) {
        this.gift = gift;
    }

    public CheckFace getCheckFace() {
        return checkFace;
    }

    public void setCheckFace(CheckFace checkFace) {
        this.checkFace = checkFace;
    }

    public int getHangUpCountDown() {
        return hangUpCountDown;
    }

    public void setHangUpCountDown(int hangUpCountDown) {
        this.hangUpCountDown = hangUpCountDown;
    }

    public String getHangup_msg() {
        return hangup_msg;
    }

    public void setHangup_msg(String hangup_msg) {
        this.hangup_msg = hangup_msg;
    }

    /**
     * Covers price, gender, priceStr, level, cash, balance, gift and hangup_msg only; targetId,
     * age, msg, isFree, checkFace, hangUpCountDown and line are left out.
     */
    @Override
    public String toString() {
        return "ImAvInfoBean{" +
                "price=" + price +
                ", gender='" + gender + '\'' +
                ", priceStr='" + priceStr + '\'' +
                ", level=" + level +
                ", cash=" + cash +
                ", balance=" + balance +
                ", gift=" + gift +
                ", hangup_msg='" + hangup_msg + '\'' +
                '}';
    }
}
