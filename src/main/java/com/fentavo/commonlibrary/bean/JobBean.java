/*
 * A read-only id and name pair for one job.
 */
package com.fentavo.commonlibrary.bean;

public class JobBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
