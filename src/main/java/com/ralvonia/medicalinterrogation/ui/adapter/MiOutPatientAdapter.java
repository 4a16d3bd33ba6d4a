/*
 * Shows the user's outpatient visit history as a timeline list followed by one footer row. The
 * count adds the footer only for a non-empty list, and the view type flags the last position as
 * the footer. Binding skips that position, which leaves the footer's null views alone. Each normal
 * row shows the date, one or two diagnosis lines, the doctor and the hospital. A tap passes only
 * the record's history code to the listener, then reports the click for tracking.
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
import com.ralvonia.medicalinterrogation.entity.MiOutPatientList;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ralvonia.api.utils.DateUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * 门诊适配器
 */
public class MiOutPatientAdapter extends RecyclerView.Adapter<MiOutPatientAdapter.MiOutPatientVH> {
    /**
     * The footer is always the last position; every earlier position is a record.
     */
    public static final int ITEM_TYPE_NORMAL = 0;
    public static final int ITEM_TYPE_FOOTER = 1;
    private MedicalHistoryListener mListener;
    private Context mContext;
    /**
     * Kept by reference and grown in place by appendItems, so the list handed in must accept
     * additions.
     */
    private List<MiOutPatientList.ListBean> mItems;

    public MiOutPatientAdapter(Context context, List<MiOutPatientList.ListBean> items, MedicalHistoryListener listener) {
        mContext = context;
        mItems = items;
        mListener = listener;
    }

    @Override
    @NonNull
    public MiOutPatientAdapter.MiOutPatientVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer reuses the record holder type, even though its layout has none of the bound
        // ids.
        if (viewType == ITEM_TYPE_FOOTER) {
            View footer = LayoutInflater.from(mContext).inflate(R.layout.mi_medical_record_footer, parent, false);
            return new MiOutPatientVH(footer);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.mi_item_out_patient, parent, false);
        return new MiOutPatientVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MiOutPatientAdapter.MiOutPatientVH holder, final int position) {
        if (getItemViewType(position) == ITEM_TYPE_NORMAL) {
            // Hiding the first row's top line with INVISIBLE keeps its space, so the rows stay
            // aligned.
            if (position == 0) {
                holder.topLineView.setVisibility(View.INVISIBLE);
            } else {
                holder.topLineView.setVisibility(View.VISIBLE);
            }

            final MiOutPatientList.ListBean bean = mItems.get(position);
            holder.dateTV.setText(DateUtils.formatDate(bean.getMedicalTime()));

            // All four cases set both text and visibility, because a recycled holder keeps the
            // state of its last record. With one diagnosis, that diagnosis shows alone without a
            // label, and with neither, both lines are hidden. With both, each line gets its label:
            // TCM "A" and Western "B" show as "中医：A" and "西医：B".
            if (TextUtils.isEmpty(bean.getTcmDiagnosis())) {
                if (TextUtils.isEmpty(bean.getDiagnosis())) {
                    holder.chineseMedicineTV.setText("");
                    holder.westernMedicineTV.setText("");
                    holder.chineseMedicineTV.setVisibility(View.GONE);
                    holder.westernMedicineTV.setVisibility(View.GONE);
                } else {
                    holder.chineseMedicineTV.setText("");
                    holder.westernMedicineTV.setText(bean.getDiagnosis());
                    holder.chineseMedicineTV.setVisibility(View.GONE);
                    holder.westernMedicineTV.setVisibility(View.VISIBLE);
                }
            } else {
                if (TextUtils.isEmpty(bean.getDiagnosis())) {
                    holder.chineseMedicineTV.setText(bean.getTcmDiagnosis());
                    holder.westernMedicineTV.setText("");
                    holder.chineseMedicineTV.setVisibility(View.VISIBLE);
                    holder.westernMedicineTV.setVisibility(View.GONE);
                } else {
                    holder.chineseMedicineTV.setText("中医：" + bean.getTcmDiagnosis());
                    holder.westernMedicineTV.setText("西医：" + bean.getDiagnosis());
                    holder.chineseMedicineTV.setVisibility(View.VISIBLE);
                    holder.westernMedicineTV.setVisibility(View.VISIBLE);
                }
            }

            holder.nameTV.setText(bean.getDoctorName());
            holder.hospitalTV.setText(bean.getHospitalName());
            holder.itemOutPatientLL.setOnClickListener(v -> {
                onItemClick(bean, v);
            });
        }
    }

    @Override
    public int getItemCount() {
        // Five records return six rows, with position 5 as the footer; a null or empty list
        // returns zero, so no lone footer appears.
        return mItems == null ? 0 : mItems.size() > 0 ? mItems.size() + 1 : mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Relies on getItemCount, so the footer stays last after setItems or appendItems change
        // the list.
        if (position == (getItemCount() - 1)) {
            return ITEM_TYPE_FOOTER;
        }
        return ITEM_TYPE_NORMAL;
    }

    public void setItems(List<MiOutPatientList.ListBean> items) {
        // Swaps in the whole list and redraws; passing null clears the view.
        mItems = items;
        notifyDataSetChanged();
    }

    public void appendItems(List<MiOutPatientList.ListBean> items) {
        // Null or empty pages are ignored without a redraw; otherwise the rows join the end of the
        // current list.
        if (items != null && items.size() > 0) {
            if (mItems == null) {
                mItems = new ArrayList<>();
            }
            mItems.addAll(items);
            notifyDataSetChanged();
        }
    }

    @SensorsDataInstrumented
    private void onItemClick(MiOutPatientList.ListBean bean, View view) {
        // The listener must be non-null; only the history code, not the whole record, reaches it.
        mListener.onHistoryClick(bean.getMedicalHistoryCode());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public static class MiOutPatientVH extends RecyclerView.ViewHolder {
        @BindView(R2.id.topLineView)
        @Nullable
        public View topLineView;
        @BindView(R2.id.dateTV)
        @Nullable
        public TextView dateTV;
        @BindView(R2.id.chineseMedicineTV)
        @Nullable
        public TextView chineseMedicineTV;
        @BindView(R2.id.westernMedicineTV)
        @Nullable
        public TextView westernMedicineTV;
        @BindView(R2.id.nameTV)
        @Nullable
        public TextView nameTV;
        @BindView(R2.id.hospitalTV)
        @Nullable
        public TextView hospitalTV;
        @BindView(R2.id.itemOutPatientLL)
        @Nullable
        public LinearLayout itemOutPatientLL;

        public MiOutPatientVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface MedicalHistoryListener {
        void onHistoryClick(String medicalHistoryCode);
    }
}
