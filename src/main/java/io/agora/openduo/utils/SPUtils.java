/*
 * Stores and reads the RTM user id and token in a single private SharedPreferences file named
 * openduo-sp.
 */
package io.agora.openduo.utils;

import android.content.Context;

public class SPUtils {
    public static void saveUserId(Context context, String userId) {
        // apply() writes to disk asynchronously, but later reads in this process see the new value
        // at once.
        context.getSharedPreferences("openduo-sp", Context.MODE_PRIVATE)
            .edit()
            .putString("user-call-id", userId)
            .apply();
    }

    public static String getUserId(Context context) {
        // Returns null when nothing has been saved.
        return context.getSharedPreferences("openduo-sp", Context.MODE_PRIVATE)
            .getString("user-call-id", null);
    }

    /**
     * The second argument is stored under "rtm-token".
     */
    public static void saveRtmToken(Context context, String userId) {
        context.getSharedPreferences("openduo-sp", Context.MODE_PRIVATE)
            .edit()
            .putString("rtm-token", userId)
            .apply();
    }

    public static String getRtmToken(Context context) {
        return context.getSharedPreferences("openduo-sp", Context.MODE_PRIVATE)
            .getString("rtm-token", null);
    }
}
