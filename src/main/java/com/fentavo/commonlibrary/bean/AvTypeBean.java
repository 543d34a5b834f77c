package com.fentavo.commonlibrary.bean;

/**
 * 开视频电话 尝试生命周期
 */
public class AvTypeBean {

    /**
     * Plain int with no check that it is 3 or 4.
     */
    public int avtype; //3开视频电话4开音频电话
}
