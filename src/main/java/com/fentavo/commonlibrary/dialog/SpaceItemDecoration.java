/*
 * Adds the same horizontal gap, in pixels, to both sides of every RecyclerView item, so two
 * neighbours end up 2 × space apart. Top and bottom keep the zero offsets that the superclass call
 * sets.
 */
package com.fentavo.commonlibrary.dialog;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    int space;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = space;
        outRect.right = space;
    }

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

}
