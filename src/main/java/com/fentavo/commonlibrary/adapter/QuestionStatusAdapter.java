/*
 * Binds question items into rows showing the question text and a status label whose wording and
 * color depend on whether the item already has an answer.
 */
package com.fentavo.commonlibrary.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.bean.ToMeBean;
import com.fentavo.commonlibrary.R;

import java.util.List;

public class QuestionStatusAdapter extends BaseQuickAdapter {

    public QuestionStatusAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindItem(holder, (ToMeBean) o);
    }

    protected void bindItem(BaseViewHolder holder, ToMeBean toMeBean) {
        holder.setText(R.id.tvTitle, "" + toMeBean.getQuestion());
        // TextUtils.isEmpty treats both null and "" as unanswered, so only a non-empty answer gets
        // the grey answered label; every other item gets the red prompt label.
        if (!TextUtils.isEmpty(toMeBean.getAnswer())) {
            holder.setText(R.id.tvStatus, "已回答");
            holder.setTextColor(R.id.tvStatus, Color.parseColor("#D5D5D5"));
        } else {
            holder.setText(R.id.tvStatus, "去回答");
            holder.setTextColor(R.id.tvStatus, Color.parseColor("#FA233B"));
        }

    }
}
