/*
 * Gift confirmation card on BaseTopPicDialog: the gift icon in the small top slot, the
 * dialog_big_money body and a confirm button. The caller handles the button through getTVGo.
 */
package com.fentavo.commonlibrary.dialog;

import android.content.Context;
import android.view.View;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.util.ImageLoader;

public class ConfirmGiftDialog extends BaseTopPicDialog{

    public ConfirmGiftDialog(Context context, int themeResId) {
        // The theme id is passed up, but the parent constructor does not use it.
        super(context, themeResId);
    }

    @Override
    protected void initChildren() {
        getIvTopPic().setVisibility(View.GONE);
        getIvTopSmall().setVisibility(View.VISIBLE);
        ImageLoader.loadImage(BaseApp.getInstance(), getTopPicId(), getIvTopSmall());

    }

    @Override
    protected int getTopPicId() {
        return R.drawable.big_gift_top;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_big_money;
    }

    @Override
    protected String getGoContent() {
        return "确认";
    }

    @Override
    protected String getTitle() {
        return "你确认赠送Ta礼物吗?";
    }
}
