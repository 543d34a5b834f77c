package com.fentavo.commonlibrary.bean;

public class M2G {
    public boolean isFreeVideoEnter;
    public String giftId;

    /**
     * The giftId is stored as given and may be null.
     */
    public M2G(boolean isFreeVideoEnter, String giftId) {
        this.isFreeVideoEnter = isFreeVideoEnter;
        this.giftId = giftId;
    }
}
