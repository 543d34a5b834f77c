/*
 * Edits a shape background's corners and fill at run time.
 */
package com.fentavo.commonlibrary.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose background corners can be rounded from code.
 */
public class RTextView extends AppCompatTextView {

    public RTextView(Context context) {
        super(context);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only a GradientDrawable background is changed; mutate() keeps other views inflated from the
     * same resource from getting these corners too.
     */
    public void setCornerRadius(float radius) {
        Drawable background = getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setCornerRadius(radius);
        }
    }

    public void setBackgroundColorNormal(int color) {
        Drawable background = getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setColor(color);
        } else {
            // Any other background, or none, is replaced by a plain rectangle with no rounding, so
            // call setCornerRadius after this.
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(color);
            setBackground(shape);
        }
    }
}
