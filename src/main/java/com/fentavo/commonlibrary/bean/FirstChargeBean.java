/*
 * Three display strings, title, cloud and desc, with no setters; each is null unless filled from
 * outside.
 */
package com.fentavo.commonlibrary.bean;

public class FirstChargeBean {
    private String title;
    private String cloud;
    private String desc;

    public String getTitle() {
        return title;
    }

    public String getCloud() {
        return cloud;
    }

    public String getDesc() {
        return desc;
    }
}
