/*
 * Binds wallet charge options into list rows and highlights one chosen row. Callers set the chosen
 * index with setSelectedPosition, which redraws every row. Each row is styled by whether its
 * adapter position matches that index, and its three labels are filled from the item's money, name
 * and cash values.
 */
package com.fentavo.interevent;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.bean.WalletInfoBean;
import com.fentavo.commonlibrary.util.ColorUtils;

import java.util.List;

public class ChargeAdapter extends BaseQuickAdapter<WalletInfoBean.SettingsBean, BaseViewHolder> {

    /**
     * The value -1 matches no adapter position, so until a selection is made every row uses the
     * unselected style.
     */
    private int selectedPosition = -1;

    public ChargeAdapter(int layoutResId, List<WalletInfoBean.SettingsBean> data) {
        super(layoutResId, data);
    }

    /**
     * Redraws the whole list rather than one item, so the row that was selected before also goes
     * back to the plain style.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletInfoBean.SettingsBean item) {
        renderItem(helper, item);
    }

    protected void renderItem(BaseViewHolder holder, WalletInfoBean.SettingsBean item) {
        if (selectedPosition == holder.getAdapterPosition()) {
            holder.itemView.setBackgroundResource(R.drawable.shape_selected_charge);
            holder.setTextColor(R.id.tvChargeMoney, ColorUtils.setColor(R.color.white));
            holder.setTextColor(R.id.tvCash, ColorUtils.setColor(R.color.white));
            holder.setTextColor(R.id.tvName, Color.parseColor("#FFCCD2"));
            holder.setBackgroundResource(R.id.ivTip, R.mipmap.wallet_help_click);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.shape_white_charge);
            holder.setTextColor(R.id.tvChargeMoney, Color.parseColor("#ff212121"));
            holder.setTextColor(R.id.tvCash, Color.parseColor("#212121"));
            holder.setTextColor(R.id.tvName, Color.parseColor("#ffadadad"));
            holder.setBackgroundResource(R.id.ivTip, R.mipmap.wallet_help_icon);
        }

        // Money 6 gives the label "6元". The "" + prefix turns a null name or cash into the text
        // "null" instead of throwing.
        holder.setText(R.id.tvChargeMoney, "" + item.getMoney() + "元");
        holder.setText(R.id.tvName, "" + item.getName());
        holder.setText(R.id.tvCash, "" + item.getCash());
    }

}
