/*
 * Holds a boolean flag and a float value, both public and set by the constructor.
 */
package com.fentavo.commonlibrary.bean;

public class FloatBean {
    public boolean isFloat;
    public float colorValue;

    public FloatBean(boolean isFloat, float colorValue) {
        this.isFloat = isFloat;
        this.colorValue = colorValue;
    }
}
