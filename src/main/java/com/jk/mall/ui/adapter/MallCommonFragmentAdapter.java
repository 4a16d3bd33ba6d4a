/*
 * Pages a list of fragments in a ViewPager and has every page rebuilt whenever the data set
 * changes.
 */
package com.jk.mall.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 通用fragment viewpager adapter
 */
public class MallCommonFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public MallCommonFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return this.fragments != null ? this.fragments.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every existing page as removed on
        // notifyDataSetChanged, so fragments that were replaced in the list get shown.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int index) {
        return fragments.get(index);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter puts this id into the tag it uses to look fragments up. Keying the
        // id on the fragment instance keeps a new fragment at the same position from being swapped
        // for the old one stored under a position-based tag.
        return System.identityHashCode(fragments.get(position));
    }

}
