/*
 * Wraps one unread count; no check keeps it from being negative.
 */
package com.fentavo.commonlibrary.bean;

public class UnreadBean {

    public int unreadNum;

    public UnreadBean(int unreadNum) {
        this.unreadNum = unreadNum;
    }
}
