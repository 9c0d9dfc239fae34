/*
 * Feeds a ViewPager from a fixed list of fragments, with one tab title per position. The page
 * count comes from titles, so fragments needs at least as many entries as titles, or getItem
 * throws IndexOutOfBoundsException.
 */
package com.lornetia.shuwxapp.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class FragmentViewpagerAdapter extends FragmentStatePagerAdapter{
     public String[] titles;
     public ArrayList<Fragment> fragments;

    public FragmentViewpagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm);
        this.titles=titles;
        this.fragments=fragments;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
