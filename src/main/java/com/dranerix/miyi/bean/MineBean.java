/*
 * Immutable menu entry with an id to tell entries apart, a title and an int for its icon drawable.
 */
package com.dranerix.miyi.bean;

public class MineBean {
    private int id;
    private String title;
    private int drawable;

    public MineBean(int id, String title, int drawable) {
        this.id = id;
        this.title = title;
        this.drawable = drawable;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getDrawable() {
        return drawable;
    }
}
