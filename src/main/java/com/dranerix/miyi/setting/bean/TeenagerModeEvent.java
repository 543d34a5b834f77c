package com.dranerix.miyi.setting.bean;

/**
 * EventBus event posted when teenager mode is switched on or off.
 */
public class TeenagerModeEvent {

    public int type;

    public TeenagerModeEvent(int type) {
        this.type = type;
    }
}
