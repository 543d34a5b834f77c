/*
 * Builds its text from a string and a list of ranges: setColorClickString and setIndex store them,
 * and build makes each range red and clickable, sets the text and enables link movement. A click
 * on a range reports that range's type to the listener. The listener may be set before or after
 * build, because the spans read it at click time.
 */
package com.dranerix.miyi.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.fentavo.commonlibrary.bean.ColorClickTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 部分文字可点击的TextView：每个ColorClickTypeBean的[start,end)区间着色并可点击，点击时回调该区间的type
 */
public class ColorClickTextView extends AppCompatTextView {

    private String colorClickString = "";
    /**
     * Starts as an empty list so build works before setIndex is called; setIndex stores the given
     * list itself.
     */
    private List<ColorClickTypeBean> index = new ArrayList<>();
    private OnTextClickListenner onTextClickListenner;

    public ColorClickTextView(Context context) {
        super(context);
    }

    public ColorClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorClickTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ColorClickTextView setColorClickString(String colorClickString) {
        // Null becomes empty text, so build never wraps a null string.
        this.colorClickString = colorClickString == null ? "" : colorClickString;
        return this;
    }

    public ColorClickTextView setIndex(List<ColorClickTypeBean> index) {
        this.index = index;
        return this;
    }

    /**
     * 生成带点击区间的文字
     */
    public ColorClickTextView build() {
        SpannableString spannable = new SpannableString(colorClickString);
        for (ColorClickTypeBean bean : index) {
            // Ranges are clamped into the string so bad indices cannot throw. On a 10-character
            // text, start -2 becomes 0 and end 15 becomes 10. An end before the start becomes the
            // start, giving an empty span.
            int start = Math.max(0, Math.min(bean.start, colorClickString.length()));
            int end = Math.max(start, Math.min(bean.end, colorClickString.length()));
            // Copied into a final local so that each span reports its own type.
            final int type = bean.type;
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (onTextClickListenner != null) {
                        onTextClickListenner.onTextClick(type);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Overriding without calling super skips the default link colour and
                    // underline, leaving the red from the colour span.
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#F9253D")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
        // Without LinkMovementMethod the clickable spans receive no clicks.
        setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the background flash when a range is tapped.
        setHighlightColor(Color.TRANSPARENT);
        return this;
    }

    public void setOnTextClickListenner(OnTextClickListenner onTextClickListenner) {
        this.onTextClickListenner = onTextClickListenner;
    }

    public interface OnTextClickListenner {
        void onTextClick(int index);
    }
}
