/*
 * Binds medicine tips into list rows, each showing a product name, its dosage and its medication
 * guide from one DiseaseCourseTips.
 */
package app.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ralvonia.doctor.R;
import com.ralvonia.domain.DiseaseCourseTips;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

public class MedicineTipsAdapter extends BaseListAdapter<DiseaseCourseTips> {

    public MedicineTipsAdapter(Context context, List<DiseaseCourseTips> list) {
        super(context, R.layout.disease_course_rv_item_medicine_tips, list);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, DiseaseCourseTips diseaseCourseTips, int position) {
        // Every field is written on each call, so no text from an earlier item can remain if the
        // row is reused.
        TextView medicineNameTV = (TextView) viewHolder.getView(R.id.medicineNameTV);
        medicineNameTV.setText(diseaseCourseTips.getProductName());
        TextView dosageTV = (TextView) viewHolder.getView(R.id.dosageTV);
        dosageTV.setText(diseaseCourseTips.getDosage());
        TextView medicineGuideTV = (TextView) viewHolder.getView(R.id.medicineGuideTV);
        medicineGuideTV.setText(diseaseCourseTips.getMedicationGuide());
    }
}
