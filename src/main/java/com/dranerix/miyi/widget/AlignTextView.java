/*
 * Draws String text itself, line by line, so that each wrapped line is spread to the full inner
 * width by equal extra gaps between its characters, while the final line keeps normal spacing.
 * onDraw takes line bounds and baselines from the TextView's own Layout and passes each line to
 * drawScaledText, which places the characters one at a time with the view's paint. Text that is
 * not a String is drawn by super.onDraw.
 */
package com.dranerix.miyi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dranerix.miyi.R;

public class AlignTextView extends AppCompatTextView {
    /**
     * Read from the first attribute of the AlignTextView styleable. It only matters when the text
     * fits on one line: that line is then spread instead of drawn plain.
     */
    private boolean alignOnlyOneLine;

    public AlignTextView(Context context) {
        this(context, null);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AlignTextView);
        alignOnlyOneLine = typedArray.getBoolean(0,false);
        typedArray.recycle();
        // Copies the color set from attributes into the paint through the override below.
        setTextColor(getCurrentTextColor());
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        // onDraw paints String text straight through getPaint() without calling super.onDraw, so
        // the paint must carry the text color itself.
        getPaint().setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence s = getText();
        if (!(s instanceof String)) {
            super.onDraw(canvas);
            return;
        }
        String str = (String) s;
        Layout layout = getLayout();
        float baseline;
        int start, end;
        for (int i = 0; i < layout.getLineCount(); i++) {
            // Layout baselines are measured from the top of the text area, so the top padding is
            // added; x likewise starts at the left padding.
            baseline = layout.getLineBaseline(i) + getPaddingTop();
            start = layout.getLineStart(i);
            end = layout.getLineEnd(i);
            if (alignOnlyOneLine) {
                if (layout.getLineCount() == 1) {
                    String sub = str.substring(start, end);
                    float width = StaticLayout.getDesiredWidth(str, start, end, getPaint());
                    drawScaledText(canvas, sub, baseline, width);
                    return;
                } else {
                    if(i == layout.getLineCount() - 1){
                        canvas.drawText(str.substring(start),getPaddingLeft(),baseline,getPaint());
                        return;
                    }
                    float width = StaticLayout.getDesiredWidth(str, start, end, getPaint());
                    drawScaledText(canvas, str.substring(start, end), baseline, width);
                }
            } else {
                if (i == layout.getLineCount() - 1) {
                    canvas.drawText(str.substring(start), getPaddingLeft(), baseline, getPaint());
                    return;
                }
                float width = StaticLayout.getDesiredWidth(str, start, end, getPaint());
                drawScaledText(canvas, str.substring(start, end), baseline, width);
            }


        }

    }

    private void drawScaledText(Canvas canvas, String line, float baseline, float width) {
        if (line.length() < 1) {
            return;
        }
        float x = getPaddingLeft();
        // A line that ends in a newline was closed by the text rather than by wrapping, so it
        // keeps normal spacing. A single character has no gap to widen.
        boolean isNeedGTE = line.charAt(line.length() - 1) == '\n';
        int max = line.length() - 1;
        if (isNeedGTE || max == 0) {
            canvas.drawText(line, x, baseline, getPaint());
            return;
        }
        // Spare width is split over the max gaps between characters. For example, a view 300 wide
        // with padding 10 on each side, a line width of 250 and 6 characters gives (300 - 250 -
        // 20) / 5 = 6 px per gap.
        float d = (getMeasuredWidth() - width - getPaddingLeft() - getPaddingRight()) / max;
        for (int i = 0; i < line.length(); i++) {
            String s = String.valueOf(line.charAt(i));
            float cw = StaticLayout.getDesiredWidth(s, getPaint());
            canvas.drawText(s, x, baseline, getPaint());
            x += cw + d;
        }
    }
}
