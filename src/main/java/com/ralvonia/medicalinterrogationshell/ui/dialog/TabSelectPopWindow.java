/*
 * Shows a two-column drop-down picker: the left RecyclerView lists first-level tabs, the right one
 * lists the sub-tabs of the selected first tab, and picking a sub-tab hands the pair to
 * SearchDoctorResultFragment and closes the window. The constructor builds and seeds both adapters
 * before initViews inflates the layout and attaches them. The right column's items are swapped
 * only when a first-tab id differs from the secondary adapter's filterName, which the constructor
 * and showWithSelection keep set to the current first-tab id. showWithSelection reuses one window,
 * re-syncing both selections and scrolling each list to its selected row.
 */
package com.ralvonia.medicalinterrogationshell.ui.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.entity.CityInfo;
import com.ralvonia.medicalinterrogation.entity.NewCity;
import com.ralvonia.medicalinterrogation.net.model.FirstDepartment;
import com.ralvonia.medicalinterrogation.net.model.SecondaryDepartment;
import com.ralvonia.medicalinterrogation.ui.adapter.FirstTabSelectAdapter;
import com.ralvonia.medicalinterrogation.ui.adapter.SecondaryTabSelectAdapter;
import com.ralvonia.medicalinterrogationshell.ui.fragment.SearchDoctorResultFragment;

import app.context.ContextManager;
import app.interrogation.contract.TabSelectContract.FirstTabItem;
import app.interrogation.contract.TabSelectContract.SecondaryTabItem;
import app.interrogation.contract.TabSelectContract.TabType;
import app.analytics.AnalyticsEvents;

import java.util.List;

public class TabSelectPopWindow extends PopupWindow {

    private Unbinder mUnBinder;

    @BindView(R2.id.first_department)
    public RecyclerView firstTabSelectRV;
    @BindView(R2.id.secondary_department)
    public RecyclerView secondaryTabSelectRV;

    private FirstTabSelectAdapter firstTabSelectAdapter;
    private SecondaryTabSelectAdapter secondaryTabSelectAdapter;

    private TabType selectTabType;

    /**
     * Row-count threshold for scrollToPosition: lists shorter than this are not scrolled, and
     * positions within the last this-many rows scroll to the end instead of to the top.
     */
    private static final int MAX_ITEM_COUNT = 6;

    public TabSelectPopWindow(Context context, SearchDoctorResultFragment searchDoctorResultFragment, List<FirstTabItem> firstTabList, String selectFirstTabId, String selectSecondaryTabId, TabType type) {
        super(context);
        selectTabType = type;
        firstTabSelectAdapter = new FirstTabSelectAdapter(firstTabList, type, firstTabItem -> onFirstTabSelected(type, context, firstTabItem));
        // Seeds the left column's selection first, because the next lines read the selected first
        // tab to fill the right column.
        firstTabSelectAdapter.selectById(selectFirstTabId);
        secondaryTabSelectAdapter = new SecondaryTabSelectAdapter(type, actionModel -> onSecondaryTabSelected(type, context, searchDoctorResultFragment, actionModel));
        // filterName records which first tab the right column's items belong to;
        // onFirstTabSelected and showWithSelection compare against it to avoid reloading the same
        // list.
        secondaryTabSelectAdapter.setFilterName(selectFirstTabId);
        secondaryTabSelectAdapter.setItems(firstTabSelectAdapter.getSelectedItem().getSubTabSelect());
        secondaryTabSelectAdapter.updateSelection(selectFirstTabId, selectSecondaryTabId);
        // Must follow the adapter setup, since initViews attaches both adapters to their
        // RecyclerViews.
        initViews();
    }

    private void scrollFirstTabToSelected() {
        int position = firstTabSelectAdapter.getSelectedIndex();
        scrollToPosition(firstTabSelectRV, position, firstTabSelectAdapter.getItemCount());
    }

