// Stand-in for MobTech MobSDK: gives the SDK's context (the application, found without an init call as the real SDK does).
package com.mob;

import android.content.Context;

public class MobSDK {
    /** The running application (asked each time: a test host may start a new one). */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("MobSDK has no application context", e);
        }
    }
}
