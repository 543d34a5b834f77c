/*
 * Binds PermissionStoryBean rows to a list, showing the title, an optional subtitle and a check
 * icon. A row shows the icon when its adapter position equals selectedPosition or its id equals
 * checkedId, so the two setters can mark different rows at the same time. Each setter redraws the
 * whole list.
 */
package com.dranerix.miyi.story.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.bean.PermissionStoryBean;
import com.dranerix.miyi.R;

import java.util.List;

public class PermissionStoryAdapter extends BaseQuickAdapter {

    /**
     * -1 matches no adapter position, while checkedId's default of 0 marks any row whose id is 0.
     */
    private int selectedPosition = -1;
    private int checkedId = 0;

    public PermissionStoryAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertItem(helper, (PermissionStoryBean) item);

    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setCheckedId(int checkedId) {
        this.checkedId = checkedId;
        notifyDataSetChanged();
    }

    protected void convertItem(BaseViewHolder helper, final PermissionStoryBean item) {
        helper.setText(R.id.btnHome, item.getTitle() + "");
        helper.setText(R.id.btnHomeDecs, item.getSubTitle() + "");
        // The subtitle view is hidden for a null or empty subtitle, so the "null" text set above
        // never shows.
        if (item.getSubTitle() != null) {
            if (!TextUtils.isEmpty(item.getSubTitle())) {
                helper.setGone(R.id.btnHomeDecs, false);
            } else {
                helper.setGone(R.id.btnHomeDecs, true);
            }
        } else {
            helper.setGone(R.id.btnHomeDecs, true);
        }
        if (selectedPosition == helper.getAdapterPosition() || checkedId == item.getId()) {
            helper.setGone(R.id.homeChooseIcon, false);
        } else {
            helper.setGone(R.id.homeChooseIcon, true);
        }


    }
}
