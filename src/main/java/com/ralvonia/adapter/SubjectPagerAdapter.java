/*
 * Gives the sub-department pager a fixed number of pages, set at construction. Each page is a
 * questions fragment made from its position alone.
 */
package com.ralvonia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralvonia.fragment.SubjectQuestionsFragment;

/** One page per sub-department of the chosen department, each listing its questions. */
public class SubjectPagerAdapter extends FragmentPagerAdapter {

    /**
     * This must match the number of sub-departments the pages are built for.
     */
    private final int pageCount;

    public SubjectPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Only the position is passed; the fragment must find its sub-department from that number.
        return SubjectQuestionsFragment.create(position);
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
