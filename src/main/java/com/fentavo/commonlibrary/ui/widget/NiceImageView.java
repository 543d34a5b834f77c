/*
 * A plain AppCompatImageView that adds no behaviour; its two constructors serve creation from code
 * and inflation from layout XML.
 */
package com.fentavo.commonlibrary.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The app's image view for avatars and photos.
 */
public class NiceImageView extends AppCompatImageView {

    public NiceImageView(Context context) {
        super(context);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
