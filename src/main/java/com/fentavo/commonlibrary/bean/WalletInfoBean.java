/*
 * Holds wallet data: an exchange_action string, a wallet record and a list of settings entries.
 * All fields are read-only and keep Java defaults until filled from outside.
 */
package com.fentavo.commonlibrary.bean;

import java.util.List;

public class WalletInfoBean {
    private String exchange_action;
    private WalletBean wallet;
    private List<SettingsBean> settings;

    public String getExchange_action() {
        return exchange_action;
    }

    public WalletBean getWallet() {
        return wallet;
    }

    public List<SettingsBean> getSettings() {
        return settings;
    }

    /**
     * cash, gift and balance are strings here, unlike the int fields of UserInfoBean.WalletBean,
     * so any arithmetic needs parsing first.
     */
    public static class WalletBean {
        private String cash;
        private String gift;
        private String balance;

        public String getCash() {
            return cash;
        }

        public String getGift() {
            return gift;
        }

        public String getBalance() {
            return balance;
        }
    }

    /**
     * One settings entry: money, name and cash are strings, hot and giving are ints, and hasGiftBg
     * is its only boolean.
     */
    public static class SettingsBean {
        private String money;
        private String name;
        private String cash;
        /**
         * Stored as an int, not a flag; the class attaches no meaning to its value.
         */
        private int hot;
        private int giving;
        private boolean hasGiftBg;

        public String getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }

        public String getCash() {
            return cash;
        }

        public int getHot() {
            return hot;
        }

        public int getGiving() {
            return giving;
        }

        public boolean isHasGiftBg() {
            return hasGiftBg;
        }
    }
}
