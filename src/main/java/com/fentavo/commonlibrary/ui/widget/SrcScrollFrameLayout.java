/*
 * Draws a bitmap behind the frame's children as an endless scrolling strip, vertical when
 * scrollOrientation is 0 and horizontal otherwise. The bitmap comes from the src attribute in
 * onSizeChanged or from setSrcBitmap, is converted to RGB_565 and scaled to fill the view's cross
 * axis, and tileCount holds how many copies cover the main axis. Each onDraw paints the shifted
 * first copy, the tiles after it and an optional mask. While scrolling, onDraw posts
 * scrollRunnable, which moves scrollOffset back and invalidates, so drawing and stepping keep
 * driving each other.
 */
package com.fentavo.commonlibrary.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.fentavo.commonlibrary.R;

public class SrcScrollFrameLayout extends FrameLayout {

    private Bitmap sourceBitmap;
    /**
     * Main-axis position of the first copy; it is zero or negative and is reset by scrollRunnable.
     */
    private float scrollOffset = 0;
    private Drawable srcDrawable;

    private Matrix matrix;

    private boolean scrolling;

    private Paint paint;

    /**
     * 横向或竖向 默认竖向
     */
    private int scrollOrientation;

    /**
     * 滚动速度
     */
    private float scrollSpeed = 0.5f;

    /**
     * 需要绘制份数
     */
    private int tileCount = 0;

    /**
     * 蒙层颜色
     */
    private int maskLayerColor;

    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            float tmpSize = 0;
            if (isVertical()) {
                tmpSize = sourceBitmap.getHeight();
            } else {
                tmpSize = sourceBitmap.getWidth();
            }

