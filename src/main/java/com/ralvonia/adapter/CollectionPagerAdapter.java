package com.ralvonia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralvonia.fragment.CollectionFragment;

/** The four pages of "my favourites", in tab order: questions, news, diseases, products. */
public class CollectionPagerAdapter extends FragmentPagerAdapter {

    public CollectionPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return CollectionFragment.create(position);
    }

    @Override
    public int getCount() {
        return 4;
    }
}
