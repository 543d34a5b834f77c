/*
 * One read-only entry: an int id with a title and a subTitle string.
 */
package com.fentavo.commonlibrary.bean;

public class PermissionStoryBean {
    private int id;
    private String title;
    private String subTitle;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
