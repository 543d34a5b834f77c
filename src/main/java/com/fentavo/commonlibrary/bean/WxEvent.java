/*
 * Carries a string and a source flag, which stays 0 when omitted.
 */
package com.fentavo.commonlibrary.bean;

public class WxEvent {
    public int fromFlag = 0;
    public String str;

    public WxEvent(int flag, String s) {
        fromFlag = flag;
        str = s;
    }

    public WxEvent(String s) {
        str = s;
    }
}
