/*
 * Wraps one nested info record that holds balance and gift amounts, each twice: as an int and as a
 * money string. Only the nested record is Serializable, so it can be written with Java
 * serialization on its own, apart from its wrapper.
 */
package com.fentavo.commonlibrary.bean;

import java.io.Serializable;

public class WithDrawBean {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Nothing in the setters ties an int field to its string form, so a caller that changes one
     * must update the other itself.
     */
    public static class InfoBean implements Serializable {
        private int balance;
        private int gift;
        private String gift_money;//格式化后的人民币
        private String balance_money;//格式化后的人民币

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

        public String getBalance_money() {
            return balance_money;
        }

        public void setBalance_money(String balance_money) {
            this.balance_money = balance_money;
        }

        public String getGift_money() {
            return gift_money;
        }

        public void setGift_money(String gift_money) {
            this.gift_money = gift_money;
        }
    }
}
