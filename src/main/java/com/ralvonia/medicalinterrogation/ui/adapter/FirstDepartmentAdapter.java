/*
 * Shows first-level departments with one row highlighted, tracked by selectedPosition. bindItem
 * styles each row from that index. A click moves the index, redraws the old and new rows, and
 * tells the listener. setSelectedById lets the caller preselect a department by its ID.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.FirstDepartment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.interrogation.adapter.RecyclerListAdapter;

import java.util.List;

public class FirstDepartmentAdapter extends RecyclerListAdapter<FirstDepartmentAdapter.ViewHolder, FirstDepartment> {

    private DepartmentSelectListener listener;

    /**
     * Starts at 0, so the first department is highlighted until another is chosen.
     * getSelectedDepartment therefore needs a non-empty list.
     */
    private int selectedPosition;

    public FirstDepartmentAdapter(List<FirstDepartment> items, DepartmentSelectListener listener) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_department;
    }

    @Override
    public void bindItem(ViewHolder viewHolder, FirstDepartment item, int position) {
        // Background, colour, weight and marker are set in both branches, so a recycled row never
        // keeps another item's highlight.
        if (selectedPosition == position) {
            viewHolder.name.setBackgroundColor(Color.WHITE);
            viewHolder.name.setTextColor(ContextCompat.getColor(context, R.color.mi_color_303133));
            viewHolder.name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHolder.selectLabelView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.name.setBackgroundColor(ContextCompat.getColor(context, R.color.mi_color_f5f7fa));
            viewHolder.name.setTextColor(ContextCompat.getColor(context, R.color.mi_color_606266));
            viewHolder.name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            viewHolder.selectLabelView.setVisibility(View.GONE);
        }
        viewHolder.name.setText(item.getDepartmentName());
    }

    public FirstDepartment getSelectedDepartment() {
        return items.get(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    public void setSelectedById(String departmentId) {
        // A null or empty ID selects the first row, and an ID that matches nothing keeps the
        // previous selection. No rows are redrawn here, so the caller must refresh the list for
        // the highlight to move.
        if (TextUtils.isEmpty(departmentId)) {
            this.selectedPosition = 0;
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            FirstDepartment department = items.get(i);
            if (TextUtils.equals(department.getDepartmentId(), departmentId)) {
                this.selectedPosition = i;
                break;
            }
        }
    }

    /**
     * An inner class so a click can update the adapter's selectedPosition and call its notify
     * methods.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        public TextView name;

        @BindView(R.id.selectLabelView)
        public View selectLabelView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> onItemClick(v));
        }

        @SensorsDataInstrumented
        private void onItemClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The old row and the new row are both redrawn so the highlight moves. Tapping the row
            // that is already selected redraws it twice and still notifies the listener.
            int lastSelectedPosition = selectedPosition;
            selectedPosition = getAdapterPosition();
            notifyItemChanged(lastSelectedPosition);
            listener.onDepartmentSelected(items.get(selectedPosition));
            notifyItemChanged(selectedPosition);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }

    public interface DepartmentSelectListener {

        void onDepartmentSelected(FirstDepartment department);

    }

}
