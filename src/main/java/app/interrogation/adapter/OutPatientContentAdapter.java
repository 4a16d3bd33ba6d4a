/*
 * Binds outpatient content items as name and content pairs, reusing the record-detail row layout.
 */
package app.interrogation.adapter;

import android.content.Context;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.MiOutPatientContent;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

public class OutPatientContentAdapter extends BaseListAdapter<MiOutPatientContent> {

    public OutPatientContentAdapter(Context context, List<MiOutPatientContent> data) {
        // This layout is shared with MedicalRecordDetailAdapter, so the nameTV and contentTV ids
        // must stay in step.
        super(context, R.layout.recycle_item_electronic_medical_record_detail, data);
    }

    @Override
    public void convert(BaseViewHolder holder, MiOutPatientContent item, int position) {
        holder.setText(R.id.nameTV, item.getName());
        holder.setText(R.id.contentTV, item.getContent());
    }

}
