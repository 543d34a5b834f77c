/*
 * A read-only row for one backpack item. No member assigns a field, so an int that is never filled
 * reads 0 and a string reads null.
 */
package com.fentavo.commonlibrary.bean;

public class BackPackListBean {
    private int id;
    private String name;
    private String icon;
    private int coin;
    private String identifier;
    private int num;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getCoin() {
        return coin;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getNum() {
        return num;
    }
}
