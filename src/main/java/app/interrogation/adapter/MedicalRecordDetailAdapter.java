/*
 * Binds each record detail as a name and a content text in a row, with no extra formatting.
 */
package app.interrogation.adapter;

import android.content.Context;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.ElectronicMedicalRecordDetails;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

/**
 * 电子病历详情数据适配器
 */
public class MedicalRecordDetailAdapter extends BaseListAdapter<ElectronicMedicalRecordDetails> {


    /**
     * Uses the same item layout as OutPatientContentAdapter, so both rely on the view ids nameTV
     * and contentTV.
     */
    public MedicalRecordDetailAdapter(Context context, List<ElectronicMedicalRecordDetails> data) {
        super(context, R.layout.recycle_item_electronic_medical_record_detail, data);
    }

    @Override
    public void convert(BaseViewHolder holder, ElectronicMedicalRecordDetails item, int position) {
        holder.setText(R.id.nameTV, item.getName());
        holder.setText(R.id.contentTV, item.getContent());

    }
}
