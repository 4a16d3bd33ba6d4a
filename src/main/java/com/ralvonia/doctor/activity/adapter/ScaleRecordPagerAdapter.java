/*
 * Pages through a fixed list of fragments, using titles[i] as the title for fragments.get(i);
 * getCount uses only the list size, so titles needs at least as many entries.
 */
package com.ralvonia.doctor.activity.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ScaleRecordPagerAdapter extends FragmentPagerAdapter
{

    private List<Fragment> fragments;
    private String[] titles;

    public ScaleRecordPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, String[] titles)
    {
        // With this behavior only the page on screen reaches the resumed state; the other pages
        // stay started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position)
    {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position)
    {
        return titles[position];
    }
}
