/*
 * Sets up the shared top-picture dialog for a successful recharge: it swaps the large top picture
 * for the small one, loads the drawable from getTopPicId into it, and supplies the layout, title
 * and button text.
 */
package com.fentavo.interevent.charge;

import android.content.Context;
import android.view.View;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.dialog.BaseTopPicDialog;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.interevent.R;

public class ChargeSuccessDialog extends BaseTopPicDialog {
    public ChargeSuccessDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void initChildren() {
        // initChildren reads getTopPicId itself, so changing that drawable changes the small image
        // shown.
        getIvTopPic().setVisibility(View.GONE);
        getIvTopSmall().setVisibility(View.VISIBLE);
        ImageLoader.loadImage(BaseApp.getInstance(), getTopPicId(), getIvTopSmall());
    }

    @Override
    protected int getTopPicId() {
        return R.drawable.qianbao_chatu_img;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_charge;
    }

    @Override
    protected String getGoContent() {
        return "快去交友吧~";
    }

    @Override
    protected String getTitle() {
        return "恭喜您！充值成功";
    }
}
