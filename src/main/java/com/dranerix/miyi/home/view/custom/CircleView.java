/*
 * Draws a filled circle of fixed radius in the view's top-left corner and, if a portrait bitmap is
 * set, draws that bitmap scaled into the circle's bounding square. The view measures itself to the
 * same fixed size in both directions, whatever the parent offers. A portrait comes either from a
 * drawable resource, decoded at once, or from a URL that Glide loads asynchronously with a circle
 * crop. Every setter that changes the picture or color calls invalidate, so onDraw picks up the
 * new state.
 */
package com.dranerix.miyi.home.view.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dranerix.miyi.R;
import com.fentavo.commonlibrary.util.DisplayUtil;

public class CircleView extends View {
    private Paint paint;
    private float proportion;
    private float disX;
    private float disY;
    private float angle;
    private Context context;
    /**
     * Field initializers run after the View super constructor, so getContext() already returns the
     * context here. The radius is DisplayUtil.dip2px of 20 and does not change afterwards.
     */
    private float radius = DisplayUtil.dip2px(getContext(), 20.0F);
    private Bitmap portraitBitmap;

    public float getProportion() {
        return proportion;
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getDisX() {
        return disX;
    }

    public void setDisX(float disX) {
        this.disX = disX;
    }

    public float getDisY() {
        return disY;
    }

    public void setDisY(float disY) {
        this.disY = disY;
    }

    public CircleView(Context context) {
        this(context, null);
        this.context = context;
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Both shorter constructors delegate here, so paint is set before any setter or onDraw can
        // use it.
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.color_FF90A2));
        paint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size from super.onMeasure is replaced, so layout parameters cannot enlarge the view.
        // Each axis gets dip2px of 48. Under AT_MOST the result is capped at the offered size, for
        // example 96 wanted and 80 offered gives 80. EXACTLY ignores the offered size, and a mode
        // outside the three cases yields 0.
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));
    }

    private int measureSize(int measureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = DisplayUtil.dip2px(getContext(), 48.0F);
                break;
            case MeasureSpec.UNSPECIFIED:
                result = DisplayUtil.dip2px(getContext(), 48.0F);
                break;
            case MeasureSpec.AT_MOST:
                result = DisplayUtil.dip2px(getContext(), 48.0F);
                result = Math.min(result, size);
                break;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The center is (radius, radius), so the circle touches the top and left edges rather than
        // sitting in the middle of the measured box.
        canvas.drawCircle(radius, radius, radius, paint);
        if (portraitBitmap != null) {
            // A null source rect scales the whole bitmap into the destination. The cast binds
            // before the multiplication, so radius is truncated and then doubled: 52.7 becomes 52,
            // which gives a 104-pixel square.
            canvas.drawBitmap(portraitBitmap, null, new Rect(0, 0, (int) radius * 2, (int) radius * 2), paint);
        }
    }

    public void setPaintColor(int backColor) {
        // Replaces the color loaded from the resource in initPaint.
        paint.setColor(backColor);
        invalidate();
    }

    public void setPortraitIcon(int portraitIcon) {
        // Decoding runs synchronously on the caller's thread and replaces any earlier portrait. If
        // the resource cannot be decoded, BitmapFactory returns null and only the circle is drawn.
        portraitBitmap = BitmapFactory.decodeResource(getResources(), portraitIcon);
        invalidate();
    }

    public void setPortraitIcon(String portraitUrl) {
        try {
            // Only an Activity context is checked for being destroyed; any other context loads
            // directly.
            if (!(context instanceof Activity) || !((Activity) context).isDestroyed()) {
                // The request completes later. Its callback overwrites whatever portrait is set at
                // that moment, including one set by the resource overload or cleared by
                // clearPortrait in the meantime.
                Glide.with(context).asBitmap().load(portraitUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(new SimpleTarget() {

                    @Override
                    public void onResourceReady(Object o, Transition transition) {
                        // The target is a raw SimpleTarget, so the resource arrives as Object. The
                        // cast holds because the request was built with asBitmap().
                        setPortrait((Bitmap) o, transition);
                    }

                    public void setPortrait(Bitmap resource, Transition<? super Bitmap> transition) {
                        portraitBitmap = resource;
                        invalidate();
                    }
                });
            }
        } catch (Exception e) {
            // An exception thrown while starting the request is printed and swallowed, and the
            // current portrait stays as it was.
            e.printStackTrace();
        }
    }

    public void clearPortrait() {
        // Only the colored circle is drawn on the next pass.
        portraitBitmap = null;
        invalidate();
    }
}
