/*
 * Joins the pull and release callbacks so one object can handle both.
 */
package com.fentavo.commonlibrary.ui.widget.refresh.listener;

public interface PullReleaseListener extends OnPullListener, OnReleaseListener {
}
