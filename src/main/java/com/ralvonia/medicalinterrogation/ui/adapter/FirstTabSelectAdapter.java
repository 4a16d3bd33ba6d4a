/*
 * Shows first-level tab choices in a RecyclerView and tracks which one is selected. One
 * selectedIndex is shared by binding, clicks and the public getters. bindItem paints the selected
 * row white and bold with its label visible, and every other row grey. A click moves the index,
 * rebinds the old and new rows and reports the item to OnSelectListener. Flagged city-sort names
 * are cut to maxNameLength, which the first ViewHolder derives from itemWidth.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.context.ContextManager;
import app.interrogation.adapter.RecyclerListAdapter;
import app.interrogation.contract.TabSelectContract.FirstTabItem;
import app.interrogation.contract.TabSelectContract.TabType;
import app.util.ScreenUtils;

import java.util.List;

public class FirstTabSelectAdapter extends RecyclerListAdapter<FirstTabSelectAdapter.ViewHolder, FirstTabItem> {
    private OnSelectListener listener;
    /**
     * Starts at 0, so the first item counts as selected until selectById or a click changes it.
     */
    private int selectedIndex;
    private TabType sortType;
    private int maxNameLength;
    private int itemWidth;

    public FirstTabSelectAdapter(List<FirstTabItem> items, TabType type, OnSelectListener listener) {
        this.listener = listener;
        this.items = items;
        this.sortType = type;
        // Integer division runs first: a 1080 px wide screen gives 1080 / 9 * 4 = 480, minus the
        // pixel value of 4 dp, e.g. 468 if that is 12 px.
        this.itemWidth = ContextManager.getContext().getResources().getDisplayMetrics().widthPixels / 9 * 4 - ScreenUtils.dpToPx(ContextManager.getContext(), 4.0F);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_department;
    }

    @Override
    public ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindItem(ViewHolder holder, FirstTabItem item, int position) {
        if (selectedIndex == position) {
            holder.nameTV.setBackgroundColor(Color.WHITE);
            holder.nameTV.setTextColor(ContextCompat.getColor(context, R.color.mi_color_303133));
            holder.nameTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.selectLabelView.setVisibility(View.VISIBLE);
        } else {
            holder.nameTV.setBackgroundColor(ContextCompat.getColor(context, R.color.mi_color_f5f7fa));
            holder.nameTV.setTextColor(ContextCompat.getColor(context, R.color.mi_color_606266));
            holder.nameTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.selectLabelView.setVisibility(View.GONE);
        }
        String tabSelectName;
        if (item.isShowFlag() && TabType.TYPE_SORT_CITY.equals(sortType)) {
            tabSelectName = item.getFirstTabSelectName();
            // With maxNameLength 5, an 8-character name keeps its first 3 characters plus "...". A
            // 5-character name stays whole. Values of 2 or less skip cutting, so substring never
            // gets a negative end.
            if (!TextUtils.isEmpty(tabSelectName) && maxNameLength > 2 && maxNameLength < tabSelectName.length()) {
                tabSelectName = tabSelectName.substring(0, maxNameLength - 2) + "...";
            }
            tabSelectName += ContextManager.getContext().getResources().getString(R.string.mi_first_tab_select_flag);
            holder.nameTV.setText(Html.fromHtml(tabSelectName));
        } else {
            holder.nameTV.setText(item.getFirstTabSelectName());
        }

    }

    public FirstTabItem getSelectedItem() {
        return items.get(selectedIndex);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * A null or empty id resets to the first item. An unmatched id keeps the old selection, and
     * with duplicate ids the first match wins. No notify call is made, so visible rows keep their
     * old highlight until rebound.
     */
    public void selectById(String id) {
        if (TextUtils.isEmpty(id)) {
            selectedIndex = 0;
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i).getFirstTabSelectId(), id)) {
                selectedIndex = i;
                break;
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.selectLabelView)
        public View selectLabelView;
        @BindView(R2.id.name)
        public TextView nameTV;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Measured only while the value is 0: itemWidth 468 and a 42 px text size give (int)
            // 11.14 - 6 = 5 characters.
            if (maxNameLength == 0) {
                maxNameLength = (int) (itemWidth / nameTV.getTextSize()) - 6;
            }
            v.setOnClickListener(this::onItemClick);
        }

        @SensorsDataInstrumented
        private void onItemClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            int lastSelectedIndex = selectedIndex;
            selectedIndex = getAdapterPosition();
            // The old row is notified so it loses the highlight and the new one so it gains it.
            // Because the index is updated first, the listener's getSelectedIndex already returns
            // the new row.
            notifyItemChanged(lastSelectedIndex);
            listener.onSelect(items.get(selectedIndex));
            notifyItemChanged(selectedIndex);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }

    public interface OnSelectListener {
        void onSelect(FirstTabItem item);
    }
}
