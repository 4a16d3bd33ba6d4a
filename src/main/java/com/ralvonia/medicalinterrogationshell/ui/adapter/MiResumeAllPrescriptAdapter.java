/*
 * Lists prescriptions by their diagnosis text in the mi_recycle_item_resume_pre layout. The base
 * adapter's add and set methods are overridden so that appending and replacing both work on the
 * inherited datas2 list and end with a full refresh.
 */
package com.ralvonia.medicalinterrogationshell.ui.adapter;

import android.content.Context;

import com.ralvonia.medicalinterrogation.entity.MiResumeAllPre;
import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MiResumeAllPrescriptAdapter extends CommonAdapter<MiResumeAllPre.PrescriptionListBean> {
    public MiResumeAllPrescriptAdapter(Context context, List<MiResumeAllPre.PrescriptionListBean> datas) {
        super(context, R.layout.mi_recycle_item_resume_pre, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MiResumeAllPre.PrescriptionListBean item, int position) {
        holder.setText(R.id.prescriptDiagnosisTV, item.getDiagnosis());
    }

    /**
     * Null or empty input is ignored with no refresh; the backing list is created on the first
     * append if it is absent.
     */
    @Override
    public void addDatas(List<MiResumeAllPre.PrescriptionListBean> prescriptionList) {
        if (prescriptionList != null && prescriptionList.size() > 0) {
            if (datas2 == null){
                datas2 = new ArrayList<>();
            }
            datas2.addAll(prescriptionList);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the contents in place rather than swapping the list reference. A null argument
     * keeps the current rows but still triggers a refresh.
     */
    @Override
    public void setDatas(List<MiResumeAllPre.PrescriptionListBean> prescriptionList) {
        if (prescriptionList != null){
            datas2.clear();
            datas2.addAll(prescriptionList);
        }
            notifyDataSetChanged();
    }
}
