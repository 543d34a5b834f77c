// Stand-in for MobTech SecVerify: events of the auth page (code and description).
package com.mob.secverify;

public interface PageCallback {
    void pageCallback(int code, String description);
}
