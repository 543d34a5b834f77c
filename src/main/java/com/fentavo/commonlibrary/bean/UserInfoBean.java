/*
 * Holds the signed-in user's summary: name, image, gender, age, level, status, a real flag,
 * counters, an exchange rate and a nested wallet. All fields are read-only and keep Java defaults
 * until filled from outside.
 */
package com.fentavo.commonlibrary.bean;

public class UserInfoBean {
    private String nickName;
    private String headImage;
    private String gender;
    private int age;
    private int level;
    private int userStatus;
    private boolean real;
    private int sweet;
    private int following;
    private int followers;
    /**
     * A float, so any amount computed from it is approximate; a value such as 0.1f is not exact.
     */
    private float exchange_rate;
    private WalletBean wallet;

    public String getNickName() {
        return nickName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public int getLevel() {
        return level;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public boolean isReal() {
        return real;
    }

    public int getSweet() {
        return sweet;
    }

    public int getFollowing() {
        return following;
    }

    public int getFollowers() {
        return followers;
    }

    public float getExchange_rate() {
        return exchange_rate;
    }

    public WalletBean getWallet() {
        return wallet;
    }

    /**
     * Amounts here are ints, while WalletInfoBean.WalletBean holds the same three names as
     * strings, so code moving between them must convert.
     */
    public static class WalletBean {
        private int cash;
        private int gift;
        private int balance;

        public int getCash() {
            return cash;
        }

        public int getGift() {
            return gift;
        }

        public int getBalance() {
            return balance;
        }
    }
}
