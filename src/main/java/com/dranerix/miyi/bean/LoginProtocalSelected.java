/*
 * Wraps one public boolean, set at construction and writable afterwards.
 */
package com.dranerix.miyi.bean;

/**
 * 登录页是否选择了用户协议
 */
public class LoginProtocalSelected {
    public boolean isSelected;
    public LoginProtocalSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
