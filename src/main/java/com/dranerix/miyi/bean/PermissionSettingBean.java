/*
 * Immutable visibility choice sent over EventBus. The title is shown, the id becomes the visible
 * value, and PublishActivity only takes the choice when the flag is true.
 */
package com.dranerix.miyi.bean;

public class PermissionSettingBean {
    private String title;
    private int id;
    private boolean flag;

    public PermissionSettingBean(String title, int id, boolean flag) {
        this.title = title;
        this.id = id;
        this.flag = flag;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public boolean isFlag() {
        return flag;
    }
}
