/*
 * Builds an auto-scrolling pager of three fixed pages whose content comes from a JSON array split
 * into groups of three objects. initView inflates the board, registers this object as the
 * page-change listener, creates the page views and matching indicator images, then hands pages and
 * groups to CommonViewPagerAdapter and starts scrolling. Each page selection goes through
 * onPageSelected into updateIndicator, where the disabled indicator marks the current page and
 * currentIndex remembers which one it is.
 */
package com.ralvonia.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.ralvonia.adapter.CommonViewPagerAdapter;
import com.ralvonia.doctor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页 大家帮你 广告牌
 */

public class CommonGalleryBoard implements ViewPager.OnPageChangeListener {

    private AutoScrollViewPager viewPager;
    List<View> pageViews;
    private ImageView[] indicators;
    private int currentIndex;
    Timer timer;
    TimerTask timerTask;
    int currentPosition = 0;
    private Context context;
    private View rootView;
    private LayoutInflater inflater;

    public CommonGalleryBoard(Context context, View rootView, LayoutInflater inflater) {
        this.context = context;
        this.rootView = rootView;
        this.inflater = inflater;
    }

    private void stopScroll() {
        viewPager.stopAutoScroll();
    }

    public View initView(JSONArray nicknames) {
        View view;
        view = inflater.inflate(R.layout.item_homepage_coule_help_you_board, null);
        viewPager = (AutoScrollViewPager) view.findViewById(R.id.vpCouldHelpYou);
        viewPager.setOnPageChangeListener(this);
        pageViews = new ArrayList<>();
        pageViews.add(inflater.inflate(R.layout.item_homepage_focus, null));
        pageViews.add(inflater.inflate(R.layout.item_homepage_focus, null));
        pageViews.add(inflater.inflate(R.layout.item_homepage_focus, null));
        // Must follow filling pageViews, because the indicator array is sized from
        // pageViews.size().
        initIndicators(view);
        // 每三条数据组成一页
        List<List<JSONObject>> units = new ArrayList<>();
        if (nicknames.length() > 0) {
            List<JSONObject> unit = new ArrayList<>();
            // i counts from 1, so a group is closed at each multiple of three; six objects, for
            // example, close at i = 3 (objects 0 to 2) and i = 6 (objects 3 to 5), giving two
            // groups.
            for (int i = 1; i < nicknames.length() + 1; i++) {
                unit.add(nicknames.optJSONObject(i - 1));
                if (i != 1 && i % 3 == 0) {
                    units.add(unit);
                    unit = new ArrayList<>();
                }
            }
        }

        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(context, pageViews, units);
        // Keeps up to three pages on each side of the current one alive instead of destroyed.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        // 开始滚动
        viewPager.setInterval(3000);
        viewPager.setCycle(true);
        viewPager.startAutoScroll();

        return view;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        currentPosition = arg0;
        updateIndicator(arg0);
    }

    private void initIndicators(View view) {
        // Expects the layout's R.id.ll to hold at least three ImageView children, one per page, in
        // page order.
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
        indicators = new ImageView[pageViews.size()];
        for (int i = 0; i < pageViews.size(); ++i) {
            indicators[i] = (ImageView) ll.getChildAt(i);
            indicators[i].setEnabled(true);
        }
        currentIndex = 0;
        indicators[currentIndex].setEnabled(false);
    }

    private void updateIndicator(int position) {
        // Ignores positions outside the page range and reselection of the current page; moving
        // from 0 to 2 disables indicator 2, re-enables indicator 0 and sets currentIndex to 2.
        if (position < 0 || position > pageViews.size() - 1 || currentIndex == position)
            return;
        indicators[position].setEnabled(false);
        indicators[currentIndex].setEnabled(true);
        currentIndex = position;
    }
}
