/*
 * Wraps one int offset, set by the only constructor and publicly writable.
 */
package com.fentavo.commonlibrary.bean;

public class StoryRecDynamicBean {

    public int offset;

    public StoryRecDynamicBean(int offset) {
        this.offset = offset;
    }
}
