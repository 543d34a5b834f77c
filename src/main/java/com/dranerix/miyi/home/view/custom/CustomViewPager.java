/*
 * Wraps ViewPager to record the horizontal speed of each gesture, from finger down to finger up,
 * in pixels per second, which getSpeed then exposes. Touch handling is otherwise unchanged,
 * because every event still reaches super.dispatchTouchEvent.
 */
package com.dranerix.miyi.home.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    private long lastDownTime;
    private float downX;
    private float speed;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float currentX = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDownTime = System.currentTimeMillis();
                downX = currentX;
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                // The distance from down to up is divided by the elapsed milliseconds and scaled
                // to seconds. For example, 300 px in 150 ms gives 2000, and a leftward swipe gives
                // a negative value. With zero elapsed time, float division yields infinity, or NaN
                // if the finger did not move.
                speed = (currentX - downX) * 1000.0F / (System.currentTimeMillis() - lastDownTime);
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
