/*
 * Shows a tabbed list of live sessions. initView records a page view and asks the presenter for
 * tab ids, and the presenter answers through showLabels or showLabelsError. setupTabs turns each
 * tab id into one LiveListFragment page plus a title, passes them to LivePagerAdapter and links
 * the adapter to the TabLayout. When the presenter returns no ids or reports an error, the fixed
 * order 1, 0, 3 is used instead. onRetry sends the same request again.
 */
package com.ralvonia.live.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.ralvonia.live.R;
import com.ralvonia.live.R2;

import app.util4.AnalyticsTracker;
import app.live.contract.LiveSeatContract;
import app.live.presenter.LiveLabelPresenter;
import app.live.ui.LivePagerAdapter;
import app.live.ui.LiveStatusFragment;

import java.util.ArrayList;
import java.util.List;

public class LiveListGroupFragment extends LiveStatusFragment<LiveSeatContract.LiveSeatPresenterView> implements
        LiveSeatContract.LiveSeatView {

    @BindView(R2.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R2.id.viewpager)
    public ViewPager viewPager;

    /**
     * Pages built by setupTabs, one per tab id in list order; the whole array is replaced on each
     * call.
     */
    private Fragment[] tabFragments;

    @Override
    public LiveSeatContract.LiveSeatPresenterView createPresenter() {
        return new LiveLabelPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bj_live_fragment_live_list;
    }

    @Override
    public void initView() {
        super.initView();
        AnalyticsTracker.trackRoomEnter(getActivity(), getResources().getString(R.string.app_live_streaming_list), "直播列表页面浏览");
        // Tabs appear only after the presenter calls back, so the pager stays empty until
        // showLabels or showLabelsError runs.
        presenter.loadLabels();
    }

    @Override
    public void initData() {

    }

    private void setupTabs(List<Integer> tabs) {
        tabFragments = new Fragment[tabs.size()];
        String[] tabNames = new String[tabs.size()];
        final int tabNum = tabs.size();
        for (int i = 0; i < tabNum; i++) {
            Integer tabId = tabs.get(i);
            // An id other than 0, 1 or 3 keeps this empty title but still gets its own page.
            String sectionTitle = "";
            // 0: 预告, 1: 直播中, 3: 回放
            switch (tabId) {
                case 0:
                    sectionTitle = "直播预告";
                    break;
                case 1:
                    sectionTitle = "直播中";
                    break;
                case 3:
                    sectionTitle = "回放";
                    break;
            }
            tabFragments[i] = LiveListFragment.newInstance(tabId);
            tabNames[i] = sectionTitle;
        }
        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        LivePagerAdapter adapter = new LivePagerAdapter(getChildFragmentManager(), tabFragments, tabNames);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void loadDefaultTabs() {
        List<Integer> defaultTabs = new ArrayList<>();
        // The default order puts id 1 first, so that tab is the one selected when the pager first
        // shows.
        defaultTabs.add(1);
        defaultTabs.add(0);
        defaultTabs.add(3);
        setupTabs(defaultTabs);
    }

    @Override
    public void showLabels(List<Integer> tabs) {
        // Null and empty lists are treated alike, so this path never leaves the pager with zero
        // pages.
        if (tabs == null || tabs.isEmpty()) {
            loadDefaultTabs();
        } else {
            setupTabs(tabs);
        }
    }

    @Override
    public void showLabelsError() {
        loadDefaultTabs();
    }

    @Override
    public void onRetry() {
        super.onRetry();

        presenter.loadLabels();
    }
}
