/*
 * Builds view animations and starts some of them directly. shakeAnimation, shakeAnimation2 and the
 * two move methods only return unstarted Animation objects for the caller to attach. expand and
 * collapse start animations that resize the view through its layout params on every frame. The
 * fades start alpha animations and also change visibility and enabled state.
 */
package com.fentavo.commonlibrary.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

public class AnimationUtils {

    /**
     * 抖动动画
     * @param counts 循环次数
     * @return
     */
    public static Animation shakeAnimation(int counts) {
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so the view turns about its centre.
        // CycleInterpolator follows a sine, so the angle swings between -20 and 20 degrees counts
        // times per 3000 ms; with counts 3 that is one swing per second. A repeat count of -1
        // repeats without end.
        Animation translateAnimation = new RotateAnimation(0,20,1,0.5f,1,0.5f);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setRepeatCount(-1);
        translateAnimation.setDuration(3000);
        return translateAnimation;
    }

    /**
     * 抖动动画
     * @param counts 循环次数
     * @return
     */
    public static Animation shakeAnimation2(int counts) {
        // Shakes sideways by up to 10 px in each direction, counts times per 1000 ms run, for
        // 100000 runs.
        Animation translateAnimation = new TranslateAnimation(0,10,0,0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setRepeatCount(100000);
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    /**
     * 移动动画
     * @return
     */
    public static TranslateAnimation moveToViewLocation() {
        // Starts one full own height below its position and slides up into place over 500 ms;
        // moveToViewBottom runs the reverse.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    public static TranslateAnimation moveToViewBottom() {

        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(500);

        return mHiddenAction;
    }

    /**
     * 展开
     * @param v
     */
    public static void expand(final View v) {
        // Measures at the parent's width with unbounded height to learn the natural height, so the
        // view must already have a parent.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targtetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Height grows linearly: a 200 px target at time 0.5 gives 100. The last frame
                // switches to WRAP_CONTENT so later content changes still resize the view.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targtetHeight * interpolatedTime);
                v.requestLayout();
            }
        };

        a.setDuration(100);
        a.setInterpolator(new FastOutLinearInInterpolator());
        v.startAnimation(a);
    }

    /**
     * 折叠
     * @param v
     */
    public static void collapse(final View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targtetHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the view becomes GONE instead of reaching height 0. The
                // leftover height does not matter to expand, which resets it to 0 before
                // animating.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = targtetHeight - (int) (targtetHeight * interpolatedTime);
                    v.requestLayout();
                }
            }
        };

        a.setDuration(100);
        a.setInterpolator(new FastOutLinearInInterpolator());
        v.startAnimation(a);
    }

    public static void fadeIn(View v, float from, float to, long duration) {
        // A view that is already visible is left alone, so from and to only apply when it was
        // hidden or gone.
        if (v.getVisibility() == View.VISIBLE) {
            return;
        }

        v.setVisibility(View.VISIBLE);
        Animation a = new AlphaAnimation(from, to);
        a.setDuration(duration);
        v.startAnimation(a);
    }

    public static void fadeIn(View v) {
        fadeIn(v, 0f, 1f, 400);
        // Re-enables the view even when fadeIn returned early because the view was already
        // visible.
        v.setEnabled(true);
    }

    public static void fadeOut(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }

        // Disabled first so it stops taking input; visibility switches to GONE right after the
        // fade starts, not when it ends.
        v.setEnabled(false);
        Animation a = new AlphaAnimation(1f, 0f);
        a.setDuration(400);
        v.startAnimation(a);
        v.setVisibility(View.GONE);
    }
}
