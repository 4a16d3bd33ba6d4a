/*
 * Binds each renewal prescription to the shared mi_recycle_item_resume_pre layout and shows only
 * its diagnosis. Adding and replacing rows are left to the base adapter.
 */
package com.ralvonia.medicalinterrogationshell.ui.adapter;

import android.content.Context;

import com.ralvonia.medicalinterrogation.entity.MiResumeRenewal;
import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class MiResumePrescriptAdapter extends CommonAdapter<MiResumeRenewal.PrescriptionListBean> {
    public MiResumePrescriptAdapter(Context context, List<MiResumeRenewal.PrescriptionListBean> datas) {
        super(context, R.layout.mi_recycle_item_resume_pre, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MiResumeRenewal.PrescriptionListBean item, int position) {
        // The diagnosis is the only field bound; the bean's other fields do not appear in the row.
        holder.setText(R.id.prescriptDiagnosisTV, item.getDiagnosis());
    }
}
