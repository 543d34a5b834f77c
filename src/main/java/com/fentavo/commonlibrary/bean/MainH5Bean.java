/*
 * Pairs a string type with untyped data; both start null, since no constructor sets them.
 */
package com.fentavo.commonlibrary.bean;

public class MainH5Bean {
    public String type; //"weather-click","daymono-close"
    public Object data;
}
