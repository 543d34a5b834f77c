/*
 * A ViewPager whose height follows the page at the current position. Callers register page views
 * by position with setViewPosition. The page listener records the selected position and requests
 * layout, and onMeasure then measures that page to fix the pager's height. Touch paging can be
 * switched off with setScrollble.
 */
package com.dranerix.miyi.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class WrapContentHeightViewPager extends ViewPager
{
    /**
     * Last height taken from a registered page. It is kept between passes, so an unregistered
     * position reuses the previous page's height, and 0 leaves the incoming height spec unchanged.
     */
    private int measuredHeight = 0;

    private HashMap<Integer,View> viewMap = new LinkedHashMap<>();
    //当前位置
    private int currentPosition;
    //是否允许滑动
    private boolean scrollable = true;

    {
        // The height follows the selected page.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                requestLayout();
            }
        });
    }

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size test assumes positions 0 to n-1 were registered. For example, with pages 0 and
        // 1 registered and position 1 selected, page 1 is measured at the pager's width with
        // unlimited height, and a result of 480 makes the pager exactly 480 tall.
        if (viewMap.size() > currentPosition) {
            View childView = viewMap.get(currentPosition);
            if (childView != null) {
                int wMeasureSpec = widthMeasureSpec;
                int hMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                childView.measure(wMeasureSpec, hMeasureSpec);
                measuredHeight = childView.getMeasuredHeight();
            }
        }

        if (measuredHeight != 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
        }
        //将高度属性改为确切的数值
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setViewPosition(View view,int position){
        this.viewMap.put(position,view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //消费点击事件，让ViewPager不滑动
        if(!scrollable){
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public void setScrollble(boolean scrollable){
        this.scrollable=scrollable;
    }
}
