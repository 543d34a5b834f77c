/*
 * An id and name plus a selected flag; selected is the one value meant to change, through
 * setSelected, and it starts false.
 */
package com.fentavo.commonlibrary.bean;

public class HobitBean {
    private int id;
    private String name;
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
