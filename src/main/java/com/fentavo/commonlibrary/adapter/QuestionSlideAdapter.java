/*
 * Binds question-and-answer items into card rows. Each bind picks one of two card backgrounds from
 * the item's flag, fills the title and content text, and passes the flag and the item's index to a
 * SlideCallback when one is set.
 */
package com.fentavo.commonlibrary.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.bean.ToMeBean;
import com.fentavo.commonlibrary.R;

import java.util.List;

public class QuestionSlideAdapter extends BaseQuickAdapter {

    public QuestionSlideAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        // The raw adapter type delivers items as Object; the cast assumes every list element is a
        // ToMeBean and throws ClassCastException otherwise.
        bindItem(holder, (ToMeBean) o);
    }

    protected void bindItem(BaseViewHolder holder, ToMeBean toMeBean) {

        if (toMeBean.isBg()) {
            holder.setBackgroundResource(R.id.cardItemRl, R.drawable.slide_bg);
            // Both callbacks fire on every bind, including rebinds while scrolling, so a listener
            // holds the values of whichever item was bound last.
            if (callback != null) {
                callback.onBgChanged(toMeBean.isBg());
                callback.onIndexChanged(toMeBean.getIndex());
            }
        } else {
            holder.setBackgroundResource(R.id.cardItemRl, R.drawable.slide_bg_selected);
            if (callback != null) {
                callback.onBgChanged(toMeBean.isBg());
                callback.onIndexChanged(toMeBean.getIndex());
            }
        }
        // Concatenating with an empty string turns a null question or answer into the text "null"
        // instead of failing.
        holder.setText(R.id.tvTitle, "" + toMeBean.getQuestion());
        holder.setText(R.id.tvContent, "" + toMeBean.getAnswer());

    }

    private SlideCallback callback;


    public interface SlideCallback {
        void onBgChanged(boolean isBg);

        void onIndexChanged(int index);
    }
}
