/*
 * Holds an int code and a user id string, set by the only constructor.
 */
package com.fentavo.commonlibrary.bean;

public class RecentViewBean {
    public int code;
    public String userId;

    public RecentViewBean(int code, String userId) {
        this.code = code;
        this.userId = userId;
    }
}
