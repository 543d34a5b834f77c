/*
 * Gives every RecyclerView item the same fixed margins, set once in the constructor and applied as
 * each child's offsets.
 */
package com.fentavo.commonlibrary.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces around each item, in pixels.
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int left, top, right, bottom;

    public RecyclerViewSpacesItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every position gets the same four values, so neighbouring items are separated by bottom
        // plus top (or right plus left). For example, 10 and 10 give 20 px.
        outRect.set(left, top, right, bottom);
    }
}
