// Stand-in for contrarywind WheelView: a vertical wheel of items that is dragged, flung or tapped and settles on one item.
package com.contrarywind.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    public enum DividerType { FILL, WRAP }

    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private boolean mCyclic = true;
    private int mCurrent;
    /** Scroll position in items: item i is centred when mPos == i. */
    private float mPos;
    private float mLineSpacing = 1.6f;
    private int mVisibleCount = 7;
    private int mTextColorCenter = 0xFF2A2A2A;
    private final int mTextColorOut = 0xFFA8A8A8;
    private int mDividerColor = 0xFFD5D5D5;
    private DividerType mDividerType = DividerType.FILL;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private final int mTouchSlop, mMinFling, mMaxFling;
    private VelocityTracker mTracker;
    private ValueAnimator mAnimator;
    private float mDownY, mLastY;
    private boolean mDragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(18);
        mScroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFling = vc.getScaledMinimumFlingVelocity();
        mMaxFling = vc.getScaledMaximumFlingVelocity();
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        mPos = mCurrent = normalize(mCurrent);
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        if (mAnimator != null) mAnimator.cancel();
        mCurrent = mAdapter == null ? currentItem : normalize(currentItem);
        mPos = mCurrent;
        invalidate();
    }

    public int getCurrentItem() {
        return normalize(mCurrent);
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setTextSize(float size) {
        // Scales by sp, so the user's font scale applies; the library multiplies by display
        // density instead.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // Only raised to at least 1 here; the library also caps the multiplier at 4.
        mLineSpacing = Math.max(1f, lineSpacingMultiplier);
        requestLayout();
    }

    public void setItemsVisibleCount(int count) {
        // An even count is made odd as in the library, but the library then adds two more rows for
        // the half-shown edge items, which this stub does not.
        mVisibleCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        mTextColorCenter = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        mDividerColor = color;
        invalidate();
    }

    public void setDividerType(DividerType type) {
        mDividerType = type;
        invalidate();
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int normalize(int index) {
        int count = count();
        if (count == 0) return 0;
        return mCyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
    }

    private String text(int index) {
        Object item = mAdapter.getItem(index);
        return item == null ? "" : item.toString();
    }

    private float itemHeight() {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        return Math.max(fm.descent - fm.ascent, mPaint.getTextSize()) * mLineSpacing;
    }

    private float maxTextWidth() {
        float max = 0;
        for (int i = 0; i < count(); i++) max = Math.max(max, mPaint.measureText(text(i)));
        return max;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padding = (int) mPaint.getTextSize();
        setMeasuredDimension(resolveSize((int) maxTextWidth() + 2 * padding, widthMeasureSpec),
                resolveSize((int) (itemHeight() * mVisibleCount), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        int count = count();
        if (count > 0) {
            int base = Math.round(mPos);
            float frac = mPos - base;
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            for (int k = -(mVisibleCount / 2 + 1); k <= mVisibleCount / 2 + 1; k++) {
                int index = base + k;
                if (mCyclic) index = (index % count + count) % count;
                else if (index < 0 || index >= count) continue;
                float y = centerY + (k - frac) * itemHeight;
                mPaint.setColor(Math.abs(y - centerY) < itemHeight / 2 ? mTextColorCenter : mTextColorOut);
                canvas.drawText(text(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, mPaint);
            }
        }
        float half = mDividerType == DividerType.FILL ? getWidth() / 2f : maxTextWidth() / 2 + mPaint.getTextSize() / 2;
        mPaint.setColor(mDividerColor);
        for (float y : new float[]{centerY - itemHeight / 2, centerY + itemHeight / 2}) {
            canvas.drawLine(getWidth() / 2f - half, y, getWidth() / 2f + half, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) return super.onTouchEvent(event);
        if (mTracker == null) mTracker = VelocityTracker.obtain();
        mTracker.addMovement(event);
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mAnimator != null) mAnimator.cancel();
                mDownY = mLastY = event.getY();
                mDragging = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - mDownY) > mTouchSlop) mDragging = true;
                if (mDragging) {
                    mPos += (mLastY - event.getY()) / itemHeight;
                    if (!mCyclic) mPos = Math.max(0, Math.min(mPos, count() - 1));
                    invalidate();
                }
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                mTracker.computeCurrentVelocity(1000, mMaxFling);
                float velocity = mTracker.getYVelocity();
                if (!mDragging) {
                    // A tap on a row above or below the centre brings that row to the centre.
                    scrollToItem(Math.round(mPos) + Math.round((event.getY() - getHeight() / 2f) / itemHeight), 250);
                } else if (Math.abs(velocity) > mMinFling) {
                    int bound = mCyclic ? Integer.MAX_VALUE / 2 : (int) ((count() - 1) * itemHeight);
                    mScroller.fling(0, (int) (mPos * itemHeight), 0, (int) -velocity, 0, 0, mCyclic ? -bound : 0, bound);
                    scrollToItem(Math.round(mScroller.getFinalY() / itemHeight), Math.min(mScroller.getDuration(), 1200));
                    mScroller.forceFinished(true);
                } else {
                    scrollToItem(Math.round(mPos), 200);
                }
                mTracker.recycle();
                mTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                scrollToItem(Math.round(mPos), 200);
                mTracker.recycle();
                mTracker = null;
                break;
        }
        return true;
    }

    private void scrollToItem(final int target, long duration) {
        final int to = mCyclic ? target : normalize(target);
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofFloat(mPos, to);
        mAnimator.setDuration(Math.max(duration, 1));
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mPos = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCanceled) settle(to);
            }
        });
        mAnimator.start();
    }

    private void settle(int target) {
        int previous = getCurrentItem();
        mCurrent = normalize(target);
        mPos = mCurrent;
        invalidate();
        // Runs the listener at once here; the library posts it to run after a short delay.
        if (mListener != null && mCurrent != previous) mListener.onItemSelected(mCurrent);
    }
}
