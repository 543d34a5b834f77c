/*
 * Holds a pay type code, a display name and an int icon, all set once in the constructor with no
 * setters.
 */
package com.fentavo.commonlibrary.charge.chargeNew.bean;

public class PayTypeItem {
    private int type;
    private String name;
    private int icon;

    public PayTypeItem(int type, String name, int icon) {
        this.type = type;
        this.name = name;
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
