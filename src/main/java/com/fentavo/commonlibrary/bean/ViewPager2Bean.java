/*
 * Wraps one boolean, set by the constructor and publicly writable.
 */
package com.fentavo.commonlibrary.bean;

public class ViewPager2Bean {

    public boolean isLast;

    public ViewPager2Bean(boolean isLast) {
        this.isLast = isLast;
    }
}
