/*
 * Shows paged doctor search results in a pull-to-refresh list, with tabs for department,
 * province/city, sort order and filters above it. Every tab, popup and the keyword box edits the
 * one shared searchParams object, then asks the presenter for a page of doctors. The presenter
 * answers through showDoctors, which replaces or extends the list and advances the page counter
 * for the next load-more. The department and city popups are built lazily: the first tab click
 * asks the presenter for the lists, and showDepartments or showCities build the window and then
 * show it. initData uses progressBar, so initLoadingLayer must already have run, and loadData and
 * the click handlers need searchParams from initData.
 */
package com.ralvonia.medicalinterrogationshell.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.entity.CityInfo;
import com.ralvonia.medicalinterrogation.entity.NewCity;
import com.ralvonia.medicalinterrogation.net.model.DoctorAggregation;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.DoctorList;
import com.ralvonia.medicalinterrogation.net.model.FirstDepartment;
import com.ralvonia.medicalinterrogation.net.model.SearchDoctorParams;
import com.ralvonia.medicalinterrogation.net.model.SecondaryDepartment;
import com.ralvonia.medicalinterrogation.net.model.SortParam;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogation.ui.dialog.SearchFilterPop;
import com.ralvonia.medicalinterrogation.ui.dialog.SearchSortPop;
import com.ralvonia.medicalinterrogation.ui.view.MiSearchProgressBarView;
import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.medicalinterrogationshell.ui.activity.DoctorDetailActivity;
import com.ralvonia.medicalinterrogationshell.ui.dialog.TabSelectPopWindow;
import com.ralvonia.ui.widget.JkFooter;
import com.ralvonia.ui.widget.JkHeader;
import com.ralvonia.ui.window.ShowProgressDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.KeyboardUtils;
import app.util.NetworkUtils;
import app.util.ScreenUtils;

import app.search.base.BaseSearchFragment;
import app.search.track.SearchTracker;
import app.context.ContextManager;
import app.analytics.AnalyticsEvents;
import app.interrogation.adapter.DoctorListAdapter;
import app.interrogation.contract.DoctorSearchContract;
import app.interrogation.contract.TabSelectContract;
import app.interrogation.presenter.DoctorListPresenter;
import app.picker.adapter.DividerDecorations;

import java.util.ArrayList;
import java.util.List;

public class SearchDoctorResultFragment extends BaseSearchFragment<DoctorSearchContract.DoctorSearchPresenter> implements DoctorSearchContract.DoctorSearchView {
    /**
     * Pages are 1-based. showDoctors clears the accumulated list only when the page in
     * searchParams equals this value.
     */
    public static final int FIRST_PAGE = 1;
    /**
     * Argument keys: most are read in loadData, and FIRST_DEPARTMENT_KEY is read in initView.
     */
    public static final String INIT_SON_DEPARTMENT_KEY = "INIT_SEARCH_SON_DEPARTMENT";
    public static final String INIT_DEPARTMENT_KEY = "INIT_SEARCH_DEPARTMENT";
    public static final String INIT_DEPARTMENT_NAME_KEY = "INIT_SEARCH_DEPARTMENT_NAME";
    public static final String INIT_KEYWORD_KEY = "INIT_SEARCH_KEYWORD";
    public static final String INIT_FROM_TITLE_KEY = "INIT_SEARCH_FROM_TITLE";
    public static final String FIRST_DEPARTMENT_KEY = "FIRST_DEPARTMENT";
    public static final String INIT_IS_FROM_EXPERTS_KEY = "INIT_SEARCH_IS_FROM_EXPERTS";
    @BindView(R.id.mallSortDefaultLL)
    public View mallSortDefaultLL;
    @BindView(R.id.mallSortDefaultTV)
    public TextView mallSortDefaultTV;
    @BindView(R.id.mallSortDefaultIV)
    public ImageView mallSortDefaultIV;
    @BindView(R.id.mallSortCityLL)
    public View mallSortCityLL;
    @BindView(R.id.mallSortCityTV)
    public TextView mallSortCityTV;
    @BindView(R.id.mallSortCityIV)
    public ImageView mallSortCityIV;
    @BindView(R.id.mallSaleAmountLL)
    public View mallSaleAmountLL;
    @BindView(R.id.mallSaleAmountTV)
    public TextView mallSaleAmountTV;
    @BindView(R.id.mallSaleAmountIV)
    public ImageView mallSaleAmountIV;
    @BindView(R.id.divide_line)
    public View divide_line;

