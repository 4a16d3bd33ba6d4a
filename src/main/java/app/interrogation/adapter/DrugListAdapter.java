/*
 * Renders a prescription's drugs as numbered rows. Each row shows a comma-separated summary of
 * name, packing and amount with unit, plus the description, or the dosage when there is no
 * description, in an expandable text view. The expand or collapse state of each row is stored in
 * expandStates by row position. The expand and shrink callbacks write it, using the position kept
 * in the view's tag, and convert reads it back so a row keeps its state when it is bound again.
 * The measured text width is cached in textWidth after the first layout.
 */
package app.interrogation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.ElectronicMedicalPrescriptionDrugInfo;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

public class DrugListAdapter extends BaseListAdapter<ElectronicMedicalPrescriptionDrugInfo.ListBean.DrugListBean> implements ExpandableTextView.OnExpandListener {
    /**
     * SparseArray比HashMap更省内存，在某些条件下性能更好，
     * 只能存储key为int类型的数据，用来存放药品描述的展开/收起的状态。
     */
    private SparseArray<Integer> expandStates = new SparseArray<Integer>();
    /**
     * Width of the description view in pixels, 0 until the first row has been laid out and
     * measured.
     */
    private int textWidth;

    public DrugListAdapter(Context context, List<ElectronicMedicalPrescriptionDrugInfo.ListBean.DrugListBean> data) {
        super(context, R.layout.recycle_item_electronic_medical_record_detail_drug_list, data);
    }

    @Override
    public void convert(final BaseViewHolder holder,
                        ElectronicMedicalPrescriptionDrugInfo.ListBean.DrugListBean item,
                        int position) {
        String drugName = buildDrugSummary(item);
        // Numbering is 1-based, so row 0 starts with "1、" before the summary.
        holder.setText(R.id.drugNameTV, (position + 1) + "、" + drugName);

        if (textWidth == 0) {
            // The width is known only after layout, so it is read in a posted runnable; rows bound
            // before that pass 0 to updateForRecyclerView.
            holder.getView(R.id.instructionsForUseTV).post(new Runnable() {
                @Override
                public void run() {
                    textWidth = holder.getView(R.id.instructionsForUseTV).getWidth();
                }
            });
        }

        ExpandableTextView expandableTextView = holder.getView(R.id.instructionsForUseTV);
        // The tag carries the row position so the shared onExpand and onShrink callbacks know
        // which entry to update.
        expandableTextView.setTag(position);
        expandableTextView.setExpandListener(this);
        // A row that has never been expanded or shrunk has no entry and falls back to state 0.
        Integer expandState = expandStates.get(position);
        expandableTextView.updateForRecyclerView(item.getDesInfo(), textWidth, expandState == null ? 0 : expandState);
        // When the description is empty, the dosage is shown instead.
        if (!TextUtils.isEmpty(item.getDesInfo())) {
            holder.setText(R.id.instructionsForUseTV, item.getDesInfo());
        } else {
            holder.setText(R.id.instructionsForUseTV, item.getDosage());
        }
    }

    private String buildDrugSummary(ElectronicMedicalPrescriptionDrugInfo.ListBean.DrugListBean item) {
        //按中文格式形成药品名信息
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(item.getProductName())) {
            stringBuilder.append(item.getProductName());
            stringBuilder.append("，");
        }

        if (!TextUtils.isEmpty(item.getPacking())) {
            stringBuilder.append(item.getPacking());
            stringBuilder.append("，");
        }

        // The amount and unit are concatenated; for example, amount 2 and unit "盒" give "2盒", so
        // the builder holds "name，packing，2盒，".
        stringBuilder.append(item.getAmount() + item.getUnit());
        stringBuilder.append("，");

        String result = stringBuilder.toString();
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        // Drops the trailing "，", so "A，B，2盒，" becomes "A，B，2盒".
        return result.substring(0, result.length() - 1);
    }


    @Override
    public void onExpand(ExpandableTextView expandableTextView) {
        Object object = expandableTextView.getTag();
        // A tag that is not an Integer is ignored and no state is stored.
        if (object != null && object instanceof Integer) {
            expandStates.put((Integer) object, expandableTextView.getExpandState());
        }
    }

    @Override
    public void onShrink(ExpandableTextView expandableTextView) {
        Object object = expandableTextView.getTag();
        if (object != null && object instanceof Integer) {
            expandStates.put((Integer) object, expandableTextView.getExpandState());
        }
    }
}
