/*
 * Binds each charge setting into a grid cell that shows its money with 元, its name and its cash,
 * and styles the one cell at the selected position as highlighted. The fragment sets that position
 * on click and resets it to -1 when an order returns.
 */
package com.fentavo.commonlibrary.charge.alipay;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.bean.WalletInfoBean;
import com.fentavo.commonlibrary.util.ColorUtils;

import java.util.List;

public class ChargeAmountAdapter extends BaseQuickAdapter {
    /**
     * -1 matches no adapter position, so no cell is highlighted.
     */
    private int selectedPosition = -1;
    public ChargeAmountAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws every item so the previously selected cell reverts as well.
        notifyDataSetChanged();
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (WalletInfoBean.SettingsBean) o);
    }
    protected void bindItem(BaseViewHolder holder,WalletInfoBean.SettingsBean item) {
        // The highlight follows the holder's current adapter position, not the item, and it also
        // swaps the help icon drawable.
        if (selectedPosition == holder.getAdapterPosition()) {
            holder.itemView.setBackgroundResource(R.drawable.shape_selected_charge);
            holder.setTextColor(R.id.tvChargeMoney, ColorUtils.setColor(R.color.white));
            holder.setTextColor(R.id.tvCash,ColorUtils.setColor(R.color.white));
            holder.setTextColor(R.id.tvName,Color.parseColor("#FFCCD2"));
            holder.setBackgroundResource(R.id.ivTip,R.drawable.wallet_help_click);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.shape_white_charge);
            holder.setTextColor(R.id.tvChargeMoney,  Color.parseColor("#ff212121"));
            holder.setTextColor(R.id.tvCash,Color.parseColor("#212121"));
            holder.setTextColor(R.id.tvName,Color.parseColor("#ffadadad"));
            holder.setBackgroundResource(R.id.ivTip,R.drawable.wallet_help_icon);
        }
        // For example, money 30 shows as 30元; name and cash are concatenated into strings, so a
        // null value shows as "null".
        holder.setText(R.id.tvChargeMoney,item.getMoney()+"元");
        holder.setText(R.id.tvName,""+item.getName());
        holder.setText(R.id.tvCash,""+item.getCash());
    }
}
