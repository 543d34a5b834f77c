/*
 * A serializable holder for one int count, which is 0 until setMarryCount is called.
 */
package com.fentavo.commonlibrary.bean;

import java.io.Serializable;

public class RandMarryBean implements Serializable {


    /**
     * marryCount : 0
     */

    private int marryCount;

    public int getMarryCount() {
        return marryCount;
    }

    public void setMarryCount(int marryCount) {
        this.marryCount = marryCount;
    }
}
