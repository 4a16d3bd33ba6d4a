/*
 * Renders a list of recommended-medicine prescriptions. Each row shows the doctor's avatar and
 * name, a submit time, and a status label and color derived from prescriptionStatus. It also holds
 * a nested RecyclerView of the prescription's drugs, backed by PrescriptionAdapter. Tapping the
 * header opens the doctor detail screen with a DoctorDelivery extra. Tapping the detail link logs
 * a page-view event and opens the prescription detail screen.
 */
package app.pay.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvonia.obnolix.utils.JKIMWrapLinearLayoutManager;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.MiRecommendedMedicineUsedList;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogationshell.ui.activity.DoctorDetailActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.PrescriptionDetailActivity;
import com.ralvonia.ui.widget.CircleImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.analytics.AnalyticsEvents;
import app.analytics.DateFormatUtils;
import app.context.ContextManager;
import g.w.imageloader.ImageRequest;
import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

public class PurchaseListAdapter extends BaseListAdapter<MiRecommendedMedicineUsedList.ListInfo> {

    public PurchaseListAdapter(Context context, List<MiRecommendedMedicineUsedList.ListInfo> data) {
        super(context, R.layout.mi_prescription_sign_list_item, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, final MiRecommendedMedicineUsedList.ListInfo bean, final int position) {
        // 0.设置头像
        CircleImageView civDoctor = (CircleImageView) baseViewHolder.getView(R.id.iv_doctor_image);
        ImageRequest.with(context)
                .url(bean.headImg)
                .placeholderResId(R.mipmap.mi_ask_reg_hospital)
                .errorResId(R.mipmap.mi_ask_reg_hospital)
                .into(civDoctor);

        // 1.设置医生名字
        baseViewHolder.setText(R.id.tv_doctor_name, bean.doctorName);

        // 2.设置提交时间
        baseViewHolder.setText(R.id.tv_doctor_time, getSubmitTimeText(bean));

        // 3.去掉申请状态
        baseViewHolder.setVisible(R.id.applyTV, false);

        // 4.设置处方状态
        TextView tv_status = (TextView) baseViewHolder.getView(R.id.tv_status);
        String statusText = getStatusText(bean);
        // Null or unlisted status codes give null text, which hides the label.
        if (TextUtils.isEmpty(statusText)) {
            tv_status.setVisibility(View.GONE);
        } else {
            tv_status.setVisibility(View.VISIBLE);
            tv_status.setText(statusText);
        }
        // The color is set even when the label is hidden. It depends only on prescriptionStatus;
        // the second argument is not used to choose it.
        tv_status.setTextColor(getStatusColor(bean.prescriptionStatus, bean.status));

        // 5.设置展示详情
        TextView tvToDetail = (TextView) baseViewHolder.getView(R.id.tv_to_detail);
        tvToDetail.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // Only the prescription id is passed; the snapshot code is left empty.
                openPrescriptionDetail(bean.id, "");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //6.设置药品列表
        RecyclerView drugListRV = (RecyclerView) baseViewHolder.getView(R.id.drugListRV);
        // A new layout manager and adapter are created on every bind. Nested scrolling is off so
        // the inner list moves with the outer one instead of scrolling on its own.
        drugListRV.setLayoutManager(new JKIMWrapLinearLayoutManager(context));
        drugListRV.setHasFixedSize(true);
        drugListRV.setNestedScrollingEnabled(false);
        List<MiRecommendedMedicineUsedList.Drug> drugList = bean.drugList;
        // A null or empty drug list clears the adapter so a recycled row does not show the
        // previous prescription's drugs.
        if (drugList == null || drugList.size() == 0) {
            drugListRV.setAdapter(null);
        } else {
            drugListRV.setAdapter(new PrescriptionAdapter(context, drugList, 0));
        }

        //7.设置点击事件
        baseViewHolder.setOnClickListener(R.id.listHeaderRL, v -> onDoctorClick(bean, v));
    }

    // 获取提交时间
    private String getSubmitTimeText(MiRecommendedMedicineUsedList.ListInfo bean) {
        // Formats createTime with DateFormatUtils behind the "提交时间：" prefix; a
        // NumberFormatException yields empty text instead.
        try {
            long createTimeStr = bean.createTime;
            return "提交时间：" + DateFormatUtils.formatDateTime(createTimeStr);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    // 获取状态颜色
    private int getStatusColor(String prescriptionStatus, String status) {
        // A null status is grey. "0" and "1" use the e55e5e color resource, "2" uses #85ccb4, and
        // every other value, including the listed 5, 6 and 11, falls to grey.
        if (prescriptionStatus == null) {
            return Color.parseColor("#999999");
        }
        switch (prescriptionStatus) {
            case "0"://待支付
            case "1"://待支付 和 0 重复
                return context.getResources().getColor(R.color.mi_color_e55e5e);
            case "2"://已支付
                return Color.parseColor("#85ccb4");
            case "6"://已作废
            case "5"://已过期
            case "11"://已使用
            default:
                return Color.parseColor("#999999");
        }
    }

    // 点击列表头部，打开医生详情
    @SensorsDataInstrumented
    private void onDoctorClick(MiRecommendedMedicineUsedList.ListInfo bean, View v) {
        openDoctorDetail(bean.doctorId);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 获取状态文案
    private String getStatusText(MiRecommendedMedicineUsedList.ListInfo bean) {
        // Returns null rather than an empty string for unlisted codes; convert treats both as
        // empty.
        if (bean.prescriptionStatus == null) {
            return null;
        }
        switch (bean.prescriptionStatus) {
            case "0"://待支付
            case "1"://待支付 和 0 重复
                return "待支付";
            case "2"://已支付
                return "已支付";
            case "6"://已作废
                return "已作废";
            case "5"://已过期
                return "已过期";
            case "11"://已使用
                return "已使用";
            default:
                return null;
        }
    }

    /**
     * The DoctorDelivery carries only doctorId, set after build, and is attached under the
     * "DOCTOR_DELIVERY" key.
     */
    private void openDoctorDetail(String doctorId) {
        DoctorDelivery delivery =
                DoctorDelivery.newBuilder()
                        .build();
        delivery.setDoctorId(doctorId);
        Intent intent = new Intent(context, DoctorDetailActivity.class);
        intent.putExtra("DOCTOR_DELIVERY", delivery);
        context.startActivity(intent);
    }

    private void openPrescriptionDetail(String id, String snapshotCode) {
        // The page-view event uses the context from ContextManager and is sent before the detail
        // activity starts.
        AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(),
                R.string.prescription_page_frompage_b,
                "我的处方列表页");
        PrescriptionDetailActivity.start(context, id, snapshotCode, "");
    }
}
