/*
 * Shows a settings prompt when permissions are missing, handing any denied list to
 * PermissionRequest.goToSettings.
 */
package com.fentavo.commonlibrary.util;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.fentavo.commonlibrary.permission.PermissionRequest;

import java.util.List;

/**
 * Tells the user that permissions were refused and offers the app's settings page.
 */
public class DialogUtil {

    public static void showNoPermissionDialog(Context context) {
        showNoPermissionDialog(context, null);
    }

    public static void showNoPermissionDialog(Context context, List<String> denied) {
        // Skips null contexts and finishing activities, since a dialog can't be attached to a
        // window that is going away.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        // The one-argument overload passes a null denied list; the cancel button only dismisses.
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage("请在设置中开启所需权限，以正常使用此功能")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> PermissionRequest.goToSettings(context, denied))
                .show();
    }
}
