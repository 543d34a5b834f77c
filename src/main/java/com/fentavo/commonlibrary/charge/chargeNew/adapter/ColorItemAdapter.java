/*
 * Binds BalanceBean.MyColorBean items into rows showing an icon loaded by ImageLoader, plus name,
 * count and description text.
 */
package com.fentavo.commonlibrary.charge.chargeNew.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.bean.BalanceBean;
import com.fentavo.commonlibrary.util.ImageLoader;

import java.util.List;

public class ColorItemAdapter extends BaseQuickAdapter {

    private int selectedPosition = -1;

    public ColorItemAdapter(int layoutResId, List data) {
        super(layoutResId, data);
}


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Each item must be a MyColorBean; any other type throws ClassCastException here.
        bindColorItem(helper, (BalanceBean.MyColorBean) item);
    }

    /**
     * Stores the index and rebinds every row via notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }


    protected void bindColorItem(BaseViewHolder holder, BalanceBean.MyColorBean color) {
        ImageView ivIcon = holder.getView(R.id.balance_money_icon);
        ImageLoader.loadImage(getContext(),color.getIcon(),ivIcon);
        // Appending "" always selects BaseViewHolder's CharSequence setText overload. This matters
        // when a getter returns a number, which would otherwise hit the string-resource overload.
        holder.setText(R.id.balanceMoneyTitle,color.getName()+"");
        holder.setText(R.id.balanceMoneyTotal,color.getNum()+"");
        holder.setText(R.id.balanceStarDecs,color.getDesc()+"");

    }


}
