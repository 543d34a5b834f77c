/*
 * TextureView that, once given an aspect ratio, measures itself to the largest size of that ratio
 * that fits inside the space its parent offers.
 */
package com.fentavo.interevent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class WHTexture extends TextureView {

    private int aspectWidth = 0;
    private int aspectHeight = 0;

    public WHTexture(Context context) {
        super(context);
    }

    public WHTexture(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WHTexture(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Negative values throw; a zero width or height switches the ratio off, and requestLayout
     * makes onMeasure run again with the new values.
     */
    public void setAspectRation(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException(
                    "width or height can not be negative.");
        }
        aspectWidth = width;
        aspectHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (aspectWidth == 0 || aspectHeight == 0) {
            setMeasuredDimension(measureWidth, measureHeight);
        } else {
            // Example: offered 1080×1920 with ratio 16:9, 1920*16/9 = 3413 exceeds 1080, so the
            // width stays 1080 and the height becomes 1080*9/16 = 607 after integer division.
            if (measureWidth < measureHeight * aspectWidth / aspectHeight) {
                setMeasuredDimension(measureWidth, measureWidth * aspectHeight
                        / aspectWidth);
            } else {
                setMeasuredDimension(measureHeight * aspectWidth / aspectHeight,
                        measureHeight);
            }
        }
    }
}
