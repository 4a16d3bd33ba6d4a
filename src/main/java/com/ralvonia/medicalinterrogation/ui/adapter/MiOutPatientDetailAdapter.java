/*
 * Binds outpatient-detail entries to rows, each row showing one entry's name and content as two
 * text fields, with no click handling or extra state.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.Context;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.MiOutPatientContent;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class MiOutPatientDetailAdapter extends CommonAdapter<MiOutPatientContent> {


    public MiOutPatientDetailAdapter(Context context, List<MiOutPatientContent> MiOutPatientContents) {
        super(context, R.layout.recycle_item_electronic_medical_record_detail, MiOutPatientContents);
    }

    @Override
    protected void convert(ViewHolder holder, MiOutPatientContent MiOutPatientContent, int position) {
        // Both texts are set on every bind, so a recycled row never keeps the previous entry's
        // values.
        holder.setText(R.id.nameTV, MiOutPatientContent.getName());

        holder.setText(R.id.contentTV, MiOutPatientContent.getContent());
    }
}
