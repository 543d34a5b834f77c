/*
 * Fills a picture-topped base dialog with a prompt to turn on message notifications: a small top
 * icon and a description with one clause colored. Apart from setTvDesc, each member only returns
 * this dialog's title, button text, layout or icon, or binds its views. setTvDesc relies on tvDesc
 * having been bound by initChildren, so call it only after that has run.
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

public class PushDialog extends BaseTopPicDialog {

    private TextView tvDesc;

    public PushDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PushDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void initChildren() {
        // tvDesc lives inside the base's childView; the large top picture is hidden in favour of
        // the small icon from getTopPicId.
        tvDesc = childView.findViewById(R.id.tvDesc);
        //设置back小图
        getIvTopPic().setVisibility(View.GONE);
        getIvTopSmall().setVisibility(View.VISIBLE);
        ImageLoader.loadImage(BaseApp.getInstance(), getTopPicId(), getIvTopSmall());
    }

    @Override
    protected int getTopPicId() {
        return R.mipmap.chat_kqxxtz_icon;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_push;
    }

    public void setTvDesc() {
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#fff9233b"));
        String text = "不错过重要消息,及时回复心仪的ta！赶快开启消息提醒吧～";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // Colors characters 8 to 16, 及时回复心仪的ta; index 17 is the full-width exclamation mark and,
        // as the exclusive end, keeps the default color.
        spannableStringBuilder.setSpan(foregroundColorSpan, 8, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDesc.setText(spannableStringBuilder);
    }

    @Override
    protected String getGoContent() {
        return "立即开启";
    }

    @Override
    protected String getTitle() {
        return "开启消息通知";
    }
}
