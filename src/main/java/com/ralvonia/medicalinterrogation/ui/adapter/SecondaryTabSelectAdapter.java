/*
 * Shows a second-level list of TabSelectContract.SecondaryTabItem entries, reading each entry's
 * label from getSecondaryTabSelectName and its id from getSecondaryTabSelectId. Row 0 is a fixed
 * entry whose type, SecondaryDepartment or CityInfo, depends on the tab type, and each later row p
 * shows items.get(p - 1). A row is highlighted only when filterName equals selectedName and the
 * row equals selectedPosition, which updateSelection resolves by id. Clicks go to
 * OnTabSelectListener without changing the selection here.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.interrogation.adapter.RecyclerListAdapter;
import app.interrogation.contract.TabSelectContract;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.CityInfo;
import com.ralvonia.medicalinterrogation.net.model.SecondaryDepartment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @description: 二级筛选项适配器
 */
public class SecondaryTabSelectAdapter extends RecyclerListAdapter<SecondaryTabSelectAdapter.ViewHolder, TabSelectContract.SecondaryTabItem> {

    /**
     * 当前选择的名称
     */
    public String selectedName;

    /**
     * 与 selectedName 相同时才显示选中状态
     */
    public String filterName;

    /**
     * 当前选中的行
     */
    private int selectedPosition;

    /**
     * Set only for TYPE_DEPARTMENT and TYPE_SORT_CITY; for any other type it stays null, and
     * bindItem then returns early for row 0.
     */
    private TabSelectContract.SecondaryTabItem allItem;

    private OnTabSelectListener listener;

    public SecondaryTabSelectAdapter(TabSelectContract.TabType type, OnTabSelectListener listener) {
        super();
        this.listener = listener;
        // equals is called on the enum constant, so a null type matches neither branch.
        if (TabSelectContract.TabType.TYPE_DEPARTMENT.equals(type)) {
            allItem = new SecondaryDepartment(null, "全部");
        } else if (TabSelectContract.TabType.TYPE_SORT_CITY.equals(type)) {
            allItem = new CityInfo();
            ((CityInfo) allItem).setName("全部");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_department_second;
    }

    @Override
    public void bindItem(ViewHolder holder, TabSelectContract.SecondaryTabItem item, int position) {
        // A null item, such as an unset allItem on row 0, is skipped without touching the views.
        if (item == null) {
            return;
        }
        // Two null names count as equal, so with nothing set the row at selectedPosition
        // (initially 0) is highlighted.
        if (TextUtils.equals(this.filterName, this.selectedName) && this.selectedPosition == position) {
            holder.nameTV.setTextColor(ContextCompat.getColor(context, R.color.mi_color_1f8fff));
            holder.sureIV.setVisibility(View.VISIBLE);
        } else {
            holder.nameTV.setTextColor(ContextCompat.getColor(context, R.color.mi_color_303133));
            holder.sureIV.setVisibility(View.GONE);
        }
        holder.nameTV.setText(item.getSecondaryTabSelectName());
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    public boolean isSelected() {
        return TextUtils.equals(this.filterName, this.selectedName);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // 第 0 行固定为“全部”
        TabSelectContract.SecondaryTabItem item = position == 0 ? this.allItem : this.items.get(position - 1);
        bindItem(holder, item, position);
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    /**
     * @description: 更新选中项
     */
    public void updateSelection(String name, String id) {
        this.selectedName = name;
        if (TextUtils.isEmpty(name)) {
            this.selectedPosition = 0;
            return;
        }
        if (TextUtils.isEmpty(id)) {
            this.selectedPosition = 0;
            return;
        }
        if (this.items == null) {
            this.selectedPosition = 0;
            return;
        }
        // Matches on getSecondaryTabSelectId and stores index + 1 to skip the fixed row. Example:
        // ids [10, 20] with id 20 give selectedPosition 2. No match leaves the previous position,
        // and nothing is notified, so bound rows update only when rebound.
        for (int i = 0; i < this.items.size(); i++) {
            String departmentId = this.items.get(i).getSecondaryTabSelectId();
            if (TextUtils.equals(departmentId, id)) {
                this.selectedPosition = i + 1;
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds an extra row for the fixed entry, so null items still give 1 row.
        return this.items != null ? this.items.size() + 1 : 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sureIV)
        public ImageView sureIV;
        @BindView(R.id.name)
        public TextView nameTV;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> onItemClick(view));

        }

        @SensorsDataInstrumented
        private void onItemClick(View view) {

                // Clicks that get NO_POSITION, for a holder being removed or not yet laid out, are
                // ignored; a row p > 0 is sent as items.get(p - 1).
                int position = getAdapterPosition();
                if (position == 0) {
                    listener.onTabSelected(allItem);
                } else if (position != RecyclerView.NO_POSITION) {
                    listener.onTabSelected(items.get(position - 1));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }

    public interface OnTabSelectListener {
        void onTabSelected(TabSelectContract.SecondaryTabItem item);
    }
}
