/*
 * TextView that justifies plain String text by spreading each line's leftover width evenly between
 * its characters. The styleable flag alignOnlyOneLine, read once at construction, decides whether
 * a lone line is stretched too; otherwise the last line keeps natural spacing. Drawing goes
 * through getPaint() directly, so the color override keeps that paint in step with the text color.
 */
package com.fentavo.commonlibrary.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.fentavo.commonlibrary.R;

public class AlignTextView extends AppCompatTextView {

    private boolean alignOnlyOneLine;

    public AlignTextView(Context context) {
        this(context, null);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.AlignTextView);
        alignOnlyOneLine = a.getBoolean(R.styleable.AlignTextView_alignOnlyOneLine,
                false);
        a.recycle();
        // Copies the styled color into the paint before the first draw, because onDraw bypasses
        // TextView's own color handling.
        setTextColor(getCurrentTextColor());
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        getPaint().setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 非String文本（如Spannable）交给父类绘制
        CharSequence charSequence = getText();
        // Spanned text keeps normal rendering; for String text only the glyphs are drawn here, and
        // super is never called.
        if (!(charSequence instanceof String)) {
            super.onDraw(canvas);
            return;
        }
        String text = (String) charSequence;
        Layout layout = getLayout();

        for (int i = 0; i < layout.getLineCount(); i++) {
            // Layout baselines are relative to the text area, so top padding is added.
            // Horizontally, drawing always starts at the left padding, whatever the gravity.
            int lineBaseLine = layout.getLineBaseline(i) + getPaddingTop();
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            if(alignOnlyOneLine&&(layout.getLineCount()==1)){//只有一行内容时也进行对齐
                String line = text.substring(lineStart, lineEnd);
                float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd,
                        getPaint());
                drawScaledText(canvas, line, lineBaseLine, width);
            }else{
                if (i == layout.getLineCount() - 1) {
                    // The last line is drawn at natural spacing from lineStart to the end of the
                    // text, and then the loop stops.
                    canvas.drawText(text.substring(lineStart), getPaddingLeft(), lineBaseLine,
                            getPaint());
                    break;
                }

                String line = text.substring(lineStart, lineEnd);
                float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd,
                        getPaint());

                drawScaledText(canvas, line, lineBaseLine, width);
            }

        }
    }

    private void drawScaledText(Canvas canvas, String line, float lineBaseLine, float lineWidth) {
        if (line.length() < 1)
            return;

        float x = getPaddingLeft();
        boolean isFirstCharEndOfLine = (line.charAt(line.length() - 1) == '\n');// 该行末尾是否为换行符
        // l counts the gaps between code points, so a line of one code point, or one ending in
        // '\n', is drawn unchanged.
        int l = line.codePointCount(0, line.length()) - 1;
        if (isFirstCharEndOfLine || l == 0) {
            canvas.drawText(line, x, lineBaseLine, getPaint());
        } else {
            //文字在指定布局的宽度-文字的总宽度=总的空挡需要分配给每个空挡
            float d = (getMeasuredWidth() - lineWidth - getPaddingLeft() - getPaddingRight()) / l;
            // Steps by code point, so a surrogate pair such as an emoji is measured and drawn as
            // one unit.
            for (int i = 0; i < line.length(); i += Character.charCount(line.codePointAt(i))) {
                String c = line.substring(i, i + Character.charCount(line.codePointAt(i)));
                float cw = StaticLayout.getDesiredWidth(c, getPaint());
                canvas.drawText(c, x, lineBaseLine, getPaint());
                x += (cw + d);
            }
        }
    }
}
