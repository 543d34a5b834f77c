/*
 * Pairs a flag with a gift id string, both public fields set by the constructor, in the same shape
 * as FreeVideoBean.
 */
package com.fentavo.commonlibrary.bean;

public class FreeTempVideoBean {

    public boolean isFreeVideoEnter;
    public String giftId;


    public FreeTempVideoBean(boolean isFreeVideoEnter, String giftId) {
        this.isFreeVideoEnter = isFreeVideoEnter;
        this.giftId = giftId;
    }
}
