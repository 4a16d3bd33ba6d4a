/*
 * Lists prescriptions beneath a single header row. Position 0 shows the pack name; every later
 * position shows one prescription's diagnosis, its numbered drug names and a button. The list
 * starts empty and is replaced as a whole by setPrescriptions, which redraws everything. Positions
 * after the header map to list index position − 1. Pressing a row's button passes that
 * prescription's id, snapshot code and apply flag to the MedicinalUseSaveView callback.
 */
package com.ralvonia.medicalinterrogationshell.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.medicalinterrogation.net.model.DrugListBean;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionListBean;
import com.ralvonia.medicalinterrogationshell.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.interrogation.callback.MedicinalUseCallbacks;

import java.util.ArrayList;
import java.util.List;

public class UseMedicinalHeaderAdapter extends RecyclerView.Adapter<UseMedicinalHeaderAdapter.MyPatientVH> {

    private List<PrescriptionListBean> prescriptionList;
    private Context context;
    private MedicinalUseCallbacks.MedicinalUseSaveView callback;
    /**
     * The view type only chooses which layout is inflated; both types share MyPatientVH.
     */
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_NORMAL = 0;

    private String singlePackName;

    public UseMedicinalHeaderAdapter(Context context, String singlePackName,
                                     MedicinalUseCallbacks.MedicinalUseSaveView callback) {
        this.callback = callback;
        this.prescriptionList = new ArrayList<>();
        this.context = context;
        this.singlePackName = singlePackName;
    }

    public void setPrescriptions(List<PrescriptionListBean> prescriptions) {
        this.prescriptionList = prescriptions;
        // The whole list is swapped, hence the full refresh. A null list is accepted and leaves
        // only the header.
        notifyDataSetChanged();
    }

    /**
     * Fields are nullable because the binding looks each one up optionally; a field is null when
     * the inflated layout lacks its id.
     */
    public static class MyPatientVH extends RecyclerView.ViewHolder {
        @BindView(5848)
        @Nullable
        public TextView diagnoseTV;
        @BindView(7202)
        @Nullable
        public TextView suggestTV;
        @BindView(5633)
        @Nullable
        public Button buyMedBtn;
        @BindView(7144)
        @Nullable
        public TextView singlePackNameTV;

        public MyPatientVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount never returns less than 1, so position 0 is always the header.
        if (getItemCount() > 0 && position == 0) {
            return VIEW_TYPE_HEADER;
        }
        return VIEW_TYPE_NORMAL;
    }

    @NonNull
    @Override
    public UseMedicinalHeaderAdapter.MyPatientVH onCreateViewHolder(@NonNull ViewGroup parent,
                                                                    int viewType) {
        if (VIEW_TYPE_HEADER == viewType) {
            return new UseMedicinalHeaderAdapter.MyPatientVH(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mi_recycle_item_use_medicinal_head, parent, false));
        } else {
            return new UseMedicinalHeaderAdapter.MyPatientVH(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mi_recycle_item_use_medicinal, parent, false));
        }
    }

    /**
     * Binds one prescription row. pos is the list index, so the shown label number is pos + 1.
     */
    private void bindHeaderRow(MyPatientVH holder, PrescriptionListBean prescription, int pos) {
        if (TextUtils.isEmpty(prescription.getDiagnosis())) {
            holder.diagnoseTV.setText("诊断" + (pos + 1) + ":");
        } else {
            // Only the text after the label is styled. For pos 1 the label prefix is four
            // characters long, so the black bold spans run from index 4 to the end and cover the
            // space and the diagnosis.
            String diagnose = "诊断" + (pos + 1) + ":" + " " + prescription.getDiagnosis();
            SpannableString spannableString = new SpannableString(diagnose);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF000000")),
                    ("诊断" + (pos + 1) + ":").length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                    ("诊断" + (pos + 1) + ":").length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.diagnoseTV.setText(spannableString);
        }
        //药品列表
        if (prescription.getDrugList() != null && prescription.getDrugList().size() > 0) {
            // Drug names become numbered lines with no trailing newline; e.g. drugs A and B give
            // "1、A\n2、B". A blank name still keeps its number.
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < prescription.getDrugList().size(); i++) {
                stringBuilder.append((i + 1) + "、");
                DrugListBean drugListBean = prescription.getDrugList().get(i);
                if (!TextUtils.isEmpty(drugListBean.getProductName())) {
                    stringBuilder.append(drugListBean.getProductName());
                }
                if (i != prescription.getDrugList().size() - 1) {
                    stringBuilder.append("\n");
                }
            }
            holder.suggestTV.setText(stringBuilder.toString());
        } else {
            holder.suggestTV.setText("");
        }

        // The listener is replaced on each bind and captures this row's prescription, so a
        // recycled holder reports the prescription it currently shows.
        holder.buyMedBtn.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                callback.showMedicinalUse(prescription.getId(), prescription.getSnapshotCode(), "",
                        prescription.getApplyFlag()
                );
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull UseMedicinalHeaderAdapter.MyPatientVH holder, int position) {
        try {
            if (getItemViewType(position) == VIEW_TYPE_HEADER) {
                // The header only sets the pack name and returns, so it never reads the list.
                holder.singlePackNameTV.setText(singlePackName);
                return;
            }
            // Shifts past the header: position 1 binds list index 0, and position 3 shows the
            // third prescription, labelled 3.
            bindHeaderRow(holder, prescriptionList.get(position - 1), position - 1);
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header; a null or empty list gives 1, so the header still shows.
        return prescriptionList == null || prescriptionList.size() == 0 ?
                1 : prescriptionList.size() + 1;
    }
}
