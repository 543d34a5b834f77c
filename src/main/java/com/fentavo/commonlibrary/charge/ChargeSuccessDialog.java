/*
 * Recharge-success dialog built on BaseTopPicDialog, which gets its layout, picture, title and
 * follow-up text from the overrides here.
 */
package com.fentavo.commonlibrary.charge;

import android.content.Context;
import android.view.View;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.dialog.BaseTopPicDialog;
import com.fentavo.commonlibrary.util.ImageLoader;

/**
 * 充值成功提示
 */
public class ChargeSuccessDialog extends BaseTopPicDialog {

    public ChargeSuccessDialog(Context context, int themeResId) {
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
