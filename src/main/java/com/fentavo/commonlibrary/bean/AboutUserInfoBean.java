/*
 * A read-only picture and nickname pair; both stay null unless filled from outside the class.
 */
package com.fentavo.commonlibrary.bean;

public class AboutUserInfoBean {
    private String headImage;
    private String nickName;

    public String getHeadImage() {
        return headImage;
    }

    public String getNickName() {
        return nickName;
    }
}
