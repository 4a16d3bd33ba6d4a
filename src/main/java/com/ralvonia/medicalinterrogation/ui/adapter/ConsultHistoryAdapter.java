/*
 * Lists past consultations and switches rows between a normal mode, where a tap opens the item,
 * and an edit mode, where rows slide open to show a checkbox. The mode field is shared:
 * onBindViewHolder applies it to each row it binds, and expandAll and collapseAll change it and
 * animate the rows already created. Check state is kept on each ConsultHistoryDetail, not in the
 * views. After every check change, the listener is told whether all items are now checked.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.ConsultHistoryDetail;
import com.ralvonia.medicalinterrogation.ui.view.MiSlideRelativeLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import g.w.imageloader.ImageRequest;
import app.analytics.DateFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class ConsultHistoryAdapter extends RecyclerView.Adapter<ConsultHistoryAdapter.ConsultViewHolder> {

    /**
     * Mode tags are compared in onBindViewHolder and in the click handler. A value matching
     * neither leaves the slide and checkbox as the recycled row had them.
     */
    public static final int MODE_NORMAL = 1000;
    public static final int MODE_EDIT = 2000;

    private int mode = MODE_NORMAL;

    private Context context;
    private List<ConsultHistoryDetail> details;

    private ConsultHistoryListener listener;

    /**
     * Holds every holder created in onCreateViewHolder, so expandAll and collapseAll can animate
     * rows that are already bound.
     */
    private List<ConsultViewHolder> viewHolders = new ArrayList<>();

    public ConsultHistoryAdapter(Context context, List<ConsultHistoryDetail> details) {
        this.context = context;
        this.details = details;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public List<ConsultHistoryDetail> getDetails() {
        return details;
    }

    /**
     * 显示所有项的checkbox
     */
    public void expandAll() {
        // The mode is set before the loop, so rows bound later still get the edit layout from
        // onBindViewHolder.
        mode = MODE_EDIT;
        for (ConsultViewHolder holder : viewHolders) {
            holder.openSlide();
            holder.showCheckBox();
        }
    }

    /**
     * 隐藏所有项的checkbox
     */
    public void collapseAll() {
        mode = MODE_NORMAL;
        for (ConsultViewHolder holder : viewHolders) {
            holder.closeSlide();
            holder.hideCheckBox();
        }
    }

    public void setData(List<ConsultHistoryDetail> details, int mode, boolean checkAll, boolean notifyChanged) {
        // Items are marked checked only when both flags are true; otherwise each item keeps its
        // check state. The list is replaced and fully redrawn even when notifyChanged is false.
        if (checkAll && notifyChanged) {
            for (ConsultHistoryDetail detail : details) {
                detail.setChecked(true);
            }
        }
        this.details = details;
        this.mode = mode;
        notifyDataSetChanged();
    }

    public void setListener(ConsultHistoryListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return details == null ? 0 : details.size();
    }

    @Override
    @NonNull
    public ConsultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ConsultViewHolder viewHolder = new ConsultViewHolder(
                LayoutInflater.from(context).inflate(R.layout.mi_my_item_consult_history, parent, false));
        viewHolders.add(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ConsultViewHolder holder, int position) {
        ConsultHistoryDetail detail = details.get(position);
        if (detail == null) {
            return;
        }

        // The listener is replaced before setChecked below, so a recycled checkbox cannot write
        // this row's state into the detail it showed before. setChecked can still fire the new
        // listener with the detail's own value. That leaves the flag unchanged but reports the
        // all-checked state again.
        holder.itemCB.setOnCheckedChangeListener((buttonView, isChecked) -> onItemChecked(detail, buttonView, isChecked));
        switch (mode) {
            case MODE_NORMAL:
                holder.mSlideRelativeLayout.close();
                holder.itemCB.setVisibility(View.GONE);
                break;
            case MODE_EDIT:
                holder.mSlideRelativeLayout.open();
                holder.itemCB.setVisibility(View.VISIBLE);
                break;
        }
        holder.itemCB.setChecked(detail.isChecked());

        // 设置患者姓名
        holder.patientNameTV.setText(detail.getPatientName());
        // 设置就诊日期
        holder.creationDateTV.setText(DateFormatUtils.formatDateTime(detail.getCreateTime()));
        // 设置问诊内容
        String consultContent = detail.getAskCtx();
        // With no question text, the status picks the message. Statuses 1 and 5 share one fixed
        // text and 3 has another. Status 9 appends a fixed suffix to the doctor's name. Any other
        // status gets the default text.
        if (TextUtils.isEmpty(consultContent)) {
            switch (detail.getConStatus()) {
                case 1:
                case 5:
                    consultContent = "查看问题详情";
                    break;
                case 3:
                    consultContent = "本次问诊已转出";
                    break;
                case 9:
                    consultContent = detail.getDoctorName() + "医生正在对您进行回访";
                    break;
                default:
                    consultContent = "本次问诊已结束";
                    break;
            }
        }
        holder.consultContentTV.setText(consultContent);
        // 设置医生头像
        ImageRequest.with(context)
                .load(detail.getDoctorImage())
                .placeholder(R.mipmap.mi_default_head_image)
                .into(holder.headImgCIV);
        // 设置医生姓名
        holder.doctorNameTV.setText(detail.getDoctorName());
        // 设置医生科室
        holder.departmentTV.setText(detail.getDoctorDepartmentName());
        // 设置问诊来源
        if (detail.getSourceType() == 4) {
            // Source type 4 gets this label; every other value gets the second one.
            holder.consultSourceTV.setText("微信问诊");
        } else {
            holder.consultSourceTV.setText("APP问诊");
        }

        holder.mSlideRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // In edit mode a tap flips the checkbox. The checkbox listener then updates the
                // detail and the all-checked state. The position used is the one captured at bind
                // time.
                if (mode == MODE_EDIT) {
                    holder.itemCB.setChecked(!detail.isChecked());
                } else {
                    listener.onItemAction(position, detail);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @SensorsDataInstrumented
    private void onItemChecked(ConsultHistoryDetail detail, CompoundButton buttonView, boolean isChecked) {
        // The detail is updated first so the scan counts its new state. The scan stops at the
        // first unchecked item. For example, with three items and two checked, checking the third
        // reports true.
        detail.setChecked(isChecked);
        boolean isCheckedAll = true;
        for (ConsultHistoryDetail d : details) {
            if (!d.isChecked()) {
                isCheckedAll = false;
                break;
            }
        }
        if (listener != null) {
            listener.onAllCheckedChanged(isCheckedAll);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    /**
     * Implemented by the hosting screen and supplied through setListener.
     */
    public interface ConsultHistoryListener {

        void onAllCheckedChanged(boolean isCheckedAll);

        void onItemAction(int position, ConsultHistoryDetail detail);

    }

    /**
     * Static, so it holds no reference to the adapter; the adapter drives it through the show,
     * hide, open and close methods.
     */
    public static class ConsultViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemCB)
        public CheckBox itemCB;
        @BindView(R.id.itemRoot)
        public MiSlideRelativeLayout mSlideRelativeLayout;
        @BindView(R.id.patientNameTV)
        public TextView patientNameTV;
        @BindView(R.id.creationDateTV)
        public TextView creationDateTV;
        @BindView(R.id.consultContentTV)
        public TextView consultContentTV;
        @BindView(R.id.headImgCIV)
        public ImageView headImgCIV;
        @BindView(R.id.doctorNameTV)
        public TextView doctorNameTV;
        @BindView(R.id.departmentTV)
        public TextView departmentTV;
        @BindView(R.id.consultSourceTV)
        public TextView consultSourceTV;

        public ConsultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void hideCheckBox() {
            itemCB.setVisibility(View.GONE);
        }

        public void showCheckBox() {
            itemCB.setVisibility(View.VISIBLE);
        }

        public void closeSlide() {
            mSlideRelativeLayout.closeAnimation();
        }

        public void openSlide() {
            mSlideRelativeLayout.openAnimation();
        }

    }

}
