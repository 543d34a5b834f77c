/*
 * Binds menu entries from MineBean, each showing its title with its drawable placed above the
 * text. The entry whose adapter position equals selectedPosition gets a light gray background and
 * every other entry gets white.
 */
package com.dranerix.miyi.mine.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.util.DrawableUtils;
import com.dranerix.miyi.R;
import com.dranerix.miyi.bean.MineBean;

import java.util.List;

public class MineMenuAdapter extends BaseQuickAdapter<MineBean, BaseViewHolder> {

    /**
     * -1 matches no adapter position, so no entry is highlighted; no code in this class changes
     * the value.
     */
    private int selectedPosition = -1;

    public MineMenuAdapter(int layoutResId, List<MineBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineBean item) {
        convertMenuItem(helper, item);
    }

    protected void convertMenuItem(BaseViewHolder helper, MineBean item) {
        // Adding "" turns a null title into the text "null" instead of passing null.
        helper.setText(R.id.mineTitle, item.getTitle() + "");
        DrawableUtils.setDrawableTop((TextView) helper.getView(R.id.mineTitle), item.getDrawable(),getContext());
        if (selectedPosition == helper.getAdapterPosition()) {
            helper.itemView.setBackgroundColor(Color.parseColor("#E2E2E2"));
        } else {
            helper.itemView.setBackgroundColor(Color.WHITE);
        }
    }

}
