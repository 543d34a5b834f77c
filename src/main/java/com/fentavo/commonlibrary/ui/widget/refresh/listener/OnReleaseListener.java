/*
 * Single-method callback fired on release, carrying no arguments or result.
 */
package com.fentavo.commonlibrary.ui.widget.refresh.listener;

public interface OnReleaseListener {
    void onRelease();
}