            // The strip wraps once the first copy is fully off-screen; e.g. height 400, speed 1.5:
            // at -400.5 the sum is -0.5, so the offset resets to 0 and becomes -1.5.
            if (scrollOffset + tmpSize <= 0) {
                scrollOffset = 0;
            }
            scrollOffset -= scrollSpeed;
            invalidate();
        }
    };

    public SrcScrollFrameLayout(Context context) {
        this(context, null);
    }

    public SrcScrollFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SrcScrollFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray themeAttributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.SrcScrollFrameLayout, defStyleAttr, 0);
        int speed = themeAttributes.getInteger(R.styleable.SrcScrollFrameLayout_speed, 3);
        scrollOrientation = themeAttributes.getInteger(R.styleable.SrcScrollFrameLayout_scrollOrientation, 0);
        // Turns the integer speed attribute into pixels per step; the default 3 gives 3 × 0.5 =
        // 1.5.
        scrollSpeed = speed * scrollSpeed;
        srcDrawable = themeAttributes.getDrawable(R.styleable.SrcScrollFrameLayout_src);
        scrolling = themeAttributes.getBoolean(R.styleable.SrcScrollFrameLayout_isScroll, true);
        maskLayerColor = themeAttributes.getColor(R.styleable.SrcScrollFrameLayout_maskLayerColor, 0);
        themeAttributes.recycle();

        // A ViewGroup skips onDraw by default; clearing this flag lets the strip paint.
        setWillNotDraw(false);

        paint = new Paint();
        matrix = new Matrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Only a BitmapDrawable src is used; otherwise sourceBitmap stays null until setSrcBitmap
        // supplies one.
        if (srcDrawable == null || !(srcDrawable instanceof BitmapDrawable)) {
            return;
        }

        if (getVisibility() == GONE) {
            return;
        }

        // Scaling needs a real size, and the bitmap is built only once, so later resizes keep the
        // first scale and tileCount.
        if (w == 0 || h == 0 || sourceBitmap != null) {
            return;
        }

        Bitmap sourceColor = ((BitmapDrawable) srcDrawable).getBitmap();
        Bitmap tmp = sourceColor
                .copy(Bitmap.Config.RGB_565, true);
        sourceBitmap = scaleBitmap(tmp);

        // Adds one copy for the partial tile; e.g. a view 1000 high with a bitmap 400 high gives
        // 1000 / 400 + 1 = 3.
        tileCount = isVertical() ?
                getMeasuredHeight() / sourceBitmap.getHeight() + 1 :
                getMeasuredWidth() / sourceBitmap.getWidth() + 1;

        if (!tmp.isRecycled()) {
            tmp.isRecycled();
            System.gc();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (sourceBitmap == null) {
            return;
        }

        float mainLength = isVertical() ? sourceBitmap.getHeight() : sourceBitmap.getWidth();

        // 绘制第一张图
        if (scrollOffset + mainLength != 0) {
            matrix.reset();
            if (isVertical()) {
                matrix.postTranslate(0, scrollOffset);
            } else {
                matrix.postTranslate(scrollOffset, 0);
            }
            canvas.drawBitmap(sourceBitmap, matrix, paint);
        }

        // Tiles start where the first copy ends and are drawn only if that end lies inside the
        // view.
        float drawMainLength = scrollOffset + mainLength;
        if (drawMainLength < (isVertical() ? getMeasuredHeight() : getMeasuredWidth())) {
            for (int i = 0; i < tileCount; i++) {
                matrix.reset();

                if (isVertical()) {
                    matrix.postTranslate(0, drawMainLength + i * sourceBitmap.getHeight());
                } else {
                    matrix.postTranslate(drawMainLength + i * sourceBitmap.getWidth(), 0);
                }

                canvas.drawBitmap(sourceBitmap, matrix, paint);
            }
        }

        // Zero, the default, means no mask; children are drawn after onDraw, so they stay above
        // it.
        if (maskLayerColor != 0) {
            canvas.drawColor(maskLayerColor);
        }

        // Each frame schedules one step 5 ms later, which needs an attached view for getHandler.
        if (scrolling) {
            getHandler().postDelayed(scrollRunnable, 5);
        }
    }

    public void startScroll() {
        if (scrolling) {
            return;
        }
        scrolling = true;
        getHandler().postDelayed(scrollRunnable, 5);
    }

    public void stopScroll() {
        if (!scrolling) {
            return;
        }
        scrolling = false;
        getHandler().removeCallbacks(scrollRunnable);
    }

    public void setSrcBitmap(Bitmap srcBitmap) {
        // The earlier state is saved here because stopScroll clears the field.
        boolean scrolling = this.scrolling;
        if (scrolling) {
            stopScroll();
        }

        Bitmap rgb565copySrc = null;
        if (srcBitmap.getConfig() != Bitmap.Config.RGB_565) {
            if (!srcBitmap.isMutable()) {
                rgb565copySrc = srcBitmap.copy(Bitmap.Config.RGB_565, true);
            } else {
                srcBitmap.setConfig(Bitmap.Config.RGB_565);
                rgb565copySrc = srcBitmap;
            }
        } else {
            rgb565copySrc = srcBitmap;
        }

        // Scaling uses the measured size, so this needs a laid-out view with a non-zero size.
        sourceBitmap = scaleBitmap(rgb565copySrc);

        tileCount = isVertical() ?
                getMeasuredHeight() / sourceBitmap.getHeight() + 1 :
                getMeasuredWidth() / sourceBitmap.getWidth() + 1;

        if (!srcBitmap.isRecycled()) {
            srcBitmap.isRecycled();
            System.gc();
        }

        if (!rgb565copySrc.isRecycled()) {
            rgb565copySrc.isRecycled();
            System.gc();
        }

        if (scrolling) {
            startScroll();
        }
    }

    private boolean isVertical() {
        return (0 == scrollOrientation);
    }

    /**
     * Fits the cross axis to the view and keeps the aspect ratio with integer division; e.g.
     * vertical, width 1080, source 540×800 gives 1080×1600.
     */
    private Bitmap scaleBitmap(Bitmap src) {
        int srcW = src.getWidth();
        int srcH = src.getHeight();
        int targetW, targetH;

        if (isVertical()) {
            targetW = getMeasuredWidth();
            targetH = srcH * targetW / srcW;
        } else {
            targetH = getMeasuredHeight();
            targetW = srcW * targetH / srcH;
        }

        return Bitmap.createScaledBitmap(src, targetW, targetH, true);
    }
}
