/*
 * Two strings, content and out_trade_no, read-only and null when unset.
 */
package com.fentavo.commonlibrary.bean;

public class PayBean {
    private String content;
    private String out_trade_no;

    public String getContent() {
        return content;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }
}
