/*
 * Lists a prescription's drugs, each row a numbered summary line plus a collapsible usage text.
 * Expand state is kept per adapter position: convert tags the ExpandableTextView with its position
 * and registers this adapter as its listener, onExpand and onShrink store the view's state under
 * that tag, and the next bind for that position passes it back to updateForRecyclerView.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.ElectronicMedicalPrescriptionDrugInfo;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 病历详情-处方信息-药品列表
 */
public class ElectronicMedicalRecordDetailsDrugAdapter extends CommonAdapter<ElectronicMedicalPrescriptionDrugInfo.ListBean.DrugListBean> implements ExpandableTextView.OnExpandListener {
    /**
     * Maps adapter position to the state last reported by its ExpandableTextView; positions never
     * toggled are absent and are read as 0.
     */
    private SparseArray<Integer> expandStates = new SparseArray<>();
    /**
     * Pixel width of the usage text view, 0 until the first posted measurement runs, then shared
     * by all rows.
     */
    private int itemWidth;

    protected ElectronicMedicalRecordDetailsDrugAdapter(Context context, List<ElectronicMedicalPrescriptionDrugInfo.ListBean.DrugListBean> datas) {
        super(context, R.layout.recycle_item_electronic_medical_record_detail_drug_list, datas);
    }

    @Override
    public void onExpand(ExpandableTextView view) {
        Object tag = view.getTag();
        // Views without an Integer tag are ignored, so only views set up by convert are recorded.
        if (tag != null && tag instanceof Integer) {
            expandStates.put((Integer) tag, view.getExpandState());
        }
    }


    @Override
    public void onShrink(ExpandableTextView view) {
        Object tag = view.getTag();
        if (tag != null && tag instanceof Integer) {
            expandStates.put((Integer) tag, view.getExpandState());
        }
    }

    @Override
    protected void convert(final ViewHolder holder, ElectronicMedicalPrescriptionDrugInfo.ListBean.DrugListBean datas, final int position) {
        holder.setText(R.id.drugNameTV, (position + 1) + "、" + formatDrugInfo(datas));
        // The width is read in a posted Runnable because a view has no width before layout; rows
        // bound before it runs receive 0.
        if (itemWidth == 0) {
            holder.getView(R.id.instructionsForUseTV).post(new Runnable() {
                @Override
                public void run() {
                    itemWidth = holder.getView(R.id.instructionsForUseTV).getWidth();
                }
            });
        }
        ExpandableTextView etvDrugDes = (ExpandableTextView) holder.getView(R.id.instructionsForUseTV);
        etvDrugDes.setTag(position);
        etvDrugDes.setExpandListener(this);
        Integer integer = expandStates.get(position);
        etvDrugDes.updateForRecyclerView(datas.getDesInfo(), itemWidth, integer == null ? 0 : integer);
        // The usage text shows getDesInfo when it is non-empty and falls back to getDosage
        // otherwise.
        if (!TextUtils.isEmpty(datas.getDesInfo())) {
            holder.setText(R.id.instructionsForUseTV, datas.getDesInfo());
        } else {
            holder.setText(R.id.instructionsForUseTV, datas.getDosage());
        }
    }

    /**
     * 格式化药品信息
     */
    private String formatDrugInfo(ElectronicMedicalPrescriptionDrugInfo.ListBean.DrugListBean drug) {
        // Joins product name and packing, each only when non-empty, plus amount and unit, with
        // full-width commas, then drops the trailing comma; e.g. name A, empty packing, amount 2
        // and unit 盒 give "A，2盒".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(drug.getProductName())) {
            sb.append(drug.getProductName());
            sb.append("，");
        }
        if (!TextUtils.isEmpty(drug.getPacking())) {
            sb.append(drug.getPacking());
            sb.append("，");
        }

        sb.append(drug.getAmount() + drug.getUnit()).append("，");

        String s = sb.toString();
        if (TextUtils.isEmpty(s)) return "";

        return s.substring(0, s.length() - 1);
    }
}
