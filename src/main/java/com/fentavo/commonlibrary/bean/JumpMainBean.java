/*
 * Wraps one int index, fixed by the sole constructor but publicly writable.
 */
package com.fentavo.commonlibrary.bean;

public class JumpMainBean {
    public int index;

    public JumpMainBean(int index) {
        this.index = index;
    }
}
