/*
 * Shows a centered, non-cancelable welcome dialog that renders an HTML file from the app assets in
 * a scrolling text view and turns marked titles inside three agreement texts into tappable links.
 * Each link opens a web page in WebViewActivity for the user agreement, the privacy policy or the
 * permission notes. onCreate runs initView before init and initAgreeContent, because both read the
 * views it finds. The accept and decline controls and their containers are only exposed through
 * getters, so the caller decides what each one does.
 */
package com.dranerix.miyi.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.Raw_AssectsUtil;
import com.fentavo.interevent.WebViewActivity;
import com.dranerix.miyi.R;

public class WelcomeDialog extends Dialog {
    private TextView tvHtml, tvAgreeUseful, tvNoAgreeUseful, agreeContent1, agreeContent2, agreeContent3;
    private LinearLayout agreeContentLL, agreeUsefulLL;

    /**
     * Passes cancelable and the cancel listener straight to Dialog, but init later makes the
     * dialog non-cancelable anyway.
     */
    protected WelcomeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public WelcomeDialog(Context context, int themeResId) {
        // The theme argument is ignored; the loading_dialog style is always used.
        super(context, R.style.loading_dialog);
    }

    public WelcomeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_welcome);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 60.0F);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        Drawable d = new ColorDrawable(Color.TRANSPARENT);
        this.getWindow().setBackgroundDrawable(d);
        dialogWindow.setAttributes(lp);
        initView();
        init();
        initAgreeContent();
    }

    private void initView() {

        tvHtml = findViewById(R.id.tvHtml);
        tvAgreeUseful = findViewById(R.id.tvAgreeUseful);
        tvNoAgreeUseful = findViewById(R.id.tvNoAgreeUseful);
        agreeContent1 = findViewById(R.id.agreeContent1);
        agreeContent2 = findViewById(R.id.agreeContent2);
        agreeContent3 = findViewById(R.id.agreeContent3);
        agreeUsefulLL = findViewById(R.id.agreeUsefulLL);
        agreeContentLL = findViewById(R.id.agreeContentLL);
    }

    private void init() {
        // Neither back-press nor a tap outside closes the dialog, so it stays open until the
        // caller's own button handling dismisses it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        String content = Raw_AssectsUtil.getFromAssets(getContext(), "welcome.html");
        tvHtml.setText(Html.fromHtml(content));
        // Lets the rendered HTML scroll inside the view's fixed bounds instead of growing the
        // dialog.
        tvHtml.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public void initAgreeContent() {
        // 设置开始位置、结束位置、文字颜色

        //设置部分文字点击事件
        SpannableStringBuilder builder1 = new SpannableStringBuilder();
        builder1.append(agreeContent1.getText());
        // The link starts at the first 《 and spans six characters: the mark and the five after it.
        // For a mark at index 10 it covers indices 10 to 15. The text must contain the mark at
        // least six characters before its end, because indexOf returns -1 when the mark is missing
        // and setSpan rejects negative or out-of-range bounds.
        int start1 = agreeContent1.getText().toString().indexOf("《");
        {
            builder1.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    //跳转用户协议界面
                    WebViewActivity.start(getContext(), H5RouterUtil.getUserAgreementUrl(), "用户协议");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super applies the default link colour and underline, which the two calls
                    // below then replace.
                    super.updateDrawState(ds);
                    ds.setColor(getContext().getResources().getColor(R.color.color_F14005));//设置文字颜色
                    ds.setUnderlineText(false);//不显示下划线
                }
            }, start1, start1 + 6, 0);
        }

        // lastIndexOf picks the final mark for the second link. When the text has only one mark,
        // both links land on the same range.
        int first2 = agreeContent1.getText().toString().lastIndexOf("《");
        {
            builder1.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    //跳转隐私政策界面
                    WebViewActivity.start(getContext(), H5RouterUtil.getUserPrivateUrl(), "隐私政策");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getContext().getResources().getColor(R.color.color_F14005));//设置文字颜色
                    ds.setUnderlineText(false);//不显示下划线
                }
            }, first2, first2 + 6, 0);
        }


        agreeContent1.setMovementMethod(LinkMovementMethod.getInstance());//重点,很关键:如果不添加则点击不起作用,这是使得文本可点击，并且响应超链接.

        // Swaps the view's text for the same characters carrying the click spans. The builder
        // copied the text earlier, so the spans line up with the layout's original wording.
        agreeContent1.setText(builder1, TextView.BufferType.SPANNABLE);

        SpannableStringBuilder builder2 = new SpannableStringBuilder();
        builder2.append(agreeContent2.getText());
        // The second text holds one link, to the permission notes, built from its first mark in
        // the same way.
        int start2 = agreeContent2.getText().toString().indexOf("《");
        {
            builder2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    //跳转权限说明界面
                    WebViewActivity.start(getContext(), H5RouterUtil.getPermission(), "权限说明");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getContext().getResources().getColor(R.color.color_F14005));//设置文字颜色
                    ds.setUnderlineText(false);//不显示下划线
                }
            }, start2, start2 + 6, 0);
        }

        agreeContent2.setMovementMethod(LinkMovementMethod.getInstance());//重点,很关键:如果不添加则点击不起作用,这是使得文本可点击，并且响应超链接.

        agreeContent2.setText(builder2, TextView.BufferType.SPANNABLE);


        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(agreeContent3.getText());
        // The third text repeats the first one's pattern: its first mark links to the user
        // agreement and its last mark to the privacy policy.
        int first = agreeContent3.getText().toString().indexOf("《");
        {
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    //跳转用户协议界面
                    WebViewActivity.start(getContext(), H5RouterUtil.getUserAgreementUrl(), "用户协议");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getContext().getResources().getColor(R.color.color_F14005));//设置文字颜色
                    ds.setUnderlineText(false);//不显示下划线
                }
            }, first, first + 6, 0);
        }

        int first1 = agreeContent3.getText().toString().lastIndexOf("《");
        {
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    //跳转隐私政策界面
                    WebViewActivity.start(getContext(), H5RouterUtil.getUserPrivateUrl(), "隐私政策");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getContext().getResources().getColor(R.color.color_F14005));//设置文字颜色
                    ds.setUnderlineText(false);//不显示下划线
                }
            }, first1, first1 + 6, 0);
        }


        agreeContent3.setMovementMethod(LinkMovementMethod.getInstance());//重点,很关键:如果不添加则点击不起作用,这是使得文本可点击，并且响应超链接.

        agreeContent3.setText(builder, TextView.BufferType.SPANNABLE);
    }

    /**
     * These getters return views found in onCreate and are null until the dialog has been shown.
     */
    public LinearLayout getAgreeContentLL() {
        return agreeContentLL;
    }

    public TextView getTvNoAgreeUseful() {
        return tvNoAgreeUseful;
    }

    public TextView getTvAgreeUseful() {
        return tvAgreeUseful;
    }

    public LinearLayout getAgreeUsefulLL() {
        return agreeUsefulLL;
    }
}
