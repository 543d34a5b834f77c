/*
 * Binds BalanceBean.MyThemeBean items into the same view ids ThemeSelectAdapter fills: icon,
 * count, name, description and a button label. A divider separates rows, and no selection state is
 * applied.
 */
package com.fentavo.commonlibrary.charge.chargeNew.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.bean.BalanceBean;
import com.fentavo.commonlibrary.util.ImageLoader;

import java.util.List;

public class ThemeStarAdapter extends BaseQuickAdapter {

    private int selectedPosition = -1;
    private List<BalanceBean.MyThemeBean> themes;

    public ThemeStarAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        // Kept so bindThemeItem can compare each row's position with the list size.
        this.themes = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindThemeItem(helper, (BalanceBean.MyThemeBean) item);
    }

    protected void bindThemeItem(BaseViewHolder holder, BalanceBean.MyThemeBean money) {
        ImageView ivIcon = holder.getView(R.id.balance_star_icon);
        ImageLoader.loadImage(getContext(), money.getIcon(), ivIcon);
        holder.setText(R.id.balanceStarTotal, money.getNum() + "");
        holder.setText(R.id.balanceStarContent, money.getName() + "");
        holder.setText(R.id.balanceStarDecs, money.getDesc() + "");
        // false keeps the cash-button container visible.
        holder.setGone(R.id.ll_cash_bg, false);
        holder.setText(R.id.tv_cash, money.getBtnTxt() + "");

        // Hides the divider on the last row. With 2 themes, position 0 gives 1<2 (shown) and
        // position 1 gives 2<2 (hidden).
        holder.setVisible(R.id.balanceLine,holder.getAdapterPosition() + 1 < themes.size());
    }
}
