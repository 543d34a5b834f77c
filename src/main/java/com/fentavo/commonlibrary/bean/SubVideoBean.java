/*
 * Carries a boolean and a gift id string, both set by the constructor.
 */
package com.fentavo.commonlibrary.bean;

public class SubVideoBean {
    public boolean isSub;
    public String giftId;

    public SubVideoBean(boolean isSub, String giftId) {
        this.isSub = isSub;
        this.giftId = giftId;
    }
}
