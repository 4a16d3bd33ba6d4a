/*
 * Supplies the pages of a view pager from a list of fragments that the caller owns and can replace
 * through the public field. Because the item position is always POSITION_NONE, each refresh
 * rebuilds every page.
 */
package app.adapter;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * FragmentPager适配器
 * 
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter
{
	/**
	 * Public and not copied, so changes made by the caller show on the next data refresh.
	 */
	public List<Fragment> fragments;

	public FragmentListPagerAdapter(FragmentManager fm,List<Fragment> fragments)
	{
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount()
	{
		return fragments != null ? fragments.size() : 0;
	}

	@Override
	public Fragment getItem(int position)
	{
		// Gives null when no list is set. getCount returns 0 in that case, so the pager should not
		// request a page.
		Fragment fragment = null;
		if(fragments != null)
		{
			fragment = fragments.get(position);
		}
		return fragment;
	}

	@Override
	public int getItemPosition(Object object)
	{
		// -2 即 POSITION_NONE，数据刷新时重建所有页面
		return -2;
	}

	@Override
	public long getItemId(int position)
	{
		// FragmentPagerAdapter tags the fragments it keeps by item id. An id taken from the
		// fragment's identity means a new instance at the same position is not mixed up with the
		// old one.
		return System.identityHashCode(fragments.get(position));
	}

}
