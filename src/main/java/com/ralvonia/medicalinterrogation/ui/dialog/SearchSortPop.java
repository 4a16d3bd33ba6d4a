/*
 * Shows a drop-down popup with six fixed sort options for a doctor search and pre-selects the
 * option matching the shared SearchDoctorParams. When the user picks an option, it writes the
 * choice back into those params. Price sorts are stored as a "true"/"false" string in priceSort
 * and all other sorts as an int in sort, and choosing one kind clears the other. Subclasses
 * implement onSortChosen. It receives (true, item) after a pick, or (false, null) when the popup
 * is dismissed any other way. initData runs from the constructor and configures sortRV there.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.net.model.SearchDoctorParams;
import com.ralvonia.medicalinterrogation.net.model.SortParam;

import app.analytics.AnalyticsEvents;
import app.interrogation.adapter.SortParamAdapter;
import app.picker.adapter.DividerDecorations;
import app.util.ScreenUtils;
import interrogation.popup.BasePopupWindow;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchSortPop extends BasePopupWindow {

    private Context mContext;
    /**
     * Supplied by the caller and mutated in place on selection, so the caller sees the new sort
     * values by the time onSortChosen runs.
     */
    private SearchDoctorParams mParams;
    @BindView(R2.id.sortRV)
    public RecyclerView sortRV;
    /**
     * List order matters: click positions 0 to 5 map to sort values 1 to 6, and the price entries
     * sit at indices 4 and 5.
     */
    private List<SortParam> mSortParams;
    private SortParamAdapter mAdapter;


    public SearchSortPop(Context context, SearchDoctorParams params) {
        super(context);
        mContext = context;
        mParams = params;
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_search_news_sort;
    }

    /**
     * This override reports no change on every ordinary dismissal. The item-click path calls
     * super.dismiss instead, so that a selection does not first trigger this false callback.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        onSortChosen(false, null);
    }

    @Override
    public void initData() {
        mSortParams = new ArrayList<>();
        mSortParams.add(new SortParam("综合排序", 1));
        mSortParams.add(new SortParam("咨询人次", 2));
        mSortParams.add(new SortParam("好评", 3));
        mSortParams.add(new SortParam("接诊速度", 4));
        mSortParams.add(new SortParam("低价优先", 5));
        mSortParams.add(new SortParam("高价优先", 6));

        // An empty or null priceSort selects neither price entry. Boolean.parseBoolean is true
        // only for "true" in any case, so "true" selects index 4 (value 5). Any other text, for
        // example "yes", selects index 5 (value 6).
        if (TextUtils.isEmpty(mParams.getPriceSort())) {
            mSortParams.get(4).setSelected(false);
            mSortParams.get(5).setSelected(false);
        } else if (Boolean.parseBoolean(mParams.getPriceSort())) {
            mSortParams.get(4).setSelected(true);
            mSortParams.get(5).setSelected(false);
        } else {
            mSortParams.get(4).setSelected(false);
            mSortParams.get(5).setSelected(true);
        }
        // Price sort entries (5, 6) are selected by the price sort flag above
        for (SortParam sortParam : mSortParams) {
            if (sortParam.getValue() == 5 || sortParam.getValue() == 6) {
                continue;
            }
            // With a null sort, every non-price entry is cleared. Otherwise only the entry whose
            // value equals the sort is selected; for example, sort 3 marks the third entry. A
            // price entry and a regular entry can both show as selected if the params hold both
            // values.
            if (mParams.getSort() == null) {
                sortParam.setSelected(false);
            } else {
                sortParam.setSelected(sortParam.getValue() == mParams.getSort());
            }
        }

        mAdapter = new SortParamAdapter(mContext, mSortParams);
        sortRV.setLayoutManager(new LinearLayoutManager(mContext));
        // A divider of 0.5dp is drawn between rows.
        sortRV.addItemDecoration(new DividerDecorations(mContext,
                0,
                ScreenUtils.dpToPx(mContext, 0.5f),
                ContextCompat.getColor(mContext, R.color.mi_color_ebebeb)));
        sortRV.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((view, view1, holder, position, item) -> {
            // super.dismiss closes the window without the overridden dismiss, so only the true
            // callback below fires.
            super.dismiss();
            // Each position logs its label to two analytics events. Positions outside 0 to 5 log
            // nothing here.
            switch (position) {
                case 0:
                    AnalyticsEvents.trackDoctorListClick(mContext, R.string.select_sort_item_b, "综合排序");
                    AnalyticsEvents.trackSearchResultClick(mContext, R.string.filterCondition, "综合排序");
                    break;
                case 1:
                    AnalyticsEvents.trackDoctorListClick(mContext, R.string.select_sort_item_b, "咨询人数");
                    AnalyticsEvents.trackSearchResultClick(mContext, R.string.filterCondition, "咨询人数");
                    break;
                case 2:
                    AnalyticsEvents.trackDoctorListClick(mContext, R.string.select_sort_item_b, "好评");
                    AnalyticsEvents.trackSearchResultClick(mContext, R.string.filterCondition, "好评");
                    break;
                case 3:
                    AnalyticsEvents.trackDoctorListClick(mContext, R.string.select_sort_item_b, "接诊速度");
                    AnalyticsEvents.trackSearchResultClick(mContext, R.string.filterCondition, "接诊速度");
                    break;
                case 4:
                    AnalyticsEvents.trackDoctorListClick(mContext, R.string.select_sort_item_b, "低价优先");
                    AnalyticsEvents.trackSearchResultClick(mContext, R.string.filterCondition, "低价优先");
                    break;
                case 5:
                    AnalyticsEvents.trackDoctorListClick(mContext, R.string.select_sort_item_b, "高价优先");
                    AnalyticsEvents.trackSearchResultClick(mContext, R.string.filterCondition, "高价优先");
                    break;
            }
            SortParam param = mSortParams.get(position);
            // For example, position 4 sets sort to null and priceSort to "true". Position 2 sets
            // priceSort to null and sort to 3, the value of the third entry.
            if (position == 4) {
                mParams.setSort(null);
                mParams.setPriceSort(Boolean.toString(true));
            } else if (position == 5) {
                mParams.setSort(null);
                mParams.setPriceSort(Boolean.toString(false));
            } else {
                mParams.setPriceSort(null);
                mParams.setSort(param.getValue());
            }
            if (param != null) {
                // Logs the chosen label together with the current search keyword.
                AnalyticsEvents.trackSearchResultClickWithKey(mContext, R.string.select_sort_item_c, param.getText(), mParams.getKeyword());
            }
            onSortChosen(true, param);
        });
    }

    @Override
    public void showAt(View v) {
        // Anchors the popup as a drop-down below v.
        showAsDropDown(v);
    }

    @OnClick(R2.id.outerLL)
    public void onClick() {
        dismiss();
    }

    public abstract void onSortChosen(boolean isChanged, SortParam currSortParam);
}
