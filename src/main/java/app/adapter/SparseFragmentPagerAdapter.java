/*
 * Pager adapter that also remembers which fragment is live at each page. instantiateItem stores
 * the fragment the base class returns, and destroyItem drops it. getFragment can then reach a live
 * page by position, and gives null when that page is not instantiated. Subclasses still supply
 * getItem and getCount.
 */
package app.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * 稀疏型FragmentPager适配器，以position为key缓存已实例化的Fragment，页面销毁时移除
 */
public abstract class SparseFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Fragments that are currently instantiated, keyed by page position. It only holds entries
     * between instantiateItem and destroyItem for that position.
     */
    private SparseArray<Fragment> fragmentCache = new SparseArray<>();

    public SparseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before the base class destroys the page, so getFragment returns
        // null for a torn-down position.
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment result = (Fragment) super.instantiateItem(container, position);
        // The fragment returned by the base class is cached, which may be one restored from saved
        // state instead of one made by getItem.
        fragmentCache.put(position, result);
        return result;
    }

    /**
     * Gives null for any position that is not currently instantiated, so callers must check the
     * result.
     */
    public Fragment getFragment(int position) {
        return fragmentCache.get(position);
    }
}
