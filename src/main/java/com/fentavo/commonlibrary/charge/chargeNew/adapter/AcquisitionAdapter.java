/*
 * Fills list rows from BalanceNewMoneyBean records with title, time and content text.
 * Concatenating "" turns a null field into the text "null" instead of failing. The time is padded
 * with one space on each side.
 */
package com.fentavo.commonlibrary.charge.chargeNew.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.bean.BalanceNewMoneyBean;

import java.util.List;

public class AcquisitionAdapter extends BaseQuickAdapter {
    public AcquisitionAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The raw adapter casts every item, so the list must hold only BalanceNewMoneyBean or
        // binding throws ClassCastException.
        bindItem(helper, (BalanceNewMoneyBean) item);
    }

    protected void bindItem(BaseViewHolder holder, BalanceNewMoneyBean money) {
        holder.setText(R.id.balanceAcquisitionTitle,money.getTitle()+"");
        holder.setText(R.id.balanceAcquisitionTime," "+money.getTime()+" ");
        holder.setText(R.id.balanceAcquisitionGoldText,money.getContent()+"");
    }
}
