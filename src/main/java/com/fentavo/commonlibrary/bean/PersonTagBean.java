/*
 * An id with two name strings, name and girl_name; unlike most beans here, every field has a
 * setter, so instances can be built or edited in code.
 */
package com.fentavo.commonlibrary.bean;

public class PersonTagBean {
    private int id;
    private String name;
    private String girl_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGirl_name() {
        return girl_name;
    }

    public void setGirl_name(String girl_name) {
        this.girl_name = girl_name;
    }
}
