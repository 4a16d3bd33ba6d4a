/*
 * Extends the state-saving fragment pager adapter to remember which fragment currently lives at
 * each position, so callers can reach a live page through getRegisteredFragment. Entries are added
 * when a page is instantiated and dropped when it is destroyed.
 */
package com.ralvonia.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public abstract class CachingFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
	private SparseArray<Fragment> fragments = new SparseArray<Fragment>();

	public CachingFragmentStatePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removal comes before the superclass destroys the page, so getRegisteredFragment returns
		// null for any position that is not currently instantiated.
		fragments.remove(position);
		super.destroyItem(container, position, object);
	}

	public Fragment getRegisteredFragment(int position) {
		return fragments.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		fragments.put(position, fragment);
		return fragment;
	}
}
