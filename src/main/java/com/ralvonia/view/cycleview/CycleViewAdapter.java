/*
 * Serves a fixed list of prebuilt page views to a ViewPager, adding each to the container when it
 * is needed and removing it when it is paged away. It reports page taps to a
 * CycleView.CycleViewListener as an index in the real item range.
 */
package com.ralvonia.view.cycleview;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class CycleViewAdapter extends PagerAdapter {
    private List<View> views;
    private CycleView.CycleViewListener listener;
    private int realCount;

    public CycleViewAdapter(List<View> views, CycleView.CycleViewListener listener, int realCount) {
        this.views = views;
        this.listener = listener;
        this.realCount = realCount;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        View v = views.get(position);
        if (listener != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Maps a page position to a listener index. With realCount 3, positions 0 and
                    // 1 give 0, 2 gives 1, 3 gives 2, and 4 becomes 4 % 3 = 1 and then 0.
                    // realCount must be nonzero once a position exceeds it, since it is used as
                    // the divisor.
                    int p = position;
                    if (p > realCount) {
                        p = p % realCount;
                    }
                    
                    p--;
                    if(p<0){
                        p=0;
                    }
                    listener.onItemClick(p);
                }
            });
        }

        container.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
