/*
 * Lists second-level departments in a RecyclerView with one extra fixed row at position 0, so each
 * later row p shows items.get(p - 1). A row gets blue text and a visible check icon only when
 * filterName equals selectedName and p equals selectedPosition. updateSelection sets selectedName
 * and finds selectedPosition by department id. Clicks are passed to OnDepartmentSelectListener as
 * either the fixed row's object or the matching item, and the adapter does not change its own
 * selection on a click.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.interrogation.adapter.RecyclerListAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.SecondaryDepartment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @description: 二级科室适配器
 */
public class SecondaryDepartmentAdapter extends RecyclerListAdapter<SecondaryDepartmentAdapter.ViewHolder, SecondaryDepartment> {

    /**
     * 当前选择的科室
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
     * Shared object for row 0, with a null id, which is handed to the listener when that row is
     * clicked.
     */
    private final SecondaryDepartment allDepartment;

    private OnDepartmentSelectListener listener;

    public SecondaryDepartmentAdapter(OnDepartmentSelectListener listener) {
        super();
        this.allDepartment = new SecondaryDepartment(null, "全部");
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_department_second;
    }

    @Override
    public void bindItem(ViewHolder holder, SecondaryDepartment item, int position) {
        // TextUtils.equals counts two nulls as equal, so with neither name set the row at
        // selectedPosition (0 by default) is highlighted. Example: filterName and selectedName set
        // to the same name with selectedPosition 2 give row 2 the highlight and every other row
        // the grey style.
        if (TextUtils.equals(this.filterName, this.selectedName) && this.selectedPosition == position) {
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.mi_color_1f8fff));
            holder.sureIV.setVisibility(View.VISIBLE);
        } else {
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.mi_color_303133));
            holder.sureIV.setVisibility(View.GONE);
        }
        holder.name.setText(item.getDepartmentName());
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
        SecondaryDepartment item = position == 0 ? this.allDepartment : this.items.get(position - 1);
        bindItem(holder, item, position);
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    /**
     * @description: 更新选中的科室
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
        // The row index is the list index plus one because of the fixed row. Example: ids [a, b,
        // c] and id b give i = 1, so selectedPosition = 2. If no id matches, selectedPosition
        // keeps its earlier value. Nothing is notified here, so rows already bound restyle only
        // when they are rebound.
        for (int i = 0; i < this.items.size(); i++) {
            String departmentId = this.items.get(i).getDepartmentId();
            if (TextUtils.equals(departmentId, id)) {
                this.selectedPosition = i + 1;
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One more than the item count for the fixed row, so 3 items give 4 rows; with items null
        // only the fixed row exists.
        return this.items != null ? this.items.size() + 1 : 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sureIV)
        public ImageView sureIV;
        @BindView(R.id.name)
        public TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> onItemClick(view));
        }

        @SensorsDataInstrumented
        private void onItemClick(View view) {
                // getAdapterPosition can return NO_POSITION, for example for a holder being
                // removed, and such clicks are skipped; otherwise row p maps back to items.get(p -
                // 1).
                int position = getAdapterPosition();
                if (position == 0) {
                    listener.onDepartmentSelected(allDepartment);
                } else if (position != RecyclerView.NO_POSITION) {
                    listener.onDepartmentSelected(items.get(position - 1));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }

    public interface OnDepartmentSelectListener {
        void onDepartmentSelected(SecondaryDepartment secondaryDepartment);
    }
}
