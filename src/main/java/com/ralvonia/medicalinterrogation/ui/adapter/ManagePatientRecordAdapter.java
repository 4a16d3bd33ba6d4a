/*
 * Lists patient records in a RecyclerView, each row with a default-patient toggle, an edit button
 * and a tappable body. bindItem fills every row from a PatientRecord: default mark and text, name,
 * sex, age and city, guardian tag and relationship. Each ViewHolder wires three clicks that read
 * the record at the holder's current adapter position. They forward it to the single
 * OnRecordActionListener given at construction and report the tapped view to the analytics helper.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import g.w.imageloader.ImageRequest;
import app.interrogation.adapter.RecyclerListAdapter;
import app.analytics.FormatUtils;

public class ManagePatientRecordAdapter extends RecyclerListAdapter<ManagePatientRecordAdapter.ViewHolder, PatientRecord> {
    /**
     * May be null; holders then attach no click handlers and the list only displays records.
     */
    private OnRecordActionListener listener;

    public ManagePatientRecordAdapter(OnRecordActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mi_choose_patient_list_item;
    }

    @Override
    public void bindItem(ViewHolder holder, PatientRecord item, int position) {
        final Context context = holder.defaultPatientIV.getContext();
        // Both branches set the mark, the text and its color, so a recycled row never keeps the
        // other state. Default records get the selected mark and blue; others get the unselected
        // mark, the set-default prompt and black.
        if (item.defaultPatient()) {
            ImageRequest.with(context).placeholder(R.mipmap.mi_btn_invoice_sel).into(holder.defaultPatientIV);
            holder.defaultPatientTV.setText(R.string.mi_default_patient);
            holder.defaultPatientTV.setTextColor(context.getResources().getColor(R.color.mi_color_1e9bff));
        } else {
            ImageRequest.with(holder.defaultPatientIV.getContext()).placeholder(R.mipmap.mi_btn_invoice_unsel).into(holder.defaultPatientIV);
            holder.defaultPatientTV.setText(R.string.mi_set_default_patient);
            holder.defaultPatientTV.setTextColor(context.getResources().getColor(R.color.mi_color_black));
        }
        holder.patientNameTV.setText(item.getName());
        // If sex or age is empty, a fixed prompt replaces the formatted line. So getSexEnum is
        // reached only when sex has text.
        if (TextUtils.isEmpty(item.getSex()) || TextUtils.isEmpty(item.getAgeView())) {
            // 性别、年龄为空
            holder.patientSexAndAgeTV.setText("请完善性别、年龄");
        } else {
            // The format string receives sex label, age text and city in that order, with the city
            // passed through FormatUtils.emptyIfNullOrBlank.
            holder.patientSexAndAgeTV.setText(String.format(context.getResources().getString(R.string.mi_sex_and_age_and_city), item.getSexEnum().getStringValue(), item.getAgeView(), FormatUtils.emptyIfNullOrBlank(item.getCityName())));
        }
        //是否是家属标识
        if (item.ifGuardian()) {
            holder.ifGuardianTV.setVisibility(View.VISIBLE);
        } else {
            holder.ifGuardianTV.setVisibility(View.GONE);
        }
        holder.relationshipTV.setText(item.getRelationView());
    }

    @Override
    public ViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.patientNameTV)
        public TextView patientNameTV;
        @BindView(R2.id.patientSexAndAgeTV)
        public TextView patientSexAndAgeTV;
        @BindView(R2.id.relationshipTV)
        public TextView relationshipTV;
        @BindView(R2.id.defaultPatientIV)
        public ImageView defaultPatientIV;
        @BindView(R2.id.defaultPatientTV)
        public TextView defaultPatientTV;
        @BindView(R2.id.editRecordTV)
        public TextView editRecordTV;
        @BindView(R2.id.ifGuardianTV)
        public TextView ifGuardianTV;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Returning before wiring clicks means the handlers below never run with a null
            // listener.
            if (listener == null) {
                return;
            }
            defaultPatientIV.setOnClickListener(this::onDefaultClick);
            editRecordTV.setOnClickListener(this::onEditClick);
            v.setOnClickListener(this::onItemClick);
        }

        @SensorsDataInstrumented
        private void onDefaultClick(View v) {
            // A holder whose row was removed or not yet laid out has no position, and the tap is
            // dropped rather than indexing items with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // A tap on the mark of a record that is already default is only tracked. The listener
            // hears about records that are not default yet.
            if (items.get(getAdapterPosition()).defaultPatient()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            listener.onSetDefault(items.get(getAdapterPosition()));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @SensorsDataInstrumented
        private void onEditClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onEdit(items.get(getAdapterPosition()));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @SensorsDataInstrumented
        private void onItemClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The row-level handler selects the record. The edit text and the default mark have
            // their own handlers for their taps.
            listener.onSelect(items.get(getAdapterPosition()));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public interface OnRecordActionListener {
        void onSelect(PatientRecord item);

        void onEdit(PatientRecord item);

        void onSetDefault(PatientRecord item);
    }
}
