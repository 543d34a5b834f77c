/*
 * Lays out at most three cards, all centered at their full measured size. Each card below the top
 * is then shrunk and shifted through view scale and translation, not through its layout bounds.
 */
package com.fentavo.commonlibrary.slide;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stacks the last cards of the list in the middle, the last item on top; each card below is a
 * little smaller and lower.
 */
public class OverLayCardLayoutManager extends RecyclerView.LayoutManager {

    static final int MAX_SHOW_COUNT = 3;
    static final float SCALE_GAP = 0.05f;

    private final int transYGap;

    public OverLayCardLayoutManager(Context context) {
        // 12dp converted to pixels once; for example, 36 px at density 3.
        transYGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every pass starts from scratch: all attached views are scrapped and only the last
        // MAX_SHOW_COUNT positions are bound again.
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        // Starts at count minus 3, clamped at 0. With 5 items, positions 2, 3 and 4 are added in
        // that order, so the last item is added last and draws on top.
        for (int position = Math.max(0, count - MAX_SHOW_COUNT); position < count; position++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view), height = getDecoratedMeasuredHeight(view);
            int left = (getWidth() - width) / 2, top = (getHeight() - height) / 2;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
            // level is 0 for the top card. Level 1 scales to 0.95 and moves down one gap; level 2
            // scales to 0.90 and moves down two gaps.
            int level = count - 1 - position;
            view.setScaleX(1 - level * SCALE_GAP);
            view.setScaleY(1 - level * SCALE_GAP);
            view.setTranslationY(level * transYGap);
        }
    }
}
