/*
 * Wraps one int code, set by the only constructor and publicly writable.
 */
package com.fentavo.commonlibrary.bean;

public class TokenAccount {

    public int code;

    public TokenAccount(int code) {
        this.code = code;
    }
}
