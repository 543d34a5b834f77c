// Stand-in for sfyc CountTimeProgressView: a ring that empties over the count time (30 s) and shows the seconds left.
package com.sfyc.ctpv;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class CountTimeProgressView extends View {
    /**
     * The count time is fixed at 30 s here, whereas the sfyc view lets it be set.
     */
    private static final long COUNT_TIME = 30000;
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mStartAngle = -90;
    private float mLeft = 1f;
    private ValueAnimator mAnimator;

    public CountTimeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(3 * density);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mTextPaint.setColor(0xFF333333);
    }

    /** Angle (degrees, 0 = three o'clock) where the ring starts. */
    public void setStartAngle(float startAngle) {
        mStartAngle = startAngle;
        invalidate();
    }

    public void startCountTimeAnimation() {
        cancelCountTimeAnimation();
        mAnimator = ValueAnimator.ofFloat(1f, 0f);
        mAnimator.setDuration(COUNT_TIME);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mLeft = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void cancelCountTimeAnimation() {
        if (mAnimator != null) mAnimator.cancel();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelCountTimeAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = mRingPaint.getStrokeWidth();
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        mRingPaint.setColor(0xFFE0E0E0);
        canvas.drawOval(mOval, mRingPaint);
        mRingPaint.setColor(0xFF2E9BFF);
        canvas.drawArc(mOval, mStartAngle, 360 * mLeft, false, mRingPaint);
        String seconds = (int) Math.ceil(COUNT_TIME * mLeft / 1000) + "s";
        canvas.drawText(seconds, getWidth() / 2f, getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
    }
}
