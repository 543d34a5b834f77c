/*
 * Wraps one public int position, set through the constructor.
 */
package com.fentavo.commonlibrary.bean;

public class HomeIndexBean {

    public int position;

    public HomeIndexBean(int position) {
        this.position = position;
    }
}
