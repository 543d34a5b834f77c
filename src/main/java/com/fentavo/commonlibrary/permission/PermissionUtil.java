/*
 * Reports whether every listed permission is already granted, stopping at the first that is not;
 * an empty list gives true. checkPermissions is the same check under another name.
 */
package com.fentavo.commonlibrary.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.List;

public class PermissionUtil {

    public static boolean hasPermissions(Context context, List<String> permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkPermissions(Context context, List<String> permissions) {
        return hasPermissions(context, permissions);
    }
}
