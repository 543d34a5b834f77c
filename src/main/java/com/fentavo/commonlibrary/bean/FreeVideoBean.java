/*
 * Pairs a flag with a gift id string, both public fields set by the constructor.
 */
package com.fentavo.commonlibrary.bean;

public class FreeVideoBean {

    public boolean isFreeVideoEnter;
    public String giftId;


    public FreeVideoBean(boolean isFreeVideoEnter, String giftId) {
        this.isFreeVideoEnter = isFreeVideoEnter;
        this.giftId = giftId;
    }
}
