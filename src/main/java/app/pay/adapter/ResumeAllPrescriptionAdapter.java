/*
 * Shows one row per prescription entry, displaying its diagnosis text. addData appends a non-empty
 * batch, creating the backing list if it is missing. setData replaces the contents of the existing
 * list in place.
 */
package app.pay.adapter;

import android.content.Context;

import com.ralvonia.medicalinterrogation.entity.MiResumeAllPre;
import com.ralvonia.medicalinterrogationshell.R;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 复诊续方处方Adapter
 */
public class ResumeAllPrescriptionAdapter extends BaseListAdapter<MiResumeAllPre.PrescriptionListBean> {

    public ResumeAllPrescriptionAdapter(Context context, List<MiResumeAllPre.PrescriptionListBean> l) {
        super(context, R.layout.mi_recycle_item_resume_pre, l);
    }

    @Override
    public void convert(BaseViewHolder holder, MiResumeAllPre.PrescriptionListBean item, int position) {
        holder.setText(R.id.prescriptDiagnosisTV, item.getDiagnosis());
    }

    @Override
    public void addData(List<MiResumeAllPre.PrescriptionListBean> list) {
        // A null or empty batch is ignored and causes no redraw.
        if (null != list && list.size() > 0) {
            if (data == null) {
                data = new ArrayList<>();
            }

            data.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public void setData(List<MiResumeAllPre.PrescriptionListBean> list) {
        // A null argument leaves the contents unchanged but still redraws. Otherwise the existing
        // list object is cleared and refilled, so that list must already exist.
        if (null != list) {
            data.clear();
            data.addAll(list);
        }
        notifyDataSetChanged();
    }
}
