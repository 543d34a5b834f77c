/*
 * Carries cash, gift and balance as strings, unlike the int fields of the same names in
 * ImChatRoomBean.
 */
package com.fentavo.commonlibrary.bean;

public class WalletEvent {

    public String cash;
    public String gift;
    public String balance;

    public WalletEvent(String cash, String gift, String balance) {
        this.cash = cash;
        this.gift = gift;
        this.balance = balance;
    }
}
