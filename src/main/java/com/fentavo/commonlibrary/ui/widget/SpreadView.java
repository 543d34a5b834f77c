/*
 * A plain custom view that stores its context, three offset and radius fields that start at zero,
 * and an empty attribute reader; onDraw only calls the base View.
 */
package com.fentavo.commonlibrary.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class SpreadView extends View {

    private Context context;
    private int offsetX = 0;
    private int offsetY = 0;
    private int spreadRadius = 0;

    public SpreadView(Context context) {
        // This delegates to the two-argument constructor with null attributes, so initAttributes
        // also runs for views created in code.
        this(context, null);
        this.context = context;
    }

    public SpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initAttributes(attrs);
    }

    public SpreadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
