/*
 * Feeds a ViewPager from a list of fragments and an array of titles indexed alike;
 * FragmentPagerAdapter keeps each page's fragment in the FragmentManager once added.
 */
package com.bravivo.zhanglu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's tabs: one kept fragment per page, titled from setTitles in the same order.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        // A null list becomes empty, so getCount returns 0 instead of throwing.
        mFragments = fragments == null ? new ArrayList<Fragment>() : fragments;
        notifyDataSetChanged();
    }

    public void setTitles(String[] titles) {
        // Does not notify the pager, so titles set after the fragments show only at its next
        // refresh.
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The array must be at least as long as the fragment list, or an index past its end
        // throws.
        return mTitles == null ? null : mTitles[position];
    }
}
