// Stand-in for HeyTap (OPPO) push: there is no push channel here; init only records that it was asked for.
package com.heytap.msp.push;

import android.content.Context;
import android.util.Log;

public class HeytapPushManager {
    public static void init(Context context, boolean debug) {
        Log.i("HeytapPushManager", "init (no push channel in this build)");
    }
}
