/*
 * An image string and an int price, both read-only.
 */
package com.fentavo.commonlibrary.bean;

public class GiftRecommend {
    private String image;
    private int price;

    public String getImage() {
        return image;
    }

    public int getPrice() {
        return price;
    }
}
