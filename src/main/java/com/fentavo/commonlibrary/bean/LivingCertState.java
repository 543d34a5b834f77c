/*
 * An int state with the userId it belongs to, both read-only.
 */
package com.fentavo.commonlibrary.bean;

public class LivingCertState {
    private int state;
    private int userId;

    public int getState() {
        return state;
    }

    public int getUserId() {
        return userId;
    }
}
