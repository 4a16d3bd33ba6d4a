/*
 * Shows a medical record's text fields as a list, one row per ElectronicMedicalRecordDetails, with
 * its name and content copied into nameTV and contentTV.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.Context;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.ElectronicMedicalRecordDetails;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 病历详情-文字信息ListAdapter
 */
public class ElectronicMedicalRecordDetailsAdapter extends CommonAdapter<ElectronicMedicalRecordDetails> {

    public ElectronicMedicalRecordDetailsAdapter(Context context, List<ElectronicMedicalRecordDetails> list) {
        super(context, R.layout.recycle_item_electronic_medical_record_detail, list);
    }

    @Override
    protected void convert(ViewHolder holder, ElectronicMedicalRecordDetails electronicMedicalRecordDetails, final int position) {
        // Both values are set exactly as returned, with no fallback, so each bind overwrites
        // whatever text the recycled row held before.
        holder.setText(R.id.nameTV, electronicMedicalRecordDetails.getName());
        holder.setText(R.id.contentTV, electronicMedicalRecordDetails.getContent());
    }
}
