/*
 * Adapts a growing list of fragments for a ViewPager: getItem returns the fragment at that index
 * and getCount the list size, and addFragment does not notify the pager, so it is not told of
 * pages added after it reads the count.
 */
package com.quanevel.dicegame.Adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages are the fragments given to addFragment, in that order.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    ArrayList<Fragment> fragments = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager) {
        // Only the page on screen is resumed; the others stop at started, so onResume marks a tab
        // coming into view.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
