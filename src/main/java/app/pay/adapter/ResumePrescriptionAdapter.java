/*
 * Binds each renewal prescription's diagnosis into a row. ResumeRenewalAdapter creates a new
 * instance of this adapter for each visit card, holding at most three entries.
 */
package app.pay.adapter;

import android.content.Context;

import com.ralvonia.medicalinterrogation.entity.MiResumeRenewal;
import com.ralvonia.medicalinterrogationshell.R;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

/**
 * 复诊续方处方Adapter
 */
public class ResumePrescriptionAdapter extends BaseListAdapter<MiResumeRenewal.PrescriptionListBean> {

    public ResumePrescriptionAdapter(Context context, List<MiResumeRenewal.PrescriptionListBean> list) {
        super(context, R.layout.mi_recycle_item_resume_pre, list);
    }

    @Override
    public void convert(BaseViewHolder holder, MiResumeRenewal.PrescriptionListBean item, int position) {
        holder.setText(R.id.prescriptDiagnosisTV, item.getDiagnosis());
    }
}
