/*
 * Binds BalanceBean.MyThemeBean items into rows with icon, count, name, description and a button
 * label. A divider is drawn under every row except the last.
 */
package com.fentavo.commonlibrary.charge.chargeNew.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.bean.BalanceBean;
import com.fentavo.commonlibrary.util.ImageLoader;

import java.util.List;

public class ThemeSelectAdapter extends BaseQuickAdapter {

    private int selectedPosition = -1;
    /**
     * Holds the list given to the constructor; only the divider check reads it, for its size.
     */
    private List<BalanceBean.MyThemeBean> themes;

    public ThemeSelectAdapter(int layoutResId, List themes) {
        super(layoutResId, themes);
        this.themes = themes;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindThemeItem(helper, (BalanceBean.MyThemeBean) item);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }


    protected void bindThemeItem(BaseViewHolder holder, BalanceBean.MyThemeBean theme) {
        ImageView ivIcon = holder.getView(R.id.balance_star_icon);
        ImageLoader.loadImage(getContext(), theme.getIcon(), ivIcon);
        holder.setText(R.id.balanceStarTotal, theme.getNum() + "");
        holder.setText(R.id.balanceStarContent, theme.getName() + "");
        holder.setText(R.id.balanceStarDecs, theme.getDesc() + "");
        // Passing false keeps the cash-button container shown.
        holder.setGone(R.id.ll_cash_bg, false);
        holder.setText(R.id.tv_cash, theme.getBtnTxt() + "");
        // The divider shows only when another row follows. With 3 themes, positions 0 and 1 pass
        // (1<3, 2<3) and position 2 fails (3<3).
        holder.setVisible(R.id.balanceLine, holder.getAdapterPosition() + 1 < themes.size());
    }

}
