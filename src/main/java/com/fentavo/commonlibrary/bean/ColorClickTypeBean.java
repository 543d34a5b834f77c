/*
 * Public mutable fields, all starting at zero: a type code and a start and end position.
 */
package com.fentavo.commonlibrary.bean;

public class ColorClickTypeBean {
    public int type = 0;  // 0 首页点击，1 搜索页点击(不需要加msg)
    public int start = 0;
    public int end = 0;   //搜索下长度

}
