/*
 * Supplies the base dialog with its picture, layout, button text and heading, and keeps the two
 * text views it fills. setTvTitle1 and setTvTitle2 write into views that only initChildren looks
 * up, so they fail on a null view until initChildren has run.
 */
package com.dranerix.miyi.widget;

import android.content.Context;
import android.widget.TextView;

import com.fentavo.commonlibrary.dialog.BaseTopPicDialog;
import com.dranerix.miyi.R;

/**
 * 新人福利弹框: the new-user task reward. The two lines and the go button's listener are set by the
 * caller after show().
 */
public class NewWelfare extends BaseTopPicDialog {

    private TextView tvTitle1, tvTitle2;

    public NewWelfare(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void initChildren() {
        // Both views are searched for in childView rather than in the dialog's own window.
        tvTitle1 = childView.findViewById(R.id.tvTitle1);
        tvTitle2 = childView.findViewById(R.id.tvTitle2);
    }

    @Override
    protected int getTopPicId() {
        return R.mipmap.ic_new_welfare;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_new_welfare;
    }

    @Override
    protected String getGoContent() {
        return "立即领取";
    }

    @Override
    protected String getTitle() {
        return "新人福利";
    }

    public void setTvTitle1(String title) {
        tvTitle1.setText(title);
    }

    public void setTvTitle2(String title) {
        tvTitle2.setText(title);
    }
}
