/*
 * Lists payment types, each row showing the name with its icon as a left drawable. One row is
 * highlighted by setting its container's selected state.
 */
package com.fentavo.commonlibrary.charge.chargeNew.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.charge.chargeNew.bean.PayTypeItem;
import com.fentavo.commonlibrary.util.DrawableUtils;

import java.util.List;

public class PayTypeAdapter extends BaseQuickAdapter {
    /**
     * Starts at 0, so the first row is highlighted before any choice is made. It is public, so
     * callers can read the current choice directly.
     */
    public int selectedPosition = 0;

    public PayTypeAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPayType(helper, (PayTypeItem) item);
    }



    /**
     * Rebinding every row is what moves the highlight: the old row clears its selected state and
     * the new row sets it.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    protected void bindPayType(BaseViewHolder holder, PayTypeItem payType) {
        holder.setText(R.id.chargePayTypeText,payType.getName()+"");
        DrawableUtils.setDrawableLeft((TextView)holder.getView(R.id.chargePayTypeText),
                payType.getIcon(),getContext());
        // A row is selected only when its adapter position equals selectedPosition. An index
        // outside the list highlights nothing.
        holder.getView(R.id.chargePayTypeLL).setSelected(selectedPosition == holder.getAdapterPosition());
    }
}
