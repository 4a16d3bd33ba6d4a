/*
 * Builds a home-page banner: a pager of three fixed page views, fed with JSON items grouped three
 * per page, that scrolls by itself every three seconds and loops. The controller registers itself
 * as the pager's page listener, so a page selection moves a row of indicator dots.
 * createBannerView must run before any page event, because it creates the page list and the
 * indicator array that the listener reads.
 */
package app.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.ralvonia.doctor.R;
import com.ralvonia.view.AutoScrollViewPager;

import app.adapter.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutoBannerController implements ViewPager.OnPageChangeListener {

    public List<View> pageViews;
    private Context context;
    private AutoScrollViewPager bannerPager;
    private View rootView;
    public Timer autoScrollTimer;
    public TimerTask scrollTask;
    /**
     * One dot per page view. The dot for the selected page is the one in the disabled state, and
     * all the others are enabled.
     */
    private ImageView[] indicators;
    private int currentIndex;
    private LayoutInflater inflater;

    public AutoBannerController(Context context, View rootView, LayoutInflater inflater) {
        this.context = context;
        this.rootView = rootView;
        this.inflater = inflater;
    }

    /**
     * Last position reported by onPageSelected, stored before any range check.
     */
    public int selectedPage = 0;

    private void initIndicators(View root) {
        LinearLayout indicatorLayout = (LinearLayout) root.findViewById(R.id.ll);

        // Takes the first pageViews.size() children of the indicator row, so the layout must have
        // at least that many ImageView children.
        indicators = new ImageView[pageViews.size()];
        for (int i = 0; i < pageViews.size(); i++) {
            indicators[i] = (ImageView) indicatorLayout.getChildAt(i);

            indicators[i].setEnabled(true);
        }
        currentIndex = 0;
        indicators[currentIndex].setEnabled(false);
    }

    private void updateIndicator(int selectedIndex) {
        // Positions outside 0 to 2, and reselecting the current page, leave the dots unchanged.
        if (selectedIndex < 0 || selectedIndex > (pageViews.size() - 1) || currentIndex == selectedIndex) {
            return;
        }

        // The new dot is disabled and the old one re-enabled, so currentIndex keeps pointing at
        // the one disabled dot.
        indicators[selectedIndex].setEnabled(false);
        indicators[currentIndex].setEnabled(true);
        currentIndex = selectedIndex;
    }


    private void stopBanner() {
        bannerPager.stopAutoScroll();
    }

    public View createBannerView(JSONArray jsonArray) {
        View root = inflater.inflate(R.layout.item_homepage_coule_help_you_board, null);

        bannerPager = (AutoScrollViewPager) root.findViewById(R.id.vpCouldHelpYou);
        bannerPager.setOnPageChangeListener(this);
        pageViews = new ArrayList<>();
        // The page count is fixed at three whatever the data length. The adapter receives both the
        // three views and the grouped items.
        pageViews.add(inflater.inflate(R.layout.item_homepage_focus, null));
        pageViews.add(inflater.inflate(R.layout.item_homepage_focus, null));
        pageViews.add(inflater.inflate(R.layout.item_homepage_focus, null));
        initIndicators(root);
        List<List<JSONObject>> finalParamsList = new ArrayList<>();
        // Items are grouped three per page by their 1-based count. A trailing group of one or two
        // forms its own page, e.g. 7 items give 3 pages and the last holds the seventh.
        if (jsonArray.length() > 0) {
            List<JSONObject> paramsList = new ArrayList<>();
            for (int i = 1; i < jsonArray.length() + 1; i++) {
                paramsList.add(jsonArray.optJSONObject(i - 1));
                if (i == 1) {
                    continue;
                }
                // 每3条数据为一页
                if (i % 3 == 0) {
                    finalParamsList.add(paramsList);
                    paramsList = new ArrayList<>();
                }
            }
            if (!paramsList.isEmpty()) {
                finalParamsList.add(paramsList);
            }
        }

        GuidePagerAdapter dataAdapter = new GuidePagerAdapter(context, pageViews, finalParamsList);

        // With three pages and a limit of three, every page stays created while off screen.
        bannerPager.setOffscreenPageLimit(3);
        bannerPager.setAdapter(dataAdapter);
        bannerPager.setInterval(3000L);//毫秒
        bannerPager.setCycle(true);//设置是否循环播放
        // Auto scroll starts as soon as the view is built, before the caller attaches the returned
        // root.
        bannerPager.startAutoScroll();
        return root;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectedPage = position;
        updateIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
