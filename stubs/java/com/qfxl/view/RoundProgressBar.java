// Stand-in for qfxl RoundProgressBar: a countdown ring that empties over the count-down time, reporting the percent left.
package com.qfxl.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class RoundProgressBar extends View {
    public interface ProgressChangeListener {
        void onFinish();

        /** @param progress percent of the count-down time still left, from 100 down to 0 */
        void onProgressChanged(int progress);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private long mCountDownTimeMillis = 3000;
    private ProgressChangeListener mListener;
    /** Sweep of the ring in degrees, 0 to 360. */
    private int mProgress = 360;
    private ValueAnimator mAnimator;

    /**
     * Layout attributes are not read, so the stroke width and colours are fixed, while the qfxl
     * view takes them from its attributes.
     */
    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setCountDownTimeMillis(long countDownTimeMillis) {
        mCountDownTimeMillis = countDownTimeMillis;
    }

    public void setProgressChangeListener(ProgressChangeListener listener) {
        mListener = listener;
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(progress, 360));
        invalidate();
    }

    /** Counts down from a full ring; stop() ends it without onFinish. */
    public void start() {
        stop();
        final ValueAnimator animator = ValueAnimator.ofInt(360, 0);
        animator.setDuration(mCountDownTimeMillis);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            setProgress((int) animation.getAnimatedValue());
            if (mListener != null) mListener.onProgressChanged(mProgress * 100 / 360);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animator) mAnimator = null;
                if (!mCanceled && mListener != null) mListener.onFinish();
            }
        });
        mAnimator = animator;
        animator.start();
    }

    public void stop() {
        if (mAnimator != null) {
            ValueAnimator animator = mAnimator;
            mAnimator = null;
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = mPaint.getStrokeWidth();
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        mPaint.setColor(0xFFE0E0E0);
        canvas.drawOval(mOval, mPaint);
        mPaint.setColor(0xFFF14005);
        canvas.drawArc(mOval, -90, mProgress, false, mPaint);
    }
}
