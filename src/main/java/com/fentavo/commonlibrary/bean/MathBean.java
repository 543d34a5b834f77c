/*
 * Holds an int code and a message string, both set through the constructor.
 */
package com.fentavo.commonlibrary.bean;

public class MathBean {
    public int code;
    public String msg;

    public MathBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
