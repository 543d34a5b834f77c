// Stand-in for mcxtzhang swipecard: lets the top card be swiped away in any direction, moving its item to the end of the list.
package com.mcxtzhang.layoutmanager.swipecard;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RenRenCallback extends ItemTouchHelper.SimpleCallback {
    private final RecyclerView mRv;
    private final RecyclerView.Adapter mAdapter;
    private final List mDatas;

    public RenRenCallback(RecyclerView rv, RecyclerView.Adapter adapter, List datas) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        mRv = rv;
        mAdapter = adapter;
        mDatas = datas;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getLayoutPosition() == 0 ? super.getSwipeDirs(recyclerView, viewHolder) : 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Object swiped = mDatas.remove(viewHolder.getLayoutPosition());
        mDatas.add(swiped);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        float fraction = Math.min(1f, (float) Math.sqrt(dX * dX + dY * dY) / (mRv.getWidth() * 0.5f));
        viewHolder.itemView.setRotation(fraction * 15 * Math.signum(dX));
        // The cards below move up one level as the top card is dragged away.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            int level = holder.getLayoutPosition();
            if (level <= 0 || level >= CardConfig.MAX_SHOW_COUNT - 1) continue;
            holder.itemView.setScaleX(1 - level * CardConfig.SCALE_GAP + fraction * CardConfig.SCALE_GAP);
            holder.itemView.setScaleY(1 - level * CardConfig.SCALE_GAP + fraction * CardConfig.SCALE_GAP);
            holder.itemView.setTranslationY((level - fraction) * CardConfig.TRANS_Y_GAP);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setRotation(0);
    }
}
