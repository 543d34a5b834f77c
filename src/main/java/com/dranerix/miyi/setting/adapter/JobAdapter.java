/*
 * Shows a list of jobs and marks the one whose id matches selectedId: that row gets a grey
 * background and a checked icon, and every other row is white and unchecked.
 */
package com.dranerix.miyi.setting.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.bean.JobBean;
import com.dranerix.miyi.R;

import java.util.List;

public class JobAdapter extends BaseQuickAdapter<JobBean, BaseViewHolder> {

  /**
   * -1 means nothing is selected, unless some job actually has id -1.
   */
  private int selectedId = -1;

  public JobAdapter(int layoutResId, List<JobBean> data) {
    super(layoutResId, data);
  }

  public void setSelectedId(int id) {
    this.selectedId = id;
    // Every row is rebound, so the old selection is cleared as well as the new one drawn.
    notifyDataSetChanged();
  }

  @Override protected void convert(BaseViewHolder helper, JobBean item) {
    helper.setText(R.id.tvTitley,item.getName()+"");
    if (selectedId == item.getId()) {
      helper.itemView.setBackgroundColor(Color.parseColor("#E2E2E2"));
      helper.setImageResource(R.id.ivSelected, R.mipmap.checked);
    } else {
      helper.itemView.setBackgroundColor(Color.WHITE);
      helper.setImageResource(R.id.ivSelected, R.mipmap.un_check);
    }
  }
}
