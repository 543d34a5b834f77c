/*
 * Shows each PermissionStoryBean as a row with its title, in the highlight colour when its id
 * equals selectedId and grey otherwise; setSelectedId redraws every row, so the highlight follows
 * the new id.
 */
package com.dranerix.miyi.util.permission;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.bean.PermissionStoryBean;
import com.dranerix.miyi.R;

import java.util.List;

public class PermissionAdapter extends BaseQuickAdapter {

    private Context context;
    /**
     * Starts at 0; the popup passes -1 to clear the highlight, which works unless a row has that
     * id.
     */
    private int selectedId = 0;//选中的id

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        convertItem(holder, (PermissionStoryBean) item);
    }

    public PermissionAdapter(Context context, List<PermissionStoryBean> list) {
        super(R.layout.permission_item, list);
        this.context = context;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    protected void convertItem(BaseViewHolder helper, PermissionStoryBean item) {
        // Appending "" shows a null title as "null".
        helper.setText(R.id.btnHome, item.getTitle() + "");
        if (selectedId == item.getId()) {
            helper.setTextColor(R.id.btnHome, context.getResources().getColor(R.color.color_F6006D));
        } else {
            helper.setTextColor(R.id.btnHome, context.getResources().getColor(R.color.grey));
        }
    }
}
