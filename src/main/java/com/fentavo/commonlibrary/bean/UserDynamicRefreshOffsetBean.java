/*
 * Wraps one offset; the 0 initializer is always replaced by the constructor.
 */
package com.fentavo.commonlibrary.bean;

//用户个人主页动态 约会页
public class UserDynamicRefreshOffsetBean {

    public int  offset =0;

    public UserDynamicRefreshOffsetBean(int offset) {
        this.offset = offset;
    }
}
