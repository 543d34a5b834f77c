/*
 * Binds wallet top-up options into rows showing amount, name, price and optional badges. The
 * chosen option is highlighted through the moneyBgRl container's selected state.
 */
package com.fentavo.commonlibrary.charge.chargeNew.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.adapter.AbstractQuickAdapter;
import com.fentavo.commonlibrary.bean.WalletInfoBean;

import java.util.List;

public class WalletSettingAdapter extends AbstractQuickAdapter {
    /**
     * Starts at 0, so the first option appears chosen by default.
     */
    private int selectedPosition = 0;

    public WalletSettingAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindSettingItem(helper, (WalletInfoBean.SettingsBean) item);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    protected void bindSettingItem(BaseViewHolder holder, WalletInfoBean.SettingsBean setting) {
        // The hot badge shows for any nonzero hot value. The first-charge strip shows when giving
        // is nonzero or the item has a gift background.
        holder.setVisible(R.id.chargeNewHotIcon, setting.getHot() != 0);
        holder.setVisible(R.id.chargeNewFirstLL, setting.getGiving() != 0 || setting.isHasGiftBg());
        holder.setText(R.id.chargeNewGoldText, setting.getCash() + "");
        holder.setText(R.id.chargeNewContent, " " + setting.getName() + " ");
        // Appends 元 to the money value, so 6 is shown as "6元".
        holder.setText(R.id.chargeNewBtn, setting.getMoney() + "元");
        // The cast to LinearLayout throws if moneyBgRl is another view type. The catch swallows
        // that and leaves the row's selection unset.
        try {
            ((LinearLayout)holder.getView(R.id.moneyBgRl)).setSelected(selectedPosition == holder.getAdapterPosition());
        }catch (Exception e){

        }
    }
}
