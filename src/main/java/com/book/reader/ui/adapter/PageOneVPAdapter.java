/*
 * Hands the pager fragments straight from the list passed in; the list is kept by reference, and a
 * position past its end throws in get.
 */
package com.book.reader.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments.
 */
public class PageOneVPAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public PageOneVPAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
