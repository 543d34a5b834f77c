/*
 * Fills a picture-topped base dialog with a prompt to turn on location service: a small top icon
 * and a description with part of its text colored. Most members are overrides that only return
 * this dialog's title, button text, layout and icon. setTvDesc must be called by the dialog's user
 * once initChildren has bound tvDesc.
 */
package com.netease.nim.uikit.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.dialog.BaseTopPicDialog;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.netease.nim.uikit.R;

public class LocationDialog extends BaseTopPicDialog {

    private TextView tvDesc;

    public LocationDialog(Context context, int themeResId) {
        super(context,R.style.loading_dialog);
    }

    protected LocationDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void initChildren() {
        // Hides the large top picture, shows the small one, and loads the icon from getTopPicId
        // into it.
        tvDesc = childView.findViewById(R.id.tvDesc);
        //设置back小图
        getIvTopPic().setVisibility(View.GONE);
        getIvTopSmall().setVisibility(View.VISIBLE);
        ImageLoader.loadImage(BaseApp.getInstance(), getTopPicId(), getIvTopSmall());
    }

    @Override
    protected int getTopPicId() {
        return R.drawable.index_tc_dingwei_icon;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_location;
    }

    public void setTvDesc() {
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#fff9233b"));
        String text = "开启手机定位服务可以结识到附近的蜜友哦!";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // Colors characters 10 to 18, the clause after 可以 up to 哦; the end index 19 is exclusive,
        // so the final '!' keeps the default color.
        spannableStringBuilder.setSpan(foregroundColorSpan, 10, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDesc.setText(spannableStringBuilder);
    }

    @Override
    protected String getGoContent() {
        return "立即开启";
    }

    @Override
    protected String getTitle() {
        return "开启定位服务";
    }
}
