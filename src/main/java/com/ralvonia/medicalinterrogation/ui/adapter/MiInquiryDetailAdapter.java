/*
 * Shows outpatient visit records as a timeline list with one trailing footer row. The item count
 * adds the footer only when records exist, and the view type marks the last position as the
 * footer. Binding fills only normal rows, so the footer's null views are never touched. A tap on a
 * row hands the whole record to the listener, followed by a click-tracking call.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.entity.MiOutPatientDetail;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ralvonia.api.utils.DateUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * 门诊详情适配器
 */
public class MiInquiryDetailAdapter extends RecyclerView.Adapter<MiInquiryDetailAdapter.OutPatientVH> {
    /**
     * Normal covers every row before the last one; footer is the single extra row at the end.
     */
    public static final int ITEM_TYPE_NORMAL = 0;
    public static final int ITEM_TYPE_FOOTER = 1;
    private InquiryDetailListener mListener;
    private Context mContext;
    /**
     * Held by reference, and appendDetails adds to this same list, so a list passed in must accept
     * additions.
     */
    private List<MiOutPatientDetail> mDetails;

    public MiInquiryDetailAdapter(Context context, List<MiOutPatientDetail> details, InquiryDetailListener listener) {
        mContext = context;
        mDetails = details;
        mListener = listener;
    }

    @Override
    @NonNull
    public OutPatientVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types share one holder class; the footer layout simply lacks the bound ids.
        if (viewType == ITEM_TYPE_FOOTER) {
            View footer = LayoutInflater.from(mContext).inflate(R.layout.mi_medical_record_footer, parent, false);
            return new OutPatientVH(footer);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.mi_recycle_item_out_patient, parent, false);
        return new OutPatientVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OutPatientVH holder, final int position) {
        if (getItemViewType(position) == ITEM_TYPE_NORMAL) {
            // The first row hides its upper connector line but keeps its space, because INVISIBLE
            // still takes part in layout.
            if (position == 0) {
                holder.topLineView.setVisibility(View.INVISIBLE);
            } else {
                holder.topLineView.setVisibility(View.VISIBLE);
            }

            final MiOutPatientDetail detail = mDetails.get(position);
            holder.dateTV.setText(DateUtils.formatDate(detail.getMedicalTime()));
            String diagnosis = joinDiagnosis(detail.getTcmDiagnosis(), detail.getDiagnosis());
            holder.diagnosisTV.setText(diagnosis);
            // The lambda captures this row's record, so a recycled holder gets a fresh listener on
            // every bind.
            holder.itemOutPatientLL.setOnClickListener(v -> {
                onDetailClick(detail, v);
            });
        }
    }

    /**
     * Chooses the diagnosis text. If both are empty, the result is empty. If one is empty, the
     * other is shown bare. If both are present, they go on two labelled lines, so TCM "A" and
     * Western "B" become "中医：A" and "西医：B".
     */
    private String joinDiagnosis(String tcmDiagnosis, String westernDiagnosis) {
        if (TextUtils.isEmpty(tcmDiagnosis) && TextUtils.isEmpty(westernDiagnosis)) {
            return "";
        } else if (TextUtils.isEmpty(tcmDiagnosis)) {
            return westernDiagnosis;
        } else if (TextUtils.isEmpty(westernDiagnosis)) {
            return tcmDiagnosis;
        } else {
            return "中医：" + tcmDiagnosis + "\n西医：" + westernDiagnosis;
        }
    }

    @Override
    public int getItemCount() {
        // Three records give four rows: positions 0 to 2 are normal and position 3 is the footer.
        // A null or empty list gives zero rows and no lone footer.
        return mDetails == null ? 0 : mDetails.size() > 0 ? mDetails.size() + 1 : mDetails.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With no records there are no positions, so a record is never mistaken for the footer.
        if (position == (getItemCount() - 1)) {
            return ITEM_TYPE_FOOTER;
        }
        return ITEM_TYPE_NORMAL;
    }

    public void setDetails(List<MiOutPatientDetail> details) {
        // Replaces the list reference and redraws everything; passing null empties the view.
        mDetails = details;
        notifyDataSetChanged();
    }

    public void appendDetails(List<MiOutPatientDetail> details) {
        // Null or empty input changes nothing and skips the redraw.
        if (details != null && details.size() > 0) {
            if (mDetails == null) {
                mDetails = new ArrayList<>();
            }
            mDetails.addAll(details);
            notifyDataSetChanged();
        }
    }

    @SensorsDataInstrumented
    private void onDetailClick(MiOutPatientDetail detail, View view) {
        // The listener must be non-null; a null one passed at construction fails here on the first
        // tap.
        mListener.onDetailClick(detail);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public static class OutPatientVH extends RecyclerView.ViewHolder {

        public OutPatientVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R2.id.topLineView)
        @Nullable
        public View topLineView;
        @BindView(R2.id.dateTV)
        @Nullable
        public TextView dateTV;
        @BindView(R2.id.diagnosisTV)
        @Nullable
        public TextView diagnosisTV;
        @BindView(R2.id.itemOutPatientLL)
        @Nullable
        public LinearLayout itemOutPatientLL;
    }

    public interface InquiryDetailListener {
        void onDetailClick(MiOutPatientDetail detail);
    }
}