    @BindView(R.id.doctorListRV)
    public RecyclerView doctorListRV;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    /**
     * The single mutable query. The sort and filter popups get this same instance. Its page field
     * holds the next page to request, and updateLoadMoreState advances it after each response that
     * is not a short page.
     */
    public SearchDoctorParams searchParams;

    private MiSearchProgressBarView progressBar;
    private DoctorListAdapter doctorAdapter;

    /**
     * Doctors from every page loaded since the last first-page request. This same list is given to
     * the adapter and passed again through setData.
     */
    private List<DoctorInfo> doctors;

    /**
     * Aggregation from the most recent response, handed to the filter popup. It stays null until a
     * response arrives.
     */
    private DoctorAggregation aggregation;

    /**
     * Current department and region choices. firstDepartment and city serve as FirstTabItem
     * values, and secondaryDepartment and cityInfo as SecondaryTabItem values, for the tab popups.
     */
    private FirstDepartment firstDepartment;
    private NewCity city;
    private SecondaryDepartment secondaryDepartment;
    private CityInfo cityInfo;

    /**
     * Used both as the request limit and as the threshold that marks the last page.
     */
    private int pageSize = 10;

    /**
     * Created once the department or city list has arrived. Null means the list still has to be
     * requested from the presenter.
     */
    private TabSelectPopWindow departmentPopWindow, cityPopWindow;
    @BindView(R.id.departmentNameTV)
    public TextView departmentNameTV;
    @BindView(R.id.departmentNameIV)
    public ImageView departmentNameIV;

    @Override
    public int getLayoutId() {
        return R.layout.mi_fragment_search_doctor_from_department;
    }

    @Override
    public void showNoNet() {
        progressBar.noNet();
    }

    @Override
    public void searchKeyword(String keyword) {
        // A new keyword restarts at page 1 and keeps the other filters. It passes true to
        // searchDoctors, as loadData does, while refreshes and tab changes pass false.
        SearchTracker.trackSearchKeywordGysc(activity, com.jk.mall.R.string.search_key_gysc, keyword);
        searchParams.setPage(FIRST_PAGE);
        searchParams.setKeyword(keyword);
        presenter.searchDoctors(true, searchParams);
        AnalyticsEvents.trackSearchSubmit(keyword, activity.getString(R.string.search_type_default), "搜索结果页-顶部搜索框");
    }

    public void loadFirstPage() {
        // Setting page 1 makes showDoctors replace the list instead of appending to it.
        searchParams.setPage(FIRST_PAGE);
        presenter.searchDoctors(false, searchParams);
    }

