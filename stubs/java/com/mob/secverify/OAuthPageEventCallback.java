// Stand-in for MobTech SecVerify: hook called when the auth page is set up.
package com.mob.secverify;

public interface OAuthPageEventCallback {
    void initCallback(OAuthPageEventResultCallback cb);

    /** Where an app could register for single page events; the stand-in reports none through it. */
    interface OAuthPageEventResultCallback {
    }
}
