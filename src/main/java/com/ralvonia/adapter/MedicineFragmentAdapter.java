/*
 * Supplies fragments from a caller-owned list to a FragmentPagerAdapter, and getCount and getItem
 * tolerate a null list. Page positions are always reported as changed, and item ids follow
 * fragment identity, so replacing fragments in the list and notifying the adapter rebuilds the
 * pages.
 */
package com.ralvonia.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MedicineFragmentAdapter extends FragmentPagerAdapter {
	    List<Fragment> fragments;

	    public MedicineFragmentAdapter(FragmentManager fm,
	            List<Fragment> fragments) {
	        super(fm);
	        this.fragments = fragments;
	    }

	    @Override
	    public int getCount() {
	        int count = 0;
	        if (fragments != null) {
	            count = fragments.size();
	        }
	        return count;
	    }

	    @Override
	    public Fragment getItem(int position) {
	        Fragment fragment = null;
	        if (fragments != null) {
	            fragment = fragments.get(position);
	        }
	        return fragment;
	    }

	    @Override
	    public int getItemPosition(Object object) {
	        // With POSITION_NONE, notifyDataSetChanged makes the pager treat every existing page
	        // as removed and ask for the pages again from the current list.
	        return POSITION_NONE;
	    }

	    @Override
	    public long getItemId(int position) {
	        return System.identityHashCode(fragments.get(position));
	    }
}
