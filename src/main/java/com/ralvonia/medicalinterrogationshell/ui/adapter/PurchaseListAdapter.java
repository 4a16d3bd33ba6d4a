/*
 * Shows the user's prescription purchase records. Each row binds the doctor's avatar and name, the
 * submit time, a status tag and a nested list of drugs shown through MiRecommendDrugListAdapter.
 * The status tag's text and colour both come from the prescriptionStatus code string, which
 * getPrescriptionStatusText and getStatusColor map independently. Tapping the detail button opens
 * the prescription detail after logging the source page, and tapping the header opens the doctor
 * page.
 */
package com.ralvonia.medicalinterrogationshell.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.obnolix.utils.JKIMWrapLinearLayoutManager;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.MiRecommendedMedicineUsedList;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogation.utils.SensorsDataUtils;
import app.analytics.DateFormatUtils;
import com.ralvonia.medicalinterrogationshell.ui.activity.DoctorDetailActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.PrescriptionDetailActivity;
import com.ralvonia.ui.widget.CircleImageView;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 描述: 处方购药列表适配器
 */

public class PurchaseListAdapter extends CommonAdapter<MiRecommendedMedicineUsedList.ListInfo> {

    public PurchaseListAdapter(Context mContext, List<MiRecommendedMedicineUsedList.ListInfo> list) {
        // Uses the layout from the imported com.ralvonia.medicalinterrogation R, not this module's
        // R.
        super(mContext, R.layout.mi_prescription_sign_list_item, list);
    }

    @Override
    protected void convert(ViewHolder holder, MiRecommendedMedicineUsedList.ListInfo listInfo, int position) {

        // 设置头像
        CircleImageView doctorImage = holder.getView(R.id.iv_doctor_image);
        // The same hospital image is used while loading and when loading fails.
        Glide.with(mContext)
                .load(listInfo.headImg)
                .placeholder(R.mipmap.mi_ask_reg_hospital)   //占位图
                .error(R.mipmap.mi_ask_reg_hospital)
                .into(doctorImage);

        // 设置姓名
        holder.setText(R.id.tv_doctor_name, listInfo.doctorName);
        // 设置时间
        holder.setText(R.id.tv_doctor_time, formatSubmitTime(listInfo));

        // 该列表不需要申请按钮
        holder.setVisible(R.id.applyTV, false);

        // 设置处方的使用状态（使用、过期）
        TextView statusTv = holder.getView(R.id.tv_status);
        // A null status text hides the tag entirely, instead of leaving an empty label.
        String statusText = getPrescriptionStatusText(listInfo);
        if (TextUtils.isEmpty(statusText)) {
            statusTv.setVisibility(View.GONE);
        } else {
            statusTv.setVisibility(View.VISIBLE);
            statusTv.setText(statusText);
        }
        // The colour is applied even when the tag is hidden, which keeps recycled views
        // consistent.
        statusTv.setTextColor(getStatusColor(listInfo.prescriptionStatus, listInfo.status));

        // 详情按钮
        TextView toDetailBtn = holder.getView(R.id.tv_to_detail);
        toDetailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read from listInfo when the button is tapped, and the coupon SKU is
                // always passed as an empty string.
                String prescriptionId = listInfo.id;
                openPrescriptionDetail(prescriptionId, "");
            }
        });

        RecyclerView drugRv = holder.getView(R.id.drugListRV);
        drugRv.setLayoutManager(new JKIMWrapLinearLayoutManager(mContext));
        drugRv.setHasFixedSize(true);
        drugRv.setNestedScrollingEnabled(false);
        List<MiRecommendedMedicineUsedList.Drug> drugList = listInfo.drugList;
        // A null or empty drug list removes the adapter, so a recycled row does not keep the
        // previous record's drugs.
        if (drugList == null || drugList.size() == 0) {
            drugRv.setAdapter(null);
        } else {
            MiRecommendDrugListAdapter drugListAdapter = new MiRecommendDrugListAdapter(mContext, drugList, 0);
            drugRv.setAdapter(drugListAdapter);
        }

        // 点击后可跳转医生详情页
        holder.setOnClickListener(R.id.listHeaderRL, v -> openDoctorDetail(listInfo.doctorId));

    }

    /**
     * The label is the fixed prefix plus the formatted createTime. A NumberFormatException from
     * formatting yields an empty string instead of a bare prefix.
     */
    private String formatSubmitTime(MiRecommendedMedicineUsedList.ListInfo listInfo) {
        try {
            return "提交时间：" + DateFormatUtils.formatDateTime(listInfo.createTime);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    private void openDoctorDetail(String doctorId) {
        // The builder creates an empty delivery and the doctor id is set afterwards. It goes into
        // the intent under the key "DOCTOR_DELIVERY".
        DoctorDelivery doctorDelivery = DoctorDelivery.newBuilder().build();
        doctorDelivery.setDoctorId(doctorId);
        Intent intent = new Intent(mContext, DoctorDetailActivity.class);
        intent.putExtra("DOCTOR_DELIVERY", doctorDelivery);
        mContext.startActivity(intent);
    }

    private void openPrescriptionDetail(String prescriptionId, String couponSkuId) {
        // 神策埋点
        SensorsDataUtils.sensorsAppSkip(ContextManager.getContext(), R.string.prescription_page_frompage_b, "我的处方列表页");
        // The prescription page is told that it was reached from the prescription list page, with
        // an empty final argument.
        PrescriptionDetailActivity.start(mContext, prescriptionId, couponSkuId, "");
    }

    /**
     * 计算处方状态
     */
    private String getPrescriptionStatusText(MiRecommendedMedicineUsedList.ListInfo listInfo) {
        // A null code hides the tag. Codes "0" and "1" both mean awaiting payment, and any code
        // not listed also returns null and hides the tag.
        if (listInfo.prescriptionStatus == null) {
            return null;
        }
        switch (listInfo.prescriptionStatus) {
            case "0":
            case "1":
                return "待支付";
            case "2":
                return "已支付";
            case "5"://已过期
                return "已过期";
            case "6"://已作废
                return "已作废";
            case "11"://已使用
                return "已使用";
            default:
                //其他全部不显示该tag
                return null;
        }
    }

    /**
     * 获取处方的状态颜色
     */
    private int getStatusColor(String prescriptionStatus, String status) {
        // A null code and any unlisted code get #999999. Codes "0" and "1" use the mi_color_e55e5e
        // resource, and "2" uses #85ccb4, so the expired, voided and used states share the default
        // colour.
        if (prescriptionStatus == null) {
            return Color.parseColor("#999999");
        }
        switch (prescriptionStatus) {
            case "0":
            case "1":
                return mContext.getResources().getColor(R.color.mi_color_e55e5e);
            case "2": //已支付
                return Color.parseColor("#85ccb4");
            default:
                return Color.parseColor("#999999");
        }
    }

}
