/*
 * Binds each medicine tip into a row of a recycler list, showing product name, dosage and
 * medication guidance. Layout and recycling come from the shared recycler CommonAdapter
 * superclass.
 */
package com.ralvonia.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ralvonia.doctor.R;
import com.ralvonia.domain.DiseaseCourseTips;

import java.util.List;

public class DiseaseCourseMedicineTipsAdapter extends com.ralvonia.ui.widget.recyclerview.CommonAdapter<DiseaseCourseTips> {

    public DiseaseCourseMedicineTipsAdapter(Context context, List<DiseaseCourseTips> data) {
        super(context, R.layout.disease_course_rv_item_medicine_tips, data);
    }

    /**
     * All three text fields are overwritten on every bind, so recycled rows carry no stale text.
     */
    @Override
    protected void convert(com.ralvonia.ui.widget.recyclerview.base.ViewHolder holder, DiseaseCourseTips model, final int position) {
        ((TextView) holder.getView(R.id.medicineNameTV)).setText(model.getProductName());
        ((TextView) holder.getView(R.id.dosageTV)).setText(model.getDosage());
        ((TextView) holder.getView(R.id.medicineGuideTV)).setText(model.getMedicationGuide());
    }
}
