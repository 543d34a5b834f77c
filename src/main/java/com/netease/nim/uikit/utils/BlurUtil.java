/*
 * Keeps a reference to its Activity and does nothing more.
 */
package com.netease.nim.uikit.utils;

import android.app.Activity;

/**
 * 弹窗背景模糊用的工具, 持有所在的页面
 */
public class BlurUtil {

    private final Activity activity;

    public BlurUtil(Activity activity) {
        this.activity = activity;
    }
}
