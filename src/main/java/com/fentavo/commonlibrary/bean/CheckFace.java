/*
 * Serializable settings holder with three int values, a type code and two intervals, each with a
 * getter and setter. No unit for the intervals is fixed by this code, and all three are 0 until
 * set.
 */
package com.fentavo.commonlibrary.bean;

import java.io.Serializable;

public class CheckFace implements Serializable {

    /**
     * 是否开启人脸识别功能
     */

    private int type;
    /**
     * 人脸上传间隔时间
     */

    private int uploadInterval;
    /**
     * 人脸采集间隔时间
     */

    private int collectInterval;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUploadInterval() {
        return uploadInterval;
    }

    public void setUploadInterval(int uploadInterval) {
        this.uploadInterval = uploadInterval;
    }

    public int getCollectInterval() {
        return collectInterval;
    }

    public void setCollectInterval(int collectInterval) {
        this.collectInterval = collectInterval;
    }
}
