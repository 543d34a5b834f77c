package com.fentavo.commonlibrary.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import java.lang.reflect.Field;

/**
 * Turns a ViewPager to a page with a scroll of the given length.
 */
public class MyPagerHelper {

    public static void setCurrentItem(ViewPager pager, int item, long duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            field.set(pager, new Scroller(pager.getContext(), (Interpolator) interpolator.get(null)) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int d) {
                    super.startScroll(startX, startY, dx, dy, (int) duration);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        pager.setCurrentItem(item, true);
    }

    /**
     * The same for a ViewPager2, whose page turn is a fake drag of the given length (it works while
     * user input is off). Before the pager is laid out the page changes at once.
     */
    public static void setCurrentItem(ViewPager2 pager, int item, long duration) {
        int distance = (item - pager.getCurrentItem()) * pager.getWidth();
        if (distance == 0 || pager.isFakeDragging()) {
            pager.setCurrentItem(item, false);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(0, distance);
        int[] dragged = {0};
        animator.addUpdateListener(a -> {
            int now = (int) a.getAnimatedValue();
            pager.fakeDragBy(dragged[0] - now);
            dragged[0] = now;
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                pager.beginFakeDrag();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                pager.endFakeDrag();
            }
        });
        animator.setDuration(duration);
        animator.start();
    }
}