    private void hideRefreshing() {
        // Both are finished because either a pull-refresh or a load-more may be the request that
        // just ended.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    /**
     * A page shorter than pageSize ends paging. With pageSize 10, a response of 7 disables
     * load-more and adds the adapter's loading item. A response of 10 moves the page from 1 to 2,
     * so the next onLoadmore fetches page 2. A null list takes the else branch and still advances
     * the page.
     */
    private void updateLoadMoreState(List shops) {
        if (shops != null && shops.size() < pageSize) {
            refreshLayout.setEnableLoadmore(false);
            doctorAdapter.addLoadingItem();
        } else {
            refreshLayout.setEnableLoadmore(true);
            searchParams.setPage(searchParams.getPage() + 1);
        }
    }

    /**
     * A second-level department with an empty id stands for the whole first-level department. In
     * that case only the parent id is sent, and the tracking event is reported as a first-level
     * click.
     */
    public void applyDepartmentFilter(FirstDepartment first, SecondaryDepartment second) {
        this.firstDepartment = first;
        this.secondaryDepartment = second;
        refreshDepartmentName();
        searchParams.setPage(FIRST_PAGE);
        // Empty ids become null, so the request carries no department constraint rather than an
        // empty one.
        searchParams.setDepartmentId(second == null || TextUtils.isEmpty(second.getDepartmentId()) ? null : second.getDepartmentId());
        searchParams.setParentDepartmentIds(first == null || TextUtils.isEmpty(first.getDepartmentId()) ? null : new String[]{first.getDepartmentId()});
        if (second != null) {
            if (TextUtils.isEmpty(second.getDepartmentId())) {
                String track = first == null ? "" : first.getDepartmentName();
                AnalyticsEvents.trackSearchResultClickWithKey(ContextManager.getContext(), R.string.oneleveldepartment_c, track, searchParams.getKeyword());
            } else {
                AnalyticsEvents.trackSearchResultClickWithKey(ContextManager.getContext(), R.string.twoleveldepartment_c, second.getDepartmentName(), searchParams.getKeyword());
            }
        }
        loadFirstPage();
    }

    private void refreshDepartmentName() {
        String title = null;
        // The second-level name is used only if that entry has an id, otherwise the first-level
        // name is used, and if neither exists the "all departments" label is shown.
        if (secondaryDepartment != null && !TextUtils.isEmpty(secondaryDepartment.getDepartmentId())) {
            title = secondaryDepartment.getDepartmentName();
        } else if (firstDepartment != null) {
            title = firstDepartment.getDepartmentName();
        }
        if (title == null || TextUtils.isEmpty(title))
            title = "全部科室";
        // Labels are cut to 4 characters to fit the tab, so a 6-character name shows only its
        // first 4.
        if (title.length() > 4)
            title = title.substring(0, 4);
        departmentNameTV.setText(title);
    }

    /**
     * This mirrors applyDepartmentFilter for regions. Unlike the department filter, an empty city
     * code is passed on as it is rather than turned into null, and a city entry with an empty code
     * is tracked as a province choice.
     */
    public void applyCityFilter(NewCity city, CityInfo cityInfo) {
        this.city = city;
        this.cityInfo = cityInfo;
        refreshCityName();
        searchParams.setPage(FIRST_PAGE);
        searchParams.setProvinceCode(city == null ? null : city.getCode());
        searchParams.setCityCode(cityInfo == null ? null : cityInfo.getCode());
        if (cityInfo != null) {
            if (TextUtils.isEmpty(cityInfo.getCode())) {
                String track = city == null ? "" : city.getName();
                AnalyticsEvents.trackSearchResultClickWithKey(ContextManager.getContext(), R.string.province_c, track, searchParams.getKeyword());
            } else {
                AnalyticsEvents.trackSearchResultClickWithKey(ContextManager.getContext(), R.string.city_c, cityInfo.getName(), searchParams.getKeyword());
            }
        }
        loadFirstPage();
    }

    @Override
    public void initData() {
        // The Translate spinner style is set on both the header and the footer.
        refreshLayout.setRefreshHeader(new JkHeader(ContextManager.getContext()).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new JkFooter(ContextManager.getContext()).setSpinnerStyle(SpinnerStyle.Translate));
        // progressBar comes from initLoadingLayer, which must run before this line.
        progressBar.startLoading();
        searchParams = new SearchDoctorParams();
        resetSearchParams();
        doctors = new ArrayList<>();
        // The adapter receives the same list object that showDoctors later clears and fills.
        doctorAdapter = new DoctorListAdapter(activity, (ArrayList) doctors);
        doctorAdapter.setOnItemClickListener((View view, View paramView, RecyclerView.ViewHolder holder, int position, Object itemData) -> {
            onDoctorItemClick(view, paramView, holder, position, itemData);
        });
        doctorListRV.setLayoutManager(new LinearLayoutManager(activity));
        doctorListRV.addItemDecoration(new DividerDecorations(activity, 0, ScreenUtils.dpToPx(activity, 5), ContextCompat.getColor(activity, R.color.mi_color_f5)));
        doctorListRV.setAdapter(doctorAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadFirstPage();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more first checks the network. Without a connection it shows the no-network
                // state and finishes the load-more so the footer does not keep spinning.
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    presenter.searchDoctors(false, searchParams);
                } else {
                    progressBar.noNet();
                    refreshLayout.finishLoadmore();
                }
            }
        });
        // A retry always starts over at page 1.
        progressBar.setRepeatLoadDataListener(() -> {
            retryLoad();
        });
        // Shows whatever firstDepartment holds at this point, for example the one set by initView,
        // or the default label.
        refreshDepartmentName();
    }

    public void resetSearchParams() {
        // Page and limit are set after init so that init cannot override them.
        searchParams.init();
        searchParams.setPage(FIRST_PAGE);
        searchParams.setLimit(pageSize);
    }

    @OnClick({R.id.mallSortDefaultLL, R.id.mallSortCityLL, R.id.mallSaleAmountLL})
    @SensorsDataInstrumented
    public void onClick(View view) {
        FragmentActivity currentActivity = getActivity();
        // Once the fragment is detached there is no activity. The click is still reported to the
        // analytics helper before returning, as on the normal path.
        if (currentActivity == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        KeyboardUtils.hideSoftInput(currentActivity);
        int viewId = view.getId();
        if (viewId == R.id.mallSortCityLL) {
            AnalyticsEvents.trackSearchResultClick(activity, R.string.tab_c, "全部省市tab");
            showTabPopup(TabSelectContract.TabType.TYPE_SORT_CITY);
        } else if (viewId == R.id.mallSortDefaultLL) {
            AnalyticsEvents.trackDoctorListClick(activity, R.string.tab_comprehensive_sorting_b, "综合排序tab");
            AnalyticsEvents.trackSearchResultClick(activity, R.string.tab_c, "综合排序tab");
            mallSortDefaultTV.setTextColor(ContextCompat.getColor(activity, R.color.mi_color_1e9bff));
            mallSortDefaultIV.setImageResource(R.mipmap.mi_search_sort_iron_up_lighted);
            // The old sort and price sort are captured before the popup opens. The popup works on
            // the same searchParams and may change them, so the callback compares against these
            // saved values.
            final Integer sort = searchParams.getSort();
            final String priceSort = searchParams.getPriceSort();
            new SearchSortPop(activity, searchParams) {
                @Override
                public void onSortChosen(boolean hasSelected, SortParam sortParam) {
                    mallSortDefaultIV.setImageResource(R.mipmap.mi_search_sort_iron);
                    mallSortDefaultTV.setTextColor(ContextCompat.getColor(SearchDoctorResultFragment.this.activity, R.color.mi_color_303133));

                    if (hasSelected) {
                        mallSortDefaultTV.setText(sortParam.getText());
                        // reload only when the chosen order differs from the one used before
                        if (sortParam.getValue() == 5) {
                            if (TextUtils.isEmpty(priceSort) || !Boolean.parseBoolean(priceSort)) {
                                loadFirstPage();
                            }
                        } else if (sortParam.getValue() == 6) {
                            if (TextUtils.isEmpty(priceSort) || Boolean.parseBoolean(priceSort)) {
                                loadFirstPage();
                            }
                        } else {
                            Integer currentSort = SearchDoctorResultFragment.this.searchParams.getSort();
                            if (sort == null || sort != currentSort) {
                                loadFirstPage();
                            }
                        }
                    }
                }
            }.showAsDropDown(divide_line);
        } else if (viewId == R.id.mallSaleAmountLL) {
            AnalyticsEvents.trackDoctorListClick(activity, R.string.tab_screen_b, "筛选tab");
            AnalyticsEvents.trackSearchResultClick(activity, R.string.tab_c, "筛选tab");
            mallSaleAmountTV.setTextColor(ContextCompat.getColor(activity, R.color.mi_color_1e9bff));
            mallSaleAmountIV.setImageResource(R.mipmap.mi_icon_filter);
            // The filter popup gets the latest aggregation, which may still be null, and the
            // shared params. On close it restores the tab style, then refreshFilterState
            // re-highlights the tab if any filter is still active.
            new SearchFilterPop(activity, aggregation, searchParams) {
                @Override
                public void onFilterChanged(boolean hasChanged, SearchDoctorParams params) {
                    mallSaleAmountTV.setTextColor(ContextCompat.getColor(SearchDoctorResultFragment.this.activity, R.color.mi_color_303133));
                    mallSaleAmountIV.setImageResource(R.mipmap.mi_icon_filter_default);
                    SearchDoctorResultFragment.this.refreshFilterState();
                    if (hasChanged) {
                        loadFirstPage();
                    }
                }
            }.showAt(divide_line);
        }
        // Reports the click to analytics for every branch above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onDoctorItemClick(View view, View paramView, RecyclerView.ViewHolder holder, int position, Object itemData) {
        // -1 is RecyclerView's NO_POSITION, which a holder reports while it is not bound to an
        // adapter position.
        if (position == -1)
            return;
        DoctorInfo doctor = null;
        // Bounds-checked against the adapter data, because the list can be cleared or replaced by
        // a newer response.
        if (doctorAdapter != null && doctorAdapter.getData().size() > position) {
            doctor = doctorAdapter.getData().get(position);
        }

        if (doctor != null) {
            AnalyticsEvents.trackSearchResultClick(activity, R.string.searchresult_doctortId, String.valueOf(doctor.getUserId()));
            AnalyticsEvents.trackSearchResultClick(activity, R.string.searchresult_doctorname, doctor.getRealName());

            AnalyticsEvents.trackDoctorListClick(activity, R.string.list_doctor_b, doctor.getRealName());
            AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(), R.string.doctor_name_frompage_b, "我要问诊页-专家问诊-医生列表页");

            // An isLogout of 0 is reported as online, and any other value as offline.
            AnalyticsEvents.trackSearchResultClick(activity, R.string.doctor_shelfstate, doctor.getIsLogout() == 0 ? "在线" : "离线");
            Context context = ContextManager.getContext();
            // The detail screen receives only the doctor id, packed in a DoctorDelivery under
            // "DOCTOR_DELIVERY". FLAG_ACTIVITY_NEW_TASK lets the start work even if
            // ContextManager's context is not an activity.
            Intent networkIntent = new Intent(ContextManager.getContext(), DoctorDetailActivity.class);
            Bundle networkBundle = new Bundle();
            networkBundle.putParcelable("DOCTOR_DELIVERY", DoctorDelivery.newBuilder().doctorId(String.valueOf(doctor.getUserId())).build());
            networkIntent.putExtras(networkBundle);
            networkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(networkIntent);
        }
    }

    @Override
    public void initLoadingLayer(FrameLayout llLoading) {
        progressBar = new MiSearchProgressBarView(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The top margin leaves the upper 46dp of the loading container uncovered by the progress
        // view.
        lp.topMargin = ScreenUtils.dpToPx(activity, 46f);
        llLoading.addView(progressBar, lp);
    }

    //////////////////////[数据加载]//////////////////////
    private void retryLoad() {
        loadFirstPage();
    }

    @Override
    public void loadData() {
        Bundle bundle = getArguments();
        String keyword = null;
        String departmentName = null;
        String sonDepartmentID = null;
        String departmentID = null;
        String fromTitle = null;
        boolean fromExperts = false;
        if (bundle != null) {
            keyword = bundle.getString(INIT_KEYWORD_KEY);
            departmentName = bundle.getString(INIT_DEPARTMENT_NAME_KEY);
            sonDepartmentID = bundle.getString(INIT_SON_DEPARTMENT_KEY);
            departmentID = bundle.getString(INIT_DEPARTMENT_KEY);
            fromTitle = bundle.getString(INIT_FROM_TITLE_KEY);
            fromExperts = bundle.getBoolean(INIT_IS_FROM_EXPERTS_KEY);
        }
        resetSearchParams();
        searchParams.setKeyword(keyword);
        // Arguments flagged as coming from experts add df "v1" to the query.
        if (fromExperts)
            searchParams.setDf("v1");
        if (!TextUtils.isEmpty(sonDepartmentID))
            searchParams.setDepartmentId(sonDepartmentID);
        String[] departmentIDs = null;
        if (!TextUtils.isEmpty(departmentID))
            departmentIDs = new String[]{departmentID};
        searchParams.setParentDepartmentIds(departmentIDs);
        presenter.searchDoctors(true, searchParams);
        AnalyticsEvents.trackSearchSubmit(keyword == null ? departmentName : keyword, activity.getString(R.string.search_type_default), fromTitle);
    }

    @OnClick(R.id.showDepartmentWindow)
    public void showDepartmentWindow() {
        AnalyticsEvents.trackSearchResultClick(activity, R.string.tab_c, "全部科室tab");
        showTabPopup(TabSelectContract.TabType.TYPE_DEPARTMENT);
    }

    private void showTabPopup(TabSelectContract.TabType type) {
        // Opening a tab popup takes two steps. If its window does not exist yet, only the list is
        // requested, and showDepartments or showCities later call back here to show it. If that
        // list comes back empty, nothing is shown and the next click requests it again.
        FragmentActivity activity = getActivity();
        if (activity == null || type == null)
            return;
        KeyboardUtils.hideSoftInput(activity);
        // The highlight is set only when the window is actually shown. onTabDismissed clears it
        // again.
        if (TabSelectContract.TabType.TYPE_DEPARTMENT.equals(type) && departmentPopWindow == null) {
            presenter.loadDepartments();
        } else if (TabSelectContract.TabType.TYPE_SORT_CITY.equals(type) && cityPopWindow == null) {
            presenter.loadCities();
        } else {
            showTabWindow(type);
            setTabHighlight(type, true);
        }
    }

    private void setTabHighlight(TabSelectContract.TabType type, boolean highlight) {
        if (type == null)
            return;
        if (TabSelectContract.TabType.TYPE_DEPARTMENT.equals(type)) {
            updateTabStyle(departmentNameTV, departmentNameIV, highlight);
        } else if (TabSelectContract.TabType.TYPE_SORT_CITY.equals(type)) {
            updateTabStyle(mallSortCityTV, mallSortCityIV, highlight);
        }
    }

    /**
     * One style pair serves both tabs: accent colour with the lit arrow icon, or default colour
     * with the plain arrow.
     */
    private void updateTabStyle(TextView name, ImageView tag, boolean isHighlight) {
        if (isHighlight) {
            name.setTextColor(ContextCompat.getColor(activity, R.color.mi_color_1e9bff));
            tag.setImageResource(R.mipmap.mi_search_sort_iron_up_lighted);
        } else {
            name.setTextColor(ContextCompat.getColor(activity, R.color.mi_color_303133));
            tag.setImageResource(R.mipmap.mi_search_sort_iron);
        }
    }

    private void showTabWindow(TabSelectContract.TabType type) {
        if (type == null)
            return;
        TabSelectPopWindow window = getTabPopup(type);
        // The current selection is passed in so the popup opens with it marked. With no
        // first-level choice, the sub list is empty and both ids are null.
        TabSelectContract.FirstTabItem firstTabItem = getTabItemData(type);
        TabSelectContract.SecondaryTabItem secondaryTabItem = getSecondaryTabSelection(type);

        if (window == null)
            return;
        window.showWithSelection(divide_line,
                firstTabItem == null ? new ArrayList<>() : firstTabItem.getSubTabSelect(),
                firstTabItem == null ? null : firstTabItem.getFirstTabSelectId(),
                secondaryTabItem == null ? null : secondaryTabItem.getSecondaryTabSelectId());
    }

    private TabSelectPopWindow getTabPopup(TabSelectContract.TabType type) {
        if (TabSelectContract.TabType.TYPE_DEPARTMENT.equals(type)) {
            return departmentPopWindow;
        } else if (TabSelectContract.TabType.TYPE_SORT_CITY.equals(type)) {
            return cityPopWindow;
        } else {
            return null;
        }
    }

    private TabSelectContract.SecondaryTabItem getSecondaryTabSelection(TabSelectContract.TabType type) {
        if (TabSelectContract.TabType.TYPE_DEPARTMENT.equals(type)) {
            return secondaryDepartment;
        } else if (TabSelectContract.TabType.TYPE_SORT_CITY.equals(type)) {
            return cityInfo;
        } else {
            return null;
        }
    }

    private TabSelectContract.FirstTabItem getTabItemData(TabSelectContract.TabType type) {
        if (TabSelectContract.TabType.TYPE_DEPARTMENT.equals(type)) {
            return firstDepartment;
        } else if (TabSelectContract.TabType.TYPE_SORT_CITY.equals(type)) {
            return city;
        } else {
            return null;
        }
    }

    private void setTabPopup(TabSelectContract.TabType type, TabSelectPopWindow window) {
        if (TabSelectContract.TabType.TYPE_DEPARTMENT.equals(type)) {
            departmentPopWindow = window;
        } else if (TabSelectContract.TabType.TYPE_SORT_CITY.equals(type)) {
            cityPopWindow = window;
        }
    }

    @Override
    public void showLoadFailed(String msg) {
        hideRefreshing();
    }

    @Override
    public void showLoading(String msg) {
        ShowProgressDialog.showLoadingDefault(activity, msg, null);
    }

    @Override
    public void dismissLoading() {
        ShowProgressDialog.hideDialog();
    }

    @Override
    public void showDepartments(List<FirstDepartment> firstDepartments) {
        // An empty or null list builds no window, so the tab stays unopened.
        if (firstDepartments == null || firstDepartments.isEmpty())
            return;
        // The copy is made as a raw list so the departments can be passed as FirstTabItem values.
        createTabPopup(new ArrayList(firstDepartments), TabSelectContract.TabType.TYPE_DEPARTMENT);
        // The window now exists, so this call shows it instead of requesting the list again.
        showTabPopup(TabSelectContract.TabType.TYPE_DEPARTMENT);
    }

    @Override
    public void showCities(List<NewCity> cities) {
        if (cities == null || cities.isEmpty())
            return;
        createTabPopup(new ArrayList(cities), TabSelectContract.TabType.TYPE_SORT_CITY);
        showTabPopup(TabSelectContract.TabType.TYPE_SORT_CITY);
    }

    private void createTabPopup(List<TabSelectContract.FirstTabItem> cities, TabSelectContract.TabType type) {
        // An existing window is kept, and the new list is then ignored. A new window is seeded
        // with the current selection, registered in its field, and clears the tab highlight when
        // dismissed.
        TabSelectPopWindow window = getTabPopup(type);
        TabSelectContract.FirstTabItem firstTabItem = getTabItemData(type);
        TabSelectContract.SecondaryTabItem secondaryTabItem = getSecondaryTabSelection(type);
        if (window == null) {
            window = new TabSelectPopWindow(getActivity(), this
                    , cities, firstTabItem == null ? null : firstTabItem.getFirstTabSelectId(), secondaryTabItem == null ? null : secondaryTabItem.getSecondaryTabSelectId()
                    , type);
            window.setOnDismissListener(() -> {
                onTabDismissed(type);
            });
            setTabPopup(type, window);
        }
    }

    private void onTabDismissed(TabSelectContract.TabType type) {
        setTabHighlight(type, false);
    }

    @Override
    public void showDoctors(DoctorList doctorList) {
        // doctorList is dereferenced without a null check, so the presenter must never pass null.
        AnalyticsEvents.trackSearch(activity, R.string.searchresultPage, 1);
        List<DoctorInfo> pageDoctors = doctorList.getList();
        this.aggregation = doctorList.getAggregation();
        // A first-page response replaces the list, and later pages append to it. For example, page
        // 1 returning 10 gives 10 rows and sets page 2, and page 2 returning 4 gives 14 rows and
        // disables load-more.
        if (searchParams.getPage() == FIRST_PAGE)
            this.doctors.clear();
        if (pageDoctors != null && pageDoctors.size() > 0)
            this.doctors.addAll(pageDoctors);
        doctorAdapter.setData(doctors);

        // An empty result shows the empty state without a retry button, but updateLoadMoreState
        // still runs.
        if (doctors == null || doctors.size() == 0) {
            progressBar.loadEmptyWithoutRepeatBT("暂无相关医生", R.mipmap.mi_doctorlist_empty);
        } else {
            progressBar.loadSuccess();
        }
        updateLoadMoreState(pageDoctors);
        hideRefreshing();
    }

    @Override
    public void initView() {
        if (getArguments() == null)
            return;
        // The department is read from the arguments as a cast object. It drives the tab label and
        // the popup's initial selection, not the query.
        firstDepartment = (FirstDepartment) getArguments().get(FIRST_DEPARTMENT_KEY);
    }

    public void refreshFilterState() {
        // The filter tab is highlighted when a price scope, any doctor level or any hospital rank
        // is set.
        if (!TextUtils.isEmpty(searchParams.getPriceScope())
                || (searchParams.getDoctorLevels() != null && searchParams.getDoctorLevels().length > 0)
                || (searchParams.getHospitalRanks() != null && searchParams.getHospitalRanks().length > 0)) {
            mallSaleAmountTV.setTextColor(ContextCompat.getColor(activity, R.color.mi_color_1e9bff));
            mallSaleAmountIV.setImageResource(R.mipmap.mi_icon_filter);
        } else {
            mallSaleAmountTV.setTextColor(ContextCompat.getColor(activity, R.color.mi_color_303133));
            mallSaleAmountIV.setImageResource(R.mipmap.mi_icon_filter_default);
        }
    }

    private void refreshCityName() {
        // This works like refreshDepartmentName: the city name if the city has a code, then the
        // province name, then the "all regions" label, cut to 4 characters.
        String title = null;
        if (cityInfo != null && !TextUtils.isEmpty(cityInfo.getCode())) {
            title = cityInfo.getName();
        } else if (city != null) {
            title = city.getName();
        }
        if (title == null || TextUtils.isEmpty(title))
            title = "全部省市";
        if (title.length() > 4)
            title = title.substring(0, 4);
        mallSortCityTV.setText(title);
    }

    @Override
    public DoctorSearchContract.DoctorSearchPresenter createPresenter() {
        return new DoctorListPresenter(activity, this);
    }

    @Override
    public void onDestroyView() {
        if (departmentPopWindow != null) {
            departmentPopWindow.unbindViews();
            departmentPopWindow = null;
        }
        if (cityPopWindow != null) {
            cityPopWindow.unbindViews();
            cityPopWindow = null;
        }
        super.onDestroyView();
    }

    public interface Callback {
        void onCallback();
    }
}
