/*
 * Wraps one public int position, set through the constructor.
 */
package com.fentavo.commonlibrary.bean;

public class FloatPositionBean {

    public int position;

    public FloatPositionBean(int position) {
        this.position = position;
    }
}
