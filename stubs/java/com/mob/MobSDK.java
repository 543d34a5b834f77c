// Stand-in for MobTech MobSDK: gives the SDK's context (the application, found without an init call as the real SDK does).
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static synchronized Context getContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("MobSDK has no application context", e);
            }
        }
        return context;
    }
}
