/*
 * Holds the home screen's today-luck state: whether a button shows, which button type it is, and
 * whether the feature is on.
 */
package com.dranerix.miyi.bean;

public class HomeTodayLuckBean {
    // 是否展示按钮
    public boolean isShowBtn = true;
    // 按钮类型
    public int btnType = 0;
    //　是否开启了今日运势
    public boolean open_luck;

    /**
     * Keeps the field defaults: button shown and type 0.
     */
    public HomeTodayLuckBean(boolean open_luck) {
        this.open_luck = open_luck;
    }
    public HomeTodayLuckBean(boolean isShowBtn, boolean open_luck, int btnType) {
        this.isShowBtn = isShowBtn;
        this.open_luck = open_luck;
        this.btnType = btnType;
    }
}
