/*
 * Resets navigation to a chosen activity. The caller is finished, then the target starts in a
 * fresh task that clears the old one, optionally copying extras from another Intent.
 */
package com.fentavo.commonlibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityStartUtil {

    public static void startMain(Context root,Class<?> toMain){
        startMain(root,toMain,null);
    }

    public static void startMain(Context root,Class<?> toMain,Intent bundle){
        // root must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) root;
        activity.finish();
        Intent intent = new Intent(root, toMain);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if(bundle!=null){
            intent.putExtras(bundle);
        }
        root.startActivity(intent);
    }
}
