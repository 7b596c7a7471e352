/*
 * Hands the pager fragments from a list the caller owns; position i maps to list item i.
 */
package com.pelnotor.downloader.mvp.v.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages backed by a fixed list of fragments.
 */
public class PagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public PagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept by reference, not copied here, so later changes the caller makes to it
        // show through getItem and getCount.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to size minus 1 throws from List.get.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
