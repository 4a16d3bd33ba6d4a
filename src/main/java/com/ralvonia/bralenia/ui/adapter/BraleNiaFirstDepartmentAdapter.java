/*
 * Lists first-level departments and tracks one selected row by its position. A tap moves the
 * selection, redraws the old and new rows and reports the department to the listener.
 * selectByDepartmentId sets the selection without any callback, so a previous choice can be marked
 * when the list reopens. data is the base adapter's field, filled here from the constructor.
 */
package com.ralvonia.bralenia.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvonia.bralenia.R;
import com.ralvonia.bralenia.network.module.BraleNiaFirstDepartment;

import java.util.List;

/**
 * First-level department list of the department pop window; one row is selected at a time.
 */
public class BraleNiaFirstDepartmentAdapter extends BraleNiaBaseRecyclerAdapter<BraleNiaFirstDepartmentAdapter.ViewHolder, BraleNiaFirstDepartment> {

    public interface OnDepartmentSelectedListener {
        void onDepartmentSelected(BraleNiaFirstDepartment department);
    }

    private final OnDepartmentSelectedListener listener;
    /**
     * Null means nothing is selected; otherwise it is a position into data.
     */
    private Integer selectedPosition;

    public BraleNiaFirstDepartmentAdapter(List<BraleNiaFirstDepartment> data, OnDepartmentSelectedListener listener) {
        this.data = data;
        this.listener = listener;
    }

    public Integer getSelectedPosition() {
        return selectedPosition;
    }

    public BraleNiaFirstDepartment getSelectedItem() {
        return selectedPosition == null ? null : data.get(selectedPosition);
    }

    /**
     * The first matching id wins. No match leaves the previous selection in place, and no rows are
     * redrawn, so a call made after binding shows only on the next bind.
     */
    public void selectByDepartmentId(String departmentId) {
        for (int i = 0; i < getItemCount(); i++) {
            if (TextUtils.equals(data.get(i).getDepartmentId(), departmentId)) {
                selectedPosition = i;
                return;
            }
        }
    }

    @Override
    protected void convert(ViewHolder holder, BraleNiaFirstDepartment item, int position) {
        holder.departmentTV.setText(item.getDepartmentName());
        // Comparing the Integer with an int unboxes it, so the null check has to come first.
        holder.departmentTV.setSelected(selectedPosition != null && selectedPosition == position);
        holder.itemView.setOnClickListener(v -> {
            // A row that is being removed or not yet laid out has no position, so the tap is
            // ignored.
            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            Integer old = selectedPosition;
            // The position is read at tap time, not taken from the bind, because rows may have
            // moved since they were bound.
            selectedPosition = holder.getAdapterPosition();
            // Tapping the row that is already selected redraws it twice and reports it to the
            // listener again.
            if (old != null) {
                notifyItemChanged(old);
            }
            notifyItemChanged(selectedPosition);
            listener.onDepartmentSelected(data.get(selectedPosition));
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bralenia_item_department;
    }

    @Override
    public ViewHolder getViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView departmentTV;

        ViewHolder(View itemView) {
            super(itemView);
            departmentTV = itemView.findViewById(R.id.departmentTV);
        }
    }
}
