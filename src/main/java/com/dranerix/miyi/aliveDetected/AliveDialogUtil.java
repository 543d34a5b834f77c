/*
 * Static helpers for the liveness screens. One changes the brightness of the calling activity's
 * own window only. The other shows a two-button alert that back and outside taps cannot close, so
 * the caller's listeners decide what happens next.
 */
package com.dranerix.miyi.aliveDetected;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

/**
 * 活体检测页的屏幕亮度与提示弹窗
 */
public class AliveDialogUtil {

    /**
     * 设置当前窗口亮度，0~1；-1 恢复跟随系统
     */
    public static void setScreenBrightness(Activity activity, float brightness) {
        // The fetched attributes must be written back with setAttributes for the new brightness to
        // take effect.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness;
        activity.getWindow().setAttributes(params);
    }

    /**
     * 两个按钮的提示框，不可取消，只能点按钮离开
     */
    public static void showAliveDialog(Activity activity, String title, String msg, String posText, String negText,
                                       DialogInterface.OnClickListener posListener, DialogInterface.OnClickListener negListener) {
        // A finishing activity gets no dialog, and the call returns without doing anything.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(posText, posListener)
                .setNegativeButton(negText, negListener)
                .create()
                .show();
    }
}
