/*
 * Three gender constants, each carrying a string equal to its constant name, which getValue
 * returns.
 */
package com.fentavo.commonlibrary.bean;

public enum  GenderEnum {
    FEMALE("FEMALE"), MALE("MALE"), UNKNOWN("UNKNOWN"); // 性别 FEMALE-女，MALE-男，UNKNOWN-未知

    private String name;

    GenderEnum(String str) {
        this.name = str;
    }

    public String getValue() {
        return name;
    }
}
