/*
 * Shows each prescription as a card titled with its Chinese ordinal. Each card holds a nested list
 * of the prescription's drugs, bound by a new DrugListAdapter every time convert runs.
 */
package app.interrogation.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.ElectronicMedicalPrescriptionDrugInfo;

import app.analytics.ChineseNumbers;
import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

public class PrescriptionAdapter extends BaseListAdapter<ElectronicMedicalPrescriptionDrugInfo.ListBean> {

    public PrescriptionAdapter(Context context, List<ElectronicMedicalPrescriptionDrugInfo.ListBean> data) {
        super(context, R.layout.recycle_item_electronic_record_prescription, data);
    }

    @Override
    public void convert(BaseViewHolder holder, ElectronicMedicalPrescriptionDrugInfo.ListBean item, int position) {
        // Position 0 is titled with the Chinese numeral for 1.
        holder.setText(R.id.drugTagTV, "处方" + ChineseNumbers.toChinese(position + 1));
        RecyclerView drugRecyclerView = holder.getView(R.id.drugRV);
        // Vertical scrolling is turned off, together with nested scrolling, so the inner list
        // leaves all scrolling to the outer one.
        drugRecyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        drugRecyclerView.setNestedScrollingEnabled(false);
        drugRecyclerView.setHasFixedSize(true);
        drugRecyclerView.setFocusable(false);
        // A fresh adapter is created per bind, so expand states kept in DrugListAdapter start
        // empty each time a card is bound.
        DrugListAdapter drugListAdapter = new DrugListAdapter(context, item.getDrugList());
        drugRecyclerView.setAdapter(drugListAdapter);
    }
}
