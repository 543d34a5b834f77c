/*
 * Binds report reasons into a single-choice list. Each row shows its content text. The row at
 * selectedPosition gets a grey background and a checked icon, and all other rows are white and
 * unchecked.
 */
package com.fentavo.commonlibrary.dialog;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.bean.ReportBean;

import java.util.List;

public class ReportAdapter extends BaseQuickAdapter<ReportBean, BaseViewHolder> {
    /**
     * -1 means nothing is selected, since no adapter position equals it.
     */
    private int selectedPosition = -1;

    public ReportAdapter(int layoutResId, List<ReportBean> data) {
        super(layoutResId, data);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws every row, which clears the old highlight and sets the new one in a single pass.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, ReportBean reportBean) {
        bindReportItem(holder, reportBean);

    }

    protected void bindReportItem(BaseViewHolder holder, ReportBean bean) {
        // Joining to "" shows a null content as the text null.
        holder.setText(R.id.tvTitle, "" + bean.getContent());
        // Compared with the holder's adapter position, so callers must pass positions in the same
        // terms.
        if (selectedPosition == holder.getAdapterPosition()) {
            holder.itemView.setBackgroundColor(Color.parseColor("#E2E2E2"));
            holder.setImageResource(R.id.ivSelected, R.drawable.checked);
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE);
            holder.setImageResource(R.id.ivSelected, R.drawable.un_check);
        }
    }
}
