/*
 * Plain holder pairing a type string with an untyped data payload.
 */
package com.fentavo.commonlibrary.bean;

public class WebBean {
    public String type;
    public Object data;
}
