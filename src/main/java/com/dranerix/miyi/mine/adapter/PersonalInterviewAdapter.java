/*
 * Shows question-and-answer pairs from ToMeBean in a fixed row layout, with the question as the
 * title and the answer as the content. Concatenating each with "" makes a null value display as
 * the text "null".
 */
package com.dranerix.miyi.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.bean.ToMeBean;
import com.dranerix.miyi.R;

public class PersonalInterviewAdapter extends BaseQuickAdapter<ToMeBean, BaseViewHolder> {

    public PersonalInterviewAdapter() {
        super(R.layout.adapter_personally_interview);
    }

    @Override
    protected void convert(BaseViewHolder helper, ToMeBean item) {
        convertInterview(helper, item);
    }

    protected void convertInterview(BaseViewHolder helper, ToMeBean item) {
        helper.setText(R.id.personallyInterViewTitle, item.getQuestion() + "");
        helper.setText(R.id.personallyInterViewContent, item.getAnswer() + "");
    }

}
