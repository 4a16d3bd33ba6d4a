/*
 * Shows a list of patient records mixed with title rows and an add row, and marks the record that
 * matches selectedRecord. getItemViewType takes each row's type from its item, onCreateViewHolder
 * inflates one of three layouts for that type, and bindItem fills record and title rows. Callers
 * supply the selection at construction or through setSelectedRecord and read it back with
 * getSelectedRecord. Clicks on rows are forwarded to OnPatientRecordListener and do not change the
 * selection in this class. With a null listener, rows are built without click handlers.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.entity.PatientRecordModel;
import com.ralvonia.medicalinterrogation.entity.TitlePatientRecord;

import app.interrogation.adapter.RecyclerListAdapter;
import app.analytics.FormatUtils;
import g.w.imageloader.ImageRequest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ChoosePatientRecordAdapter extends RecyclerListAdapter<RecyclerView.ViewHolder, PatientRecordModel> {
    /**
     * May be null; the holders then skip attaching click listeners.
     */
    private OnPatientRecordListener listener;
    private PatientRecord selectedRecord;

    /**
     * Set only by the three-argument constructor; with the two-argument constructor it keeps its
     * default of false.
     */
    public boolean selectMode;

    public ChoosePatientRecordAdapter(PatientRecord selectedRecord, OnPatientRecordListener listener) {
        this.listener = listener;
        this.selectedRecord = selectedRecord;
    }

    public ChoosePatientRecordAdapter(PatientRecord selectedRecord, boolean s, OnPatientRecordListener listener) {
        this.listener = listener;
        this.selectedRecord = selectedRecord;
        selectMode = s;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the parent's context in the adapter's context field, which the inflaters below
        // use.
        context = parent.getContext();
        // Any other viewType, including TYPE_ITEM, falls through to the record row layout returned
        // by getLayoutId.
        if (viewType == ItemType.TYPE_TITLE) {
            return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.mi_choose_patient_title_item, parent, false));
        } else if (viewType == ItemType.TYPE_ADD) {
            return new AddViewHolder(LayoutInflater.from(context).inflate(R.layout.mi_choose_patient_list_add_item, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false));
    }

    @Override
    public int getLayoutId() {
        return R.layout.mi_choose_patient_list_item;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, PatientRecordModel item, int position) {
        // Dispatches on the holder's class; an AddViewHolder matches neither branch, so add rows
        // keep their inflated content.
        if (holder instanceof ViewHolder) {
            ViewHolder recordHolder = (ViewHolder) holder;
            // The cast assumes record holders are created only for PatientRecord items, which
            // holds while each item reports its type correctly.
            PatientRecord record = (PatientRecord) item;

            Context context = recordHolder.defaultPatientIV.getContext();
            // Selection is decided by equals rather than identity; on a match, selectedRecord is
            // replaced with this list's own instance, so getSelectedRecord returns the object held
            // in items.
            if (record.equals(selectedRecord)) {
                selectedRecord = record;
                // The selected row gets the selected icon, the selected label and the highlight
                // colour; every other row gets the unselected icon and a black prompt.
                ImageRequest.with(context).load(R.mipmap.mi_btn_invoice_sel).into(recordHolder.defaultPatientIV);
                recordHolder.defaultPatientTV.setText("已选择");
                recordHolder.defaultPatientTV.setTextColor(context.getResources().getColor(R.color.mi_color_1e9bff));
            } else {
                ImageRequest.with(recordHolder.defaultPatientIV.getContext()).load(R.mipmap.mi_btn_invoice_unsel).into(recordHolder.defaultPatientIV);
                recordHolder.defaultPatientTV.setText("选择该就诊人");
                recordHolder.defaultPatientTV.setTextColor(context.getResources().getColor(R.color.mi_color_black));
            }

            recordHolder.defaultTV.setVisibility(record.defaultPatient() ? View.VISIBLE : View.GONE);
            recordHolder.patientNameTV.setText(record.getName());
            // Only sex and age are checked here and city is not, so a record with sex and age but
            // no city still takes the formatted branch; a record with sex set and an empty age
            // shows the prompt instead.
            if (!TextUtils.isEmpty(record.getSex()) && !TextUtils.isEmpty(record.getAgeView())) {
                recordHolder.patientSexAndAgeTV.setText(String.format(context.getResources().getString(R.string.mi_sex_and_age_and_city),
                        record.getSexEnum().getStringValue(), FormatUtils.emptyIfNullOrBlank(record.getAgeView()),
                        FormatUtils.emptyIfNullOrBlank(record.getCityName())));
            } else {
                recordHolder.patientSexAndAgeTV.setText("请完善性别、年龄");
            }
            recordHolder.relationshipTV.setText(record.getRelationView());
            recordHolder.reportTV.setVisibility(record.isReportToDoctor() ? View.VISIBLE : View.GONE);
            recordHolder.ifGuardianTV.setVisibility(record.ifGuardian() ? View.VISIBLE : View.GONE);

        } else if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            // The cast relies on a title holder being created only for TitlePatientRecord items.
            TitlePatientRecord titlePatientRecord = (TitlePatientRecord) item;
            titleHolder.patientTitleTv.setText(titlePatientRecord.getTitle());
        }
    }

    public PatientRecord getSelectedRecord() {
        return selectedRecord;
    }

    public void setSelectedRecord(PatientRecord selectedRecord) {
        this.selectedRecord = selectedRecord;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the item itself, so every PatientRecordModel in items must
        // report one of the ItemType values.
        return items.get(position).getItemType();
    }

    // View types used by getItemViewType and onCreateViewHolder
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType {
        int TYPE_ITEM = 1;
        int TYPE_TITLE = 2;
        int TYPE_ADD = 3;
    }

    /**
     * Inner class so the generated binding can set its field; holds only the section title text.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.patientTitleTv)
        public TextView patientTitleTv;

        public TitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Non-static inner class so its click handlers can read the adapter's listener and items.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.patientNameTV)
        public TextView patientNameTV;
        @BindView(R2.id.patientSexAndAgeTV)
        public TextView patientSexAndAgeTV;
        @BindView(R2.id.relationshipTV)
        public TextView relationshipTV;
        @BindView(R2.id.defaultTV)
        public TextView defaultTV;
        @BindView(R2.id.defaultPatientIV)
        public ImageView defaultPatientIV;
        @BindView(R2.id.defaultPatientTV)
        public TextView defaultPatientTV;
        @BindView(R2.id.editRecordTV)
        public TextView editRecordTV;
        @BindView(R2.id.reportTV)
        public TextView reportTV;
        @BindView(R2.id.ifGuardianTV)
        public TextView ifGuardianTV;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Without a listener the row is built with no click handlers at all.
            if (listener == null) {
                return;
            }
            editRecordTV.setOnClickListener(v -> {
                // getAdapterPosition returns NO_POSITION (-1) while the holder is detached or
                // being removed, and items.get(-1) would throw, so such clicks are dropped.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // The position is read at click time rather than at construction, so the record
                // reported is the one currently bound even after the list has shifted.
                listener.onEditRecord((PatientRecord) items.get(getAdapterPosition()));
            });
            view.setOnClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // A click on the row only reports the record; to move the highlight, the listener
                // has to call setSelectedRecord and refresh the list.
                listener.onRecordClick((PatientRecord) items.get(getAdapterPosition()));
            });
        }
    }

    public class AddViewHolder extends RecyclerView.ViewHolder {
        public AddViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            if (listener == null) {
                return;
            }
            // The add row passes no item, so no position check is needed.
            view.setOnClickListener(v -> listener.onAddRecord());
        }
    }

    /**
     * Callbacks for the three row actions: editing a record, adding a record and clicking a record
     * row.
     */
    public interface OnPatientRecordListener {
        void onEditRecord(PatientRecord record);

        void onAddRecord();

        void onRecordClick(PatientRecord record);
    }
}
