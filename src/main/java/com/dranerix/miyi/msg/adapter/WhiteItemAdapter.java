/*
 * Paints the msg_white background on ll_itemRoot for every row of a string list; the string value
 * itself is never read.
 */
package com.dranerix.miyi.msg.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dranerix.miyi.R;

import java.util.List;

public class WhiteItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public WhiteItemAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    /**
     * The uri argument is ignored, so the same background results for every item.
     */
    protected void bindBackground(BaseViewHolder holder, String uri) {
        holder.setBackgroundResource(R.id.ll_itemRoot, R.drawable.msg_white);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindBackground(helper, item);
    }
}
