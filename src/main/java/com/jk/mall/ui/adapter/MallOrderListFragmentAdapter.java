/*
 * Supplies a caller-built list of order list fragments to a view pager and labels each page from a
 * fixed title array.
 */
package com.jk.mall.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jk.mall.ui.fragment.MallMyOrderListFragment;

import java.util.List;

/**
 * @desc:  我的订单的分页
 */
public class MallOrderListFragmentAdapter extends FragmentPagerAdapter {
    private List<MallMyOrderListFragment> fragments;
    /**
     * Matched to fragments by index, so page 1 is titled 待付款.
     */
    private String[] titles = {"全部订单", "待付款", "待发货", "待收货"};

    public MallOrderListFragmentAdapter(FragmentManager fm, List<MallMyOrderListFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list, not from titles.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
