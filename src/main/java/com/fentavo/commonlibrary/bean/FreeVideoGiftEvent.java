/*
 * Carries a free-video flag and a gift id, both set by the constructor and left publicly writable.
 */
package com.fentavo.commonlibrary.bean;

public class FreeVideoGiftEvent {
    public boolean isFreeVideoEnter;
    public String giftId;

    public FreeVideoGiftEvent(boolean isFreeVideoEnter, String giftId) {
        this.isFreeVideoEnter = isFreeVideoEnter;
        this.giftId = giftId;
    }
}
