/*
 * Wraps one offset; its 0 initializer is always replaced by the constructor argument.
 */
package com.fentavo.commonlibrary.bean;

public class RefreshOffsetBean {

    public int  offset =0;

    public RefreshOffsetBean(int offset) {
        this.offset = offset;
    }
}
