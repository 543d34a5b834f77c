/*
 * Carries only the today-luck on/off flag, set through its constructor.
 */
package com.dranerix.miyi.bean;

public class TodayLuckBean {
    //　是否开启了今日运势
    public boolean open_luck;

    public TodayLuckBean(boolean open_luck) {
        this.open_luck = open_luck;
    }
}
