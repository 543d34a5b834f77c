/*
 * Pages through a list of ready-made Views. Each page's key object is the View itself, added to
 * and removed from the pager container by position.
 */
package com.fentavo.interevent;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public   class ViewPagerAdapter extends PagerAdapter {
    private List<View> pageViews ;

    private Context context;


    public ViewPagerAdapter(List<View> pageViews, Context context) {
        this.context=context;
        this.pageViews=pageViews;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of throwing.
        return pageViews==null?0:pageViews.size() ;
    }

    //判断是否由对象生成界面
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page View as its key.
        return view == object ;
    }

    //销毁一个页卡
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Looks up by position, so the list must not be reordered while pages are attached.
        container.removeView(pageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }


    @Override
    public Parcelable saveState() {
        // Returns null, so no pager state is saved.
        return null;
    }
}