    private void onFirstTabSelected(TabType type, Context context, FirstTabItem selectedItem) {
        if (TabType.TYPE_DEPARTMENT.equals(type)) {
            AnalyticsEvents.trackDoctorListClick(context, R.string.select_first_department_b, selectedItem.getFirstTabSelectName());
        }
        // Tapping the first tab whose items are already shown does nothing more, so the right
        // column keeps its items and selection.
        if (!TextUtils.equals(selectedItem.getFirstTabSelectId(), secondaryTabSelectAdapter.filterName)) {
            secondaryTabSelectAdapter.setFilterName(selectedItem.getFirstTabSelectId());
            secondaryTabSelectAdapter.setItems(selectedItem.getSubTabSelect());
            // After the swap, if the secondary adapter still reports a selection, that row is
            // redrawn and scrolled into view.
            if (secondaryTabSelectAdapter.isSelected()) {
                secondaryTabSelectAdapter.notifyItemChanged(secondaryTabSelectAdapter.getSelectedPosition());
                scrollSecondaryToSelected();
            }
        }
    }

    private void onSecondaryTabSelected(TabType tabType, Context context, SearchDoctorResultFragment searchDoctorResultFragment, SecondaryTabItem selectSecondaryTab) {
        // The chosen sub-tab is paired with the first tab selected on the left; the analytics
        // label joins their names with a hyphen, as in "A-B".
        FirstTabItem firstTabItem = firstTabSelectAdapter.getSelectedItem();
        if (TabType.TYPE_DEPARTMENT.equals(tabType)) {
            AnalyticsEvents.trackDoctorListClick(context, R.string.select_second_department_b,
                    firstTabItem.getFirstTabSelectName() + "-" + selectSecondaryTab.getSecondaryTabSelectName());
            selectDepartment(searchDoctorResultFragment, selectSecondaryTab, firstTabItem);
        } else if (TabType.TYPE_SORT_CITY.equals(tabType)) {
            selectCity(searchDoctorResultFragment, selectSecondaryTab, firstTabItem);
        }
        dismiss();
    }

