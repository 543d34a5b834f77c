/*
 * Single-method callback fired on a pull, carrying no arguments.
 */
package com.fentavo.commonlibrary.ui.widget.refresh.listener;

public interface OnPullListener {
    void onPull();
}
