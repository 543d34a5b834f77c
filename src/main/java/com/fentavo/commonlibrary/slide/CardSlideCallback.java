package com.fentavo.commonlibrary.slide;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets the top card of an OverLayCardLayoutManager stack be swiped away in any direction. The
 * listener decides where its item goes (newPosition 0 is the bottom of the stack) and reports how
 * far the card has been dragged (0 to 1).
 */
public class CardSlideCallback extends ItemTouchHelper.SimpleCallback {

    private OnSlideListener onSlideListener;

    public CardSlideCallback() {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN);
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only the top card, the adapter's last item, moves.
        return viewHolder.getLayoutPosition() == recyclerView.getAdapter().getItemCount() - 1
                ? super.getSwipeDirs(recyclerView, viewHolder) : 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (onSlideListener != null) {
            onSlideListener.onSwiped(viewHolder.getLayoutPosition(), 0);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        float ratio = Math.min(1f, (float) Math.sqrt(dX * dX + dY * dY) / Math.max(1f, recyclerView.getWidth() * 0.5f));
        if (onSlideListener != null) {
            onSlideListener.onSwiping(viewHolder, ratio);
        }
    }

    public interface OnSlideListener {
        void onSwiped(int oldPosition, int newPosition);

        void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio);
    }
}
