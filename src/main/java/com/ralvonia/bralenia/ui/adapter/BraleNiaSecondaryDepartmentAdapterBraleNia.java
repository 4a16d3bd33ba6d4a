/*
 * Backs the second column of a two-level department picker: the host hands it a parent id and that
 * parent's rows, and a tap records the row's department together with the parent shown at that
 * moment, redraws every row and reports the row to the listener. Because the choice is stored as a
 * pair, switching to another parent leaves it in place but unmarked, and it is marked again when
 * the same parent is shown once more.
 */
package com.ralvonia.bralenia.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.ralvonia.bralenia.R;
import com.ralvonia.bralenia.network.module.BraleNiaSecondaryDepartment;
import com.ralvonia.bralenia.ui.adapter.BraleNiaFirstDepartmentAdapter.ViewHolder;

/**
 * Second-level department list of the department pop window. It shows the sub-departments of
 * {@link #selectedParentId}; the chosen department is remembered with its parent, so it is marked
 * only while that parent's list is shown.
 */
public class BraleNiaSecondaryDepartmentAdapterBraleNia extends BraleNiaBaseRecyclerAdapter<ViewHolder, BraleNiaSecondaryDepartment> {

    public interface OnDepartmentSelectedListener {
        void onDepartmentSelected(BraleNiaSecondaryDepartment department);
    }

    private final OnDepartmentSelectedListener listener;
    public String selectedParentId;
    /**
     * Both stay null until the first tap or selectDepartment call; the null check in
     * isParentSelected keeps that state unselected even when selectedParentId is also null, since
     * TextUtils.equals treats two nulls as equal.
     */
    private String chosenParentId;
    private String chosenDepartmentId;

    public BraleNiaSecondaryDepartmentAdapterBraleNia(OnDepartmentSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedParentId(String selectedParentId) {
        this.selectedParentId = selectedParentId;
    }

    public boolean isParentSelected() {
        return chosenParentId != null && TextUtils.equals(chosenParentId, selectedParentId);
    }

    public void selectDepartment(String parentId, String departmentId) {
        chosenParentId = parentId;
        chosenDepartmentId = departmentId;
    }

    /**
     * Returns null rather than -1 when the chosen parent is not the one shown or its department is
     * not among the rows; for example, with parent A chosen and parent B shown the result is null.
     */
    public Integer getSelectedPosition() {
        if (!isParentSelected()) {
            return null;
        }
        for (int i = 0; i < getItemCount(); i++) {
            if (TextUtils.equals(data.get(i).getDepartmentId(), chosenDepartmentId)) {
                return i;
            }
        }
        return null;
    }

    @Override
    protected void convert(ViewHolder holder, BraleNiaSecondaryDepartment item, int position) {
        holder.departmentTV.setText(item.getDepartmentName());
        holder.departmentTV.setSelected(isParentSelected() && TextUtils.equals(item.getDepartmentId(), chosenDepartmentId));
        holder.itemView.setOnClickListener(v -> {
            selectDepartment(selectedParentId, item.getDepartmentId());
            // Redraws all rows so the previously marked row loses its selected state.
            notifyDataSetChanged();
            listener.onDepartmentSelected(item);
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
}
