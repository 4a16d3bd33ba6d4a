/*
 * Renders prescription entries, each with a doctor avatar, name, time line, status label, action
 * buttons and either a nested drug list or a repetition count. The mode field, set in the
 * constructor or through setDateAndType, drives nearly every branch: the time source, which status
 * field is read, the button label and visibility, and whether nested drug rows show prices. Taps
 * on the apply or detail buttons work out an id and code from the row and the mode, then open a
 * detail screen with couponSn. The exception is the mode 3 non-prescription rebuy, which may go to
 * NoRxRebuyListener instead. Tapping the header opens the doctor's page. Status text and color
 * come from two parallel switch methods that must be kept in step.
 */
package com.ralvonia.medicalinterrogationshell.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.MiRecommendedMedicineUsedList;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogation.utils.SensorsDataUtils;
import com.ralvonia.medicalinterrogation.utils.TimeUtil;
import com.ralvonia.medicalinterrogationshell.ui.activity.DoctorDetailActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.MiPrescriptionCnDetailActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.PrescriptionDetailActivity;
import com.ralvonia.ui.widget.CircleImageView;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class MiRecommendMedListAdapter extends CommonAdapter<MiRecommendedMedicineUsedList.ListInfo> {

    /**
     * Modes read here: 1 takes the time from applyTime, takes status from status, and shows a
     * detail link and drug prices. Modes 0 and 2 read prescriptionStatus first. Mode 3 labels the
     * button 再次购买 and, having no case in either status switch, shows no status text and the
     * #999999 default color.
     */
    private int mode;
    /**
     * A token forwarded unchanged to the detail screens opened from this list.
     */
    private String couponSn;

    public MiRecommendMedListAdapter(Context context, List<MiRecommendedMedicineUsedList.ListInfo> datas, int mode, String couponSn) {
        super(context, R.layout.mi_prescription_sign_list_item, datas);
        this.mode = mode;
        this.couponSn = couponSn;
    }

    /**
     * Sets the list reference, mode and couponSn before a single full refresh, so rows rebind with
     * the new data and the new mode together.
     */
    public void setDateAndType(List<MiRecommendedMedicineUsedList.ListInfo> datas, int mode, String couponSn) {
        this.datas2 = datas;
        this.mode = mode;
        this.couponSn = couponSn;
        notifyDataSetChanged();
    }

    /**
     * Only its presence is checked: apply taps do nothing until one is set.
     */
    private OnApplyClickListener onApplyClickListener;
    /**
     * Receives the row when a mode 3 non-prescription rebuy is tapped and the row's patient info
     * is valid.
     */
    private NoRxRebuyListener noRxRebuyListener;

    public void setNoRxRebuyListener(NoRxRebuyListener noRxRebuyListener) {
        this.noRxRebuyListener = noRxRebuyListener;
    }

    public void setOnApplyClickListener(OnApplyClickListener onApplyClickListener) {
        this.onApplyClickListener = onApplyClickListener;
    }

    /**
     * Calls SensorsDataUtils.sensorsAppSkip with the list page label, then starts
     * PrescriptionDetailActivity. Either argument may be empty, because mode 1 passes only a code
     * and other modes pass only an id.
     */
    private void openPrescriptionDetail(String id, String code) {
        SensorsDataUtils.sensorsAppSkip(ContextManager.getContext(), R.string.prescription_page_frompage_b, "我的处方列表页");
        PrescriptionDetailActivity.start(mContext, id, code, couponSn);
    }


    @Override
    protected void convert(ViewHolder holder, MiRecommendedMedicineUsedList.ListInfo listInfo, final int position) {
        CircleImageView headImage = (CircleImageView) holder.getView(R.id.iv_doctor_image);
        // The same default image serves as both placeholder and error, so a missing or failing
        // headImg still shows an avatar.
        Glide.with(mContext).load(listInfo.headImg).placeholder(R.mipmap.mi_ask_reg_hospital).error(R.mipmap.mi_ask_reg_hospital).into(headImage);

        holder.setText(R.id.tv_doctor_name, listInfo.doctorName);
        holder.setText(R.id.tv_doctor_time, getTimeText(listInfo));

        TextView toDetailTV = (TextView) holder.getView(R.id.tv_to_detail);
        TextView applyTV = (TextView) holder.getView(R.id.applyTV);
        TextView statusTV = (TextView) holder.getView(R.id.tv_status);
        View cnDrugLL = holder.getView(R.id.cnDrugLL);
        RecyclerView drugListRV = (RecyclerView) holder.getView(R.id.drugListRV);

        // Class 2 rows replace the drug list with a repetition count and show 查看处方 in place of the
        // apply button.
        if ("2".equals(listInfo.prescriptionClass)) {
            applyTV.setVisibility(View.GONE);
            toDetailTV.setVisibility(View.VISIBLE);
            toDetailTV.setText("查看处方");
            drugListRV.setVisibility(View.GONE);
            cnDrugLL.setVisibility(View.VISIBLE);
            holder.setText(R.id.cnDrugAmountTV, String.format(mContext.getResources().getString(R.string.mi_cn_repetition),
                    listInfo.repetition));
        } else {
            cnDrugLL.setVisibility(View.GONE);
            drugListRV.setVisibility(View.VISIBLE);
            // The button is made visible first; the checks below may hide it again through
            // holder.setVisible.
            applyTV.setVisibility(View.VISIBLE);
            // Outside mode 1 the tips line shows and the button depends on the row. smiFlag 1
            // hides it. A non-prescription drug (rxDrug 0) shows it only in mode 3, as 再次购买.
            // Otherwise it reads 申请续方, or 再次购买 in mode 3.
            if (mode != 1) {
                holder.setVisible(R.id.tipsTV, true);
                if (listInfo.smiFlag == 1) {
                    holder.setVisible(R.id.applyTV, false);
                } else {
                    if (TextUtils.equals("0", listInfo.rxDrug)) {
                        holder.setVisible(R.id.applyTV, false);
                        if (mode == 3) {
                            holder.setVisible(R.id.applyTV, true);
                            holder.setText(R.id.applyTV, "再次购买");
                        }
                    } else {
                        if (mode == 3) {
                            holder.setText(R.id.applyTV, "再次购买");
                        } else {
                            holder.setText(R.id.applyTV, "申请续方");
                        }
                        // For prescription drugs the button is hidden when prescriptionStatus is
                        // 0, 1, 11 or null, and shown for any other value; for example, 5 shows
                        // it.
                        if (listInfo.prescriptionStatus != null) {
                            switch (listInfo.prescriptionStatus) {
                                case "0":
                                case "1":
                                case "11": {
                                    holder.setVisible(R.id.applyTV, false);
                                    break;
                                }
                                default: {
                                    holder.setVisible(R.id.applyTV, true);
                                }
                            }
                        } else {
                            holder.setVisible(R.id.applyTV, false);
                        }
                    }
                }
            } else {
                // Mode 1 never shows the apply button; the detail link appears only when the row
                // has a status.
                holder.setVisible(R.id.tipsTV, false);
                if (listInfo.status != null) {
                    toDetailTV.setVisibility(View.VISIBLE);
                    toDetailTV.setText("查看详情");
                } else {
                    toDetailTV.setVisibility(View.GONE);
                }
                holder.setVisible(R.id.applyTV, false);
            }
            // Nested scrolling is turned off so the inner list lays out in full inside the outer
            // row instead of scrolling on its own.
            drugListRV.setLayoutManager(new LinearLayoutManager(mContext));
            drugListRV.setHasFixedSize(true);
            drugListRV.setNestedScrollingEnabled(false);
            List<MiRecommendedMedicineUsedList.Drug> drugList = listInfo.drugList;
            // A null or empty drug list clears the adapter, so a recycled row does not keep the
            // previous row's drugs. The mode is passed down so prices show only in mode 1.
            if (drugList != null && drugList.size() != 0) {
                MiRecommendDrugListAdapter adapters = new MiRecommendDrugListAdapter(mContext, drugList, mode);
                drugListRV.setAdapter(adapters);
            } else {
                drugListRV.setAdapter(null);
            }
        }


        // By default id is the row id and code is empty. Mode 1 uses an empty id instead, with
        // code set to newPrescriptionCode when status is 1 and to sourceCode otherwise.
        holder.setOnClickListener(R.id.applyTV, v -> {
            if (onApplyClickListener != null) {
                String id = listInfo.id;
                String code = "";
                if (mode == 1) {
                    id = "";
                    code = TextUtils.equals("1", listInfo.status) ? listInfo.newPrescriptionCode : listInfo.sourceCode;
                }
                // Mode 3 non-prescription rebuys return before the generic detail call below. With
                // invalid patient info, the detail opens with the row id and sourceCode; otherwise
                // the rebuy listener, if one is set, takes the row.
                if (mode == 3 && TextUtils.equals("0", listInfo.rxDrug)) {
                    if (!listInfo.isPatientInfoValid()) {
                        openPrescriptionDetail(listInfo.id, listInfo.sourceCode);
                    } else {
                        if (noRxRebuyListener != null) {
                            noRxRebuyListener.noRxRebuyClick(listInfo);
                        }
                    }
                    return;
                }
                openPrescriptionDetail(id, code);
            }
        });


        // Null or empty text hides the label; the color is set in either case.
        String statusText = getStatusText(listInfo);
        if (TextUtils.isEmpty(statusText)) {
            statusTV.setVisibility(View.GONE);
        } else {
            statusTV.setVisibility(View.VISIBLE);
            statusTV.setText(statusText);
        }
        int color = getStatusColor(listInfo.prescriptionStatus, listInfo.status);
        statusTV.setTextColor(color);

        // Uses the same id and code rule as the apply tap, except that class 2 rows open
        // MiPrescriptionCnDetailActivity with a null code. Unlike the apply tap, it works without
        // a listener.
        toDetailTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = listInfo.id;
                if ("2".equals(listInfo.prescriptionClass)) {
                    MiPrescriptionCnDetailActivity.startWithCoupon(mContext, id, null, couponSn);
                } else {
                    String code = "";
                    if (mode == 1) {
                        id = "";
                        code = TextUtils.equals("1", listInfo.status) ? listInfo.newPrescriptionCode : listInfo.sourceCode;
                    }
                    openPrescriptionDetail(id, code);
                }
            }
        });

        holder.setOnClickListener(R.id.listHeaderRL, v -> openDoctorDetail(listInfo.doctorId));
    }

    /**
     * Outside mode 1 sendTime is used as is. Mode 1 parses applyTime as milliseconds, so a null or
     * non-numeric value gives an empty line rather than an exception.
     */
    private String getTimeText(MiRecommendedMedicineUsedList.ListInfo listInfo) {
        if (mode != 1) {
            return "推荐时间：" + TimeUtil.getDateTimeFromMillisecond(listInfo.sendTime);
        } else {
            try {
                return "提交时间：" + TimeUtil.getDateTimeFromMillisecond(Long.parseLong(listInfo.applyTime));
            } catch (NumberFormatException e) {
                return "";
            }
        }
    }


    /**
     * Puts the id into an otherwise empty DoctorDelivery and passes it as the DOCTOR_DELIVERY
     * extra.
     */
    private void openDoctorDetail(String doctorId) {
        DoctorDelivery delivery = DoctorDelivery.newBuilder()
                .build();
        delivery.setDoctorId(doctorId);
        Intent intent = new Intent(mContext, DoctorDetailActivity.class);
        intent.putExtra("DOCTOR_DELIVERY", delivery);
        mContext.startActivity(intent);
    }

    /**
     * 处方状态处理
     */
    private String getStatusText(MiRecommendedMedicineUsedList.ListInfo data) {
        String statusText = null;
        // Modes 0 and 2 map prescriptionStatus; when it is null, the case falls through to the
        // mode 1 mapping of status. An unmatched code, or any other mode such as 3, returns null,
        // which hides the label. Example: mode 2 with prescriptionStatus null and status 1 gives
        // 已通过.
        switch (mode) {
            case 0:
            case 2: {
                if (data.prescriptionStatus != null) {
                    switch (data.prescriptionStatus) {
                        case "11":
                            statusText = "已使用";
                            break;
                        case "2":
                            statusText = "已支付";
                            break;
                        case "5":
                            statusText = "已过期";
                            break;
                        case "6":
                            statusText = "已作废";
                            break;
                        case "1":
                        case "0":
                            statusText = "待支付";
                            break;
                    }
                    // This break runs only when prescriptionStatus is present, so a present but
                    // unknown code yields null instead of falling back to status.
                    break;
                }
                // 无处方状态时按 status 处理
            }
            case 1: {
                if (data.status == null) {
                    return null;
                }
                switch (data.status) {
                    case "0":
                        //待处理
                        statusText = "待处理";
                        break;
                    case "2":
                        //已拒绝
                        statusText = "已拒绝";
                        break;
                    case "1":
                        //已同意
                        statusText = "已通过";
                        break;
                    case "3":
                        //已过期
                        statusText = "已过期";
                        break;
                }
                break;
            }
        }
        return statusText;
    }

    /**
     * Follows getStatusText case for case. 待支付 uses the mi_color_e55e5e resource, 待处理 uses
     * #e55e5e, 已支付 and 已通过 use #85ccb4, and other known codes use #999999. Anything unmatched,
     * including mode 3, ends at the #999999 default.
     */
    private int getStatusColor(String prescriptionStatus, String status) {
        String res = "#999999";
        switch (mode) {
            case 0:
            case 2: {
                if (prescriptionStatus != null) {
                    switch (prescriptionStatus) {
                        case "0":
                        case "1": {
                            //待支付
                            return mContext.getResources().getColor(R.color.mi_color_e55e5e);
                        }
                        case "2":
                            //已支付
                            res = "#85ccb4";
                            return Color.parseColor(res);
                        case "5":
                            //已过期
                            res = "#999999";
                            return Color.parseColor(res);
                        case "6":
                            //已作废
                            res = "#999999";
                            return Color.parseColor(res);
                        case "11":
                            //已使用
                            res = "#999999";
                            return Color.parseColor(res);
                    }
                    // Reached only for an unknown prescriptionStatus; it goes straight to the
                    // default color without checking status.
                    break;
                }
                // 无处方状态时按 status 处理
            }
            case 1: {
                if (status == null) {
                    return Color.parseColor(res);
                }
                switch (status) {
                    case "0":
                        //待处理
                        res = "#e55e5e";
                        return Color.parseColor(res);
                    case "2":
                        //已拒绝
                        res = "#999999";
                        return Color.parseColor(res);
                    case "1":
                        //已同意
                        res = "#85ccb4";
                        return Color.parseColor(res);
                    case "3":
                        //已过期
                        res = "#999999";
                        return Color.parseColor(res);
                }
                break;
            }
        }
        return Color.parseColor(res);
    }


    public interface OnApplyClickListener {
        void onApplyClick(MiRecommendedMedicineUsedList.ListInfo listInfo, int position);
    }

    public interface NoRxRebuyListener {
        void noRxRebuyClick(MiRecommendedMedicineUsedList.ListInfo value);
    }
}
