/*
 * Supplies a fixed list of order-list fragments to a ViewPager and gives each page a tab title
 * taken from a four-entry array by the same index.
 */
package app.mall.adapter;

import androidx.fragment.app.Fragment;

import com.jk.mall.ui.fragment.MallMyOrderListFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class OrderListPagerAdapter extends FragmentPagerAdapter {
    private List<MallMyOrderListFragment> fragments;
    private String[] titles = new String[]{"全部订单", "待付款", "待发货", "待收货"};

    public OrderListPagerAdapter(FragmentManager fm, List<MallMyOrderListFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }


    @Override
    public int getCount() {
        // The page count comes from the fragment list, not the titles array, so the two are
        // matched by position: page 2 shows the third fragment under "待发货".
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
