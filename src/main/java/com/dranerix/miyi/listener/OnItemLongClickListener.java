/*
 * Callback for a long press on a RecyclerView item, passing its holder, its position and the
 * pressed view.
 */
package com.dranerix.miyi.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemLongClickListener {
    public void onItemLongClick(RecyclerView.ViewHolder mHolder, int position, View view);
}
