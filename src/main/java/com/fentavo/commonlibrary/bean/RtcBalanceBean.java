/*
 * Holds an int code and a message string, both passed to the constructor.
 */
package com.fentavo.commonlibrary.bean;

public class RtcBalanceBean {

    public int code;
    public String msg;

    public RtcBalanceBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
