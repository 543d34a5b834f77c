/*
 * Feeds a ViewPager2 from a fragment list. createFragment returns the entry at the given position
 * and getItemCount is the list size, so the passed list sets both the page order and the count.
 */
package com.dranerix.miyi.home.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class TitledFragmentAdapter extends FragmentStateAdapter {

    List<Fragment> fragments;
    List<String> titles;

    public TitledFragmentAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // position must stay below fragments.size(); the list is read, not copied.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }


}
