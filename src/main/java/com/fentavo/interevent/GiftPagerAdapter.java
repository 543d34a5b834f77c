/*
 * Fragment pager adapter over a fragment list supplied by the caller; GiftDialog uses it for its
 * two tabs. The count is the list size, or 0 when the list is null, and page titles come from the
 * parallel titles list.
 */
package com.fentavo.interevent;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class GiftPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    List<Fragment> fragments;
    List<String> titles;

    public GiftPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // An empty titles list gives an empty title for every page.
        if (titles.isEmpty()) {
            return "";
        } else {
            return titles.get(position);
        }
    }

    /**
     * Returning null saves no adapter state, so nothing from this adapter is restored after
     * recreation.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
