/*
 * Carries one int status, which stays 0 unless set from outside.
 */
package com.fentavo.commonlibrary.bean;

public class AuthoBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
