/*
 * Feeds a ViewPager2 from a caller-supplied list of fragments, so the page count is the list size
 * and each position maps to the list entry at that index.
 */
package com.fentavo.commonlibrary.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class FragmentListStateAdapter extends FragmentStateAdapter {

    //fragment容器
    List<Fragment> fragments;

    public FragmentListStateAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance itself; a position outside the list throws
        // IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
