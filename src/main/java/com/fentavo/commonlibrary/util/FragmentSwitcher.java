package com.fentavo.commonlibrary.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of several tagged fragments in one container. A fragment is added on its first switch
 * and afterwards only hidden and shown, so each keeps its state across tab changes.
 */
public class FragmentSwitcher {

    private final FragmentManager fragmentManager;
    private final int containerId;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> tags = new ArrayList<>();
    private final List<Boolean> added = new ArrayList<>();
    private int current = -1;

    public FragmentSwitcher(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void addFragment(Fragment fragment, String tag) {
        fragments.add(fragment);
        tags.add(tag);
        added.add(false);
    }

    /**
     * -1 for a tag that was never added.
     */
    public int getFragmentIndex(String tag) {
        return tags.indexOf(tag);
    }

    public void switchToFragment(int index) {
        if (index < 0 || index >= fragments.size() || index == current) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments.get(current));
        }
        // Commits are asynchronous, so the added flag, not isAdded(), keeps a quick second switch
        // from adding the same fragment twice.
        if (added.get(index)) {
            transaction.show(fragments.get(index));
        } else {
            transaction.add(containerId, fragments.get(index), tags.get(index));
            added.set(index, true);
        }
        transaction.commitAllowingStateLoss();
        current = index;
    }
}
