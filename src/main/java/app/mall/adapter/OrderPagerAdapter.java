/*
 * Supplies a fixed list of fragments as the pages of a pager, one page per list entry.
 */
package app.mall.adapter;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

import java.util.List;

public class OrderPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private List<Fragment> fragments;

    public OrderPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int i) {
        // The index is used directly, so page i is always the fragment at list index i.
        return fragments.get(i);
    }

    @Override
    public int getItemPosition(Object object) {
        // -2: position none, so pages are always recreated
        return -2;
    }


}
