/*
 * Five read-only ints that are 0 when unset; the class does no arithmetic between them.
 */
package com.fentavo.commonlibrary.bean;

public class ImChatSpeedBean {
    private int level;
    private int cash;
    private int price;
    private int willNoMoney;
    private int hangUpCountDown;

    public int getLevel() {
        return level;
    }

    public int getCash() {
        return cash;
    }

    public int getPrice() {
        return price;
    }

    public int getWillNoMoney() {
        return willNoMoney;
    }

    public int getHangUpCountDown() {
        return hangUpCountDown;
    }
}
