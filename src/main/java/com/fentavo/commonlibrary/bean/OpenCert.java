/*
 * Carries one int type, which is 0 unless filled from outside.
 */
package com.fentavo.commonlibrary.bean;

public class OpenCert {
    private int type;

    public int getType() {
        return type;
    }
}
