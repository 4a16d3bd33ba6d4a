/*
 * Serves a fixed array of fragments as pager pages, with titles from a parallel array read at the
 * same index, so both arrays need an entry for every page.
 */
package com.ralvonia.live.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class LiveListFragmentAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments;
    private String[]   titles;

    public LiveListFragmentAdapter(@NonNull FragmentManager fm,
                                   Fragment[] fragments,
                                   String[] titles) {
        // With this behavior only the visible page reaches RESUMED, and the other pages stop at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        return fragments[i];
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
