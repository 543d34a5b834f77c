/*
 * SeekBar whose dragging can be switched off with setTouch; it starts enabled.
 */
package com.netease.nim.uikit.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 可禁止拖动的进度条
 */
public class MyProgressBar extends SeekBar {

    private boolean touch = true;

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouch(boolean touch) {
        this.touch = touch;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, this returns false without calling super, so touches neither move the
        // thumb nor get consumed.
        return touch && super.onTouchEvent(event);
    }
}