    /**
     * With six or more rows, a position earlier than count minus six is pinned to the top;
     * otherwise the list scrolls to its last row. Example with 10 rows: position 2 is below 4, so
     * row 2 goes to the top; position 7 is not, so the list scrolls to row 9. Lists with fewer
     * than six rows are left as they are.
     */
    private void scrollToPosition(RecyclerView currentRV, int position, int adapterCount) {
        if (adapterCount < MAX_ITEM_COUNT) {
            return;
        }
        if (position < adapterCount - MAX_ITEM_COUNT) {
            RecyclerView.LayoutManager layoutManager = currentRV.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
            }
        } else {
            currentRV.scrollToPosition(adapterCount - 1);
        }
    }

    private void scrollSecondaryToSelected() {
        // Skipped when no sub-tab is selected, so getSelectedPosition is read only when there is a
        // selection.
        if (secondaryTabSelectAdapter.isSelected()) {
            int position = secondaryTabSelectAdapter.getSelectedPosition();
            scrollToPosition(secondaryTabSelectRV, position, secondaryTabSelectAdapter.getItemCount());
        }
    }

    /**
     * Narrows the generic tab items to the city types; an item of any other class is passed to
     * applyCityFilter as null instead of failing a cast.
     */
    private void selectCity(SearchDoctorResultFragment searchDoctorResultFragment, SecondaryTabItem selectSecondaryTab, FirstTabItem selectFirstTab) {
        NewCity firstCity = null;
        CityInfo selectCity = null;
        if (selectFirstTab instanceof NewCity) {
            firstCity = (NewCity) selectFirstTab;
        }
        if (selectSecondaryTab instanceof CityInfo) {
            selectCity = (CityInfo) selectSecondaryTab;
        }
        searchDoctorResultFragment.applyCityFilter(firstCity, selectCity);
    }

    /**
     * Same narrowing as selectCity, for FirstDepartment and SecondaryDepartment, before calling
     * applyDepartmentFilter.
     */
    private void selectDepartment(SearchDoctorResultFragment searchDoctorResultFragment, SecondaryTabItem selectSecondaryTab, FirstTabItem selectFirstTab) {
        FirstDepartment firstDepartment = null;
        SecondaryDepartment secondaryDepartment = null;
        if (selectFirstTab instanceof FirstDepartment) {
            firstDepartment = (FirstDepartment) selectFirstTab;
        }
        if (selectSecondaryTab instanceof SecondaryDepartment) {
            secondaryDepartment = (SecondaryDepartment) selectSecondaryTab;
        }
        searchDoctorResultFragment.applyDepartmentFilter(firstDepartment, secondaryDepartment);
    }

    /**
     * Can be called more than once: the field is nulled after the first unbind, because a second
     * unbind on the binding throws IllegalStateException.
     */
    public void unbindViews() {
        if (mUnBinder != null) {
            mUnBinder.unbind();
            mUnBinder = null;
        }
    }

    public void initViews() {
        View firstLevelView = LayoutInflater.from(ContextManager.getContext()).inflate(R.layout.pop_search_department, null);
        // Binding assigns the RecyclerView fields, so it must run before they are used below.
        mUnBinder = ButterKnife.bind(this, firstLevelView);
        setContentView(firstLevelView);
        setFocusable(true);//设置获取焦点
        setOutsideTouchable(true);//设置点击周边消失
        setBackgroundDrawable(new ColorDrawable(0));//设置后点击返回键后才会消失
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        firstTabSelectRV.setLayoutManager(new LinearLayoutManager(ContextManager.getContext()));
        firstTabSelectRV.setAdapter(firstTabSelectAdapter);
        secondaryTabSelectRV.setLayoutManager(new LinearLayoutManager(ContextManager.getContext()));
        secondaryTabSelectRV.setAdapter(secondaryTabSelectAdapter);
    }

    /**
     * The annotation makes a tap on the container view close the popup; the override itself only
     * calls through.
     */
    @OnClick(R2.id.container)
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * For each adapter, the selected row is redrawn before and after the selection changes, so
     * both the old row and the new row update. The right column's items are replaced only when
     * firstTabId differs from filterName; otherwise subTabSelect is ignored.
     */
    public void showWithSelection(View targetView, List<SecondaryTabItem> subTabSelect, String firstTabId, String secondaryTabId) {
        firstTabSelectAdapter.notifyItemChanged(firstTabSelectAdapter.getSelectedIndex());
        firstTabSelectAdapter.selectById(firstTabId);
        firstTabSelectAdapter.notifyItemChanged(firstTabSelectAdapter.getSelectedIndex());
        if (!TextUtils.equals(firstTabId, secondaryTabSelectAdapter.filterName)) {
            secondaryTabSelectAdapter.setFilterName(firstTabId);
            secondaryTabSelectAdapter.setItems(subTabSelect);
        }
        secondaryTabSelectAdapter.notifyItemChanged(secondaryTabSelectAdapter.getSelectedPosition());
        secondaryTabSelectAdapter.updateSelection(firstTabId, secondaryTabId);
        secondaryTabSelectAdapter.notifyItemChanged(secondaryTabSelectAdapter.getSelectedPosition());
        // Scrolling comes after showing, so the lists belong to a showing window when they are
        // positioned.
        showAsDropDown(targetView);
        scrollFirstTabToSelected();
        scrollSecondaryToSelected();
    }

    /**
     * From API 24 (N) up, the height becomes the screen height minus the anchor's bottom edge in
     * screen coordinates, so the window covers only the area below the anchor. For example, a 2000
     * px screen with the anchor ending at 400 gives 1600. Older versions keep the MATCH_PARENT
     * height from initViews.
     */
    @Override
    public void showAsDropDown(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int h = view.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(view);
    }

}
