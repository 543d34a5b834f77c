/*
 * A title, time and content triple that is set only through its constructor; time is kept as a
 * string, so its format and any ordering come from the caller.
 */
package com.fentavo.commonlibrary.bean;

public class BalanceNewMoneyBean {
    private String title;
    private String time;
    private String content;

    public BalanceNewMoneyBean(String title, String time, String content) {
        this.title = title;
        this.time = time;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
