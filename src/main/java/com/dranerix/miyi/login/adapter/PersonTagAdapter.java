/*
 * Renders each tag as a text chip whose colours and background show whether its adapter position
 * is in a selected set, and whose label comes from one of two name fields chosen by the
 * AppContext.isIsMan flag. Callers replace the whole selection through setSelectedPositions, which
 * forces a full rebind.
 */
package com.dranerix.miyi.login.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.bean.PersonTagBean;
import com.dranerix.miyi.R;
import com.dranerix.miyi.app.AppContext;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PersonTagAdapter extends BaseQuickAdapter {
    /**
     * Selection is keyed by adapter position, not by tag, so inserting or removing items shifts
     * which tags look selected.
     */
    private Set<Integer> selectedPositions = new HashSet<>();

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be PersonTagBean instances, or this cast throws.
        convertTag(helper, (PersonTagBean) item);
    }

    public PersonTagAdapter(int layoutResId, List data) {
        super(layoutResId, data);

    }

    public void setSelectedPositions(Set<Integer> selectedPositions) {
        // The caller's set is kept by reference, so later changes to it show on the next rebind.
        // It must not be null, because convertTag calls contains on it.
        this.selectedPositions = selectedPositions;
        notifyDataSetChanged();
    }

    protected void convertTag(BaseViewHolder helper, PersonTagBean item) {
        if (selectedPositions.contains(helper.getAdapterPosition())) {
            helper.setTextColor(R.id.tvTagName, Color.parseColor("#FFFFFF"));
            helper.setBackgroundResource(R.id.tvTagName, R.drawable.person_tag_circle);
        } else {
            helper.setTextColor(R.id.tvTagName, Color.parseColor("#ADADAD"));
            helper.setBackgroundResource(R.id.tvTagName, R.drawable.person_tag_circle_normal);
        }
        if (AppContext.isIsMan()){
            helper.setText(R.id.tvTagName, ""+item.getName());
        }else {
            helper.setText(R.id.tvTagName, ""+item.getGirl_name());
        }
    }
}
