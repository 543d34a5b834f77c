/*
 * List adapter for the quantity popup. Each row shows a quantity and its label taken from a map,
 * and the one selected row gets a tinted background while the others are white.
 * setSelectedPosition stores the single selected index and rebinds every row, which clears the old
 * highlight.
 */
package com.fentavo.interevent;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;
import java.util.Map;

public class GiftNumAdapter extends BaseQuickAdapter<Map<String,Object>, BaseViewHolder> {


    private int selectedPosition;

    private int count;

    public GiftNumAdapter(int layoutResId, @Nullable List<Map<String,Object>> data,int count) {
        super(layoutResId, data);
        this.count = count;
    }


    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, Map<String, Object> map) {
        bindNum(baseViewHolder,map);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // A full rebind is needed because both the old and the new selected rows change colour.
        notifyDataSetChanged();
    }

    protected void bindNum(BaseViewHolder holder, Map<String, Object> numData) {
        View rootView = holder.itemView;

        // Compared against the holder's adapter position, so the highlight follows the row's
        // current place in the list.
        if (selectedPosition == holder.getAdapterPosition()) {
            rootView.setBackgroundColor(Color.parseColor("#f9ecec"));
        } else {
            rootView.setBackgroundColor(Color.parseColor("#ffffff"));
        }


        // GiftNumsPopup stores the quantity as an Integer and the label as a String; toString
        // turns both into display text.
        holder.setText(R.id.tvNums, numData.get("nums").toString());
        holder.setText(R.id.tvNames, numData.get("name").toString());
    }
}
