// Stand-in for mcxtzhang swipecard: stacks the first CardConfig.MAX_SHOW_COUNT items as cards, item 0 on top.
package com.mcxtzhang.layoutmanager.swipecard;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class OverLayCardLayoutManager extends RecyclerView.LayoutManager {
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int shown = Math.min(getItemCount(), Math.max(CardConfig.MAX_SHOW_COUNT, 1));
        // Added from the lowest card up, so item 0 is drawn last and touched first.
        for (int position = shown - 1; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view), height = getDecoratedMeasuredHeight(view);
            int left = (getWidth() - width) / 2, top = (getHeight() - height) / 2;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
            // The lowest card sits where the one above it is, ready to show when the top card goes.
            int level = position == shown - 1 && position > 0 && shown == CardConfig.MAX_SHOW_COUNT ? position - 1 : position;
            view.setScaleX(1 - level * CardConfig.SCALE_GAP);
            view.setScaleY(1 - level * CardConfig.SCALE_GAP);
            view.setTranslationY(level * CardConfig.TRANS_Y_GAP);
        }
    }
}
