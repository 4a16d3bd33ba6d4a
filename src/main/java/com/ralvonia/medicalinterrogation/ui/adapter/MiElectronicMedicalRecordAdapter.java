/*
 * Lists electronic medical records in a RecyclerView followed by one footer row. The records list
 * is shared state: setRecords replaces it, addRecords appends to it, and item count, view type and
 * binding all index into it. The position after the last record is reserved for the footer.
 * onCreateViewHolder inflates the footer or record layout into the same holder class, and only
 * record rows are bound. A tap on a record row sends its history code, ask id and medical type to
 * OnRecordClickListener.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.entity.MiElectronicMedicalRecord;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import cn.ralvonia.api.utils.DateUtils;
import java.util.ArrayList;
import java.util.List;

public class MiElectronicMedicalRecordAdapter extends RecyclerView.Adapter<MiElectronicMedicalRecordAdapter.MiElectronicMedicalVH> {

    /**
     * View types returned by getItemViewType; TYPE_FOOTER marks the single extra row at the end.
     */
    public final static int TYPE_RECORD = 0;
    public final static int TYPE_FOOTER = 1;

    /**
     * Held by reference: addRecords appends into the very list given to the constructor or
     * setRecords, so its owner sees the additions.
     */
    private List<MiElectronicMedicalRecord> records;
    private OnRecordClickListener listener;
    private Context context;

    public MiElectronicMedicalRecordAdapter(Context context, List<MiElectronicMedicalRecord> records, OnRecordClickListener listener) {
        this.context = context;
        this.records = records;
        this.listener = listener;
    }

    public void addRecords(List<MiElectronicMedicalRecord> addRecords) {
        // Null or empty batches are ignored without refreshing the list.
        if (addRecords == null || addRecords.size() <= 0) {
            return;
        }

        // A null list is created here, so appending works even for an adapter built or reset with
        // null.
        if (records == null) {
            records = new ArrayList<>();
        }
        records.addAll(addRecords);
        // A full refresh also moves the footer to the new last position.
        notifyDataSetChanged();
    }

    public List<MiElectronicMedicalRecord> getRecords() {
        return records;
    }

    @Override
    public void onBindViewHolder(@NonNull MiElectronicMedicalVH holder, int position) {
        // Footer rows are left unbound; their holder fields may be null, so touching them here
        // could throw.
        if (getItemViewType(position) == TYPE_RECORD) {
            // INVISIBLE still takes room, so the first record hides its top line without shifting
            // its layout.
            if (position == 0) {
                holder.topLineView.setVisibility(View.INVISIBLE);
            } else {
                holder.topLineView.setVisibility(View.VISIBLE);
            }
            // position is below records.size() here because the footer owns the last position.
            MiElectronicMedicalRecord record = records.get(position);
            // Reception time is preferred, then creation time, then an empty string handed to
            // DateUtils.formatDate.
            holder.dateTV.setText(DateUtils.formatDate(
                    TextUtils.isEmpty(record.getReceptionTime()) ?
                            (TextUtils.isEmpty(record.getCreateTime()) ? "" : record.getCreateTime())
                            : record.getReceptionTime()
            ));
            holder.diagnosisTV.setText(record.getDiagnosis());
            holder.chiefComplaintTV.setText(record.getChiefComplaint());
            String doctorName = TextUtils.isEmpty(record.getDoctorName()) ? "" : record.getDoctorName();
            String departmentName = TextUtils.isEmpty(record.getDepartmentName()) ? "" : record.getDepartmentName();
            String doctorHospital = TextUtils.isEmpty(record.getDoctorHospitalName()) ? "" : record.getDoctorHospitalName();
            // Missing parts become empty strings. No doctor, department "X" and hospital "Y" gives
            // "X    Y"; a doctor name adds itself and four spaces in front.
            if (TextUtils.isEmpty(doctorName)) {
                holder.nameTV.setText(departmentName + "    " + doctorHospital);
            } else {
                holder.nameTV.setText(doctorName + "    " + departmentName + "    " + doctorHospital);
            }
            // Set on every bind so a recycled row reports the record it shows now, not an earlier
            // one.
            holder.itemElectronicLL.setOnClickListener(view -> onItemClick(record, view));
            // Type 2 gets the orange badge and hides the chief complaint block. Every other type
            // gets the green badge and shows it again, so recycled rows are reset.
            if (record.getMedicalType() == 2) {
                holder.askType.setText("自建");
                holder.askType.setBackgroundResource(R.drawable.mi_bg_medical_record_text_orange);
                holder.chiefComplaintLL.setVisibility(View.GONE);
            } else {
                holder.askType.setText("问诊");
                holder.askType.setBackgroundResource(R.drawable.mi_bg_medical_record_text_green);
                holder.chiefComplaintLL.setVisibility(View.VISIBLE);
            }
        }
    }

    @SensorsDataInstrumented
    private void onItemClick(MiElectronicMedicalRecord record, View view) {
        listener.onRecordClick(record.getMedicalHistoryCode(), record.getAskId(), record.getMedicalType());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @NonNull
    @Override
    public MiElectronicMedicalVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MiElectronicMedicalVH holder;
        // Both layouts use one holder class, and its optional bindings keep the footer layout from
        // failing on absent views.
        if (viewType == TYPE_FOOTER) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.mi_medical_record_footer, parent, false);
            holder = new MiElectronicMedicalVH(itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.mi_item_medical_record, parent, false);
            holder = new MiElectronicMedicalVH(itemView);
        }
        return holder;
    }

    public void setRecords(List<MiElectronicMedicalRecord> records) {
        // Replaces the reference without copying; null is allowed and yields zero rows.
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows and no footer. Three records give 4 rows, with the
        // footer at position 3.
        return records == null ? 0 : records.size() > 0 ? records.size() + 1 : records.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With records present the last position, records.size(), is always the footer.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_RECORD;
    }

    public static class MiElectronicMedicalVH extends RecyclerView.ViewHolder {
        @BindView(R2.id.topLineView)
        @Nullable
        public View topLineView;
        @BindView(R2.id.itemElectronicLL)
        @Nullable
        public View itemElectronicLL;
        @BindView(R2.id.askType)
        @Nullable
        public TextView askType;
        @BindView(R2.id.dateTV)
        @Nullable
        public TextView dateTV;
        @BindView(R2.id.diagnosisTV)
        @Nullable
        public TextView diagnosisTV;
        @BindView(R2.id.chiefComplaintLL)
        @Nullable
        public LinearLayout chiefComplaintLL;
        @BindView(R2.id.chiefComplaintTV)
        @Nullable
        public TextView chiefComplaintTV;
        @BindView(R2.id.nameTV)
        @Nullable
        public TextView nameTV;
        @BindView(R2.id.departmentTV)
        @Nullable
        public TextView departmentTV;
        @BindView(R2.id.hospitalTV)
        @Nullable
        public TextView hospitalTV;

        public MiElectronicMedicalVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnRecordClickListener {
        /**
         * The second argument is filled from the record's ask id.
         */
        void onRecordClick(String medicalHistoryCode, String chatId, int medicalType);
    }
}
