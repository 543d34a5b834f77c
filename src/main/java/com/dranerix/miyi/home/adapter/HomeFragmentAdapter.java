/*
 * Backs a ViewPager2 with a caller-supplied fragment list. The list fixes both the page order and
 * the page count.
 */
package com.dranerix.miyi.home.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class HomeFragmentAdapter extends FragmentStateAdapter {

    List<Fragment> fragments;

    public HomeFragmentAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the fragment instance stored at this index, so the list must have an entry for
        // every position below getItemCount.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
