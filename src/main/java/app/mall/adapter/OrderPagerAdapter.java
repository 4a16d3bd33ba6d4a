package app.mall.adapter;

import androidx.fragment.app.Fragment;

import d.o.a.h_2;

import java.util.List;

public class OrderPagerAdapter extends d.o.a.l_2 {

    private List<Fragment> fragments;

    public OrderPagerAdapter(h_2 fm,List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int e() {
        // A null list counts as zero pages.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment v(int i) {
        // Requires a non-null list and an index below its size. There is no bounds check here.
        return fragments.get(i);
    }

    @Override
    public int f(Object object) {
        // -2: position none, so pages are always recreated
        return -2;
    }


}
