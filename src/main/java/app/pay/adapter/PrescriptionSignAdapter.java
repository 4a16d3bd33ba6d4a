/*
 * Binds prescription list rows: the doctor avatar and name, a time label, a colored status label,
 * and either a repetition summary or a nested drug list. It also wires the apply button, the
 * detail link and the header. displayMode drives most branches: mode 1 reads the application
 * fields (status, applyTime, newPrescriptionCode or sourceCode), modes 0 and 2 read
 * prescriptionStatus, and mode 3 adds a buy-again path through the repurchase listener. Clicks
 * open the prescription detail page, the class-2 detail page or the doctor page. refreshData swaps
 * the list, mode and source page together and redraws every row.
 */
package app.pay.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.MiRecommendedMedicineUsedList;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogationshell.ui.activity.DoctorDetailActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.MiPrescriptionCnDetailActivity;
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

public class PrescriptionSignAdapter extends BaseListAdapter<MiRecommendedMedicineUsedList.ListInfo> {
    /**
     * Chooses which fields drive the time, status, buttons and click targets. Mode 1 reads
     * application fields; modes 0 and 2 share the prescriptionStatus mapping; mode 3 can offer
     * buy-again.
     */
    private int displayMode;
    /**
     * Passed unchanged to the detail activities, so they know which page opened them.
     */
    private String sourcePage;
    private ItemActionListener itemListener;

    /**
     * Used only in mode 3, for rows with rxDrug "0" whose patient info is valid.
     */
    private RepurchaseListener repurchaseListener;

    public interface ItemActionListener {
        void onItemAction(MiRecommendedMedicineUsedList.ListInfo item, int type);
    }

    public PrescriptionSignAdapter(Context context, List<MiRecommendedMedicineUsedList.ListInfo> list, int displayMode, String sourcePage) {
        super(context, R.layout.mi_prescription_sign_list_item, list);
        this.displayMode = displayMode;
        this.sourcePage = sourcePage;
    }

    public interface RepurchaseListener {
        void onRepurchaseClick(MiRecommendedMedicineUsedList.ListInfo item);
    }

    @Override
    public void convert(BaseViewHolder holder, MiRecommendedMedicineUsedList.ListInfo item, int position) {
        CircleImageView headImg = (CircleImageView) holder.getView(R.id.iv_doctor_image);
        ImageRequest.with(context)
                .url(item.headImg)
                .placeholderResId(R.mipmap.mi_ask_reg_hospital)
                .errorResId(R.mipmap.mi_ask_reg_hospital)
                .into(headImg);
        holder.setText(R.id.tv_doctor_name, item.doctorName);
        holder.setText(R.id.tv_doctor_time, getTimeText(item));
        TextView tvToDetail = (TextView) holder.getView(R.id.tv_to_detail);
        TextView applyTV = (TextView) holder.getView(R.id.applyTV);
        TextView tvStatus = (TextView) holder.getView(R.id.tv_status);

        View cnDrugLL = holder.getView(R.id.cnDrugLL);
        RecyclerView drugListRV = (RecyclerView) holder.getView(R.id.drugListRV);

        // Rows of prescriptionClass "2" hide the apply button, always show the detail link, and
        // replace the nested drug list with a one-line repetition summary.
        if ("2".equals(item.prescriptionClass)) {
            applyTV.setVisibility(View.GONE);
            tvToDetail.setVisibility(View.VISIBLE);
            tvToDetail.setText("查看处方");
            drugListRV.setVisibility(View.GONE);
            cnDrugLL.setVisibility(View.VISIBLE);
            // Inserts item.repetition into the mi_cn_repetition format string.
            String cnTxt = String.format(context.getResources().getString(R.string.mi_cn_repetition), item.repetition);
            holder.setText(R.id.cnDrugAmountTV, cnTxt);
        } else {
            cnDrugLL.setVisibility(View.GONE);
            drugListRV.setVisibility(View.VISIBLE);

            applyTV.setVisibility(View.VISIBLE);


            // Mode 1 hides the tips and the apply button. The detail link appears only when the
            // application has a non-null status.
            if (displayMode == 1) {
                holder.setVisible(R.id.tipsTV, false);
                if (null != item.status) {
                    tvToDetail.setVisibility(View.VISIBLE);
                    tvToDetail.setText("查看详情");
                } else {
                    tvToDetail.setVisibility(View.GONE);
                }
                holder.setVisible(R.id.applyTV, false);
            } else {
                holder.setVisible(R.id.tipsTV, true);
                // An smiFlag of 1 hides the apply button regardless of the other fields.
                if (item.smiFlag == 1) {
                    holder.setVisible(R.id.applyTV, false);
                } else if (TextUtils.equals("0", item.rxDrug)) {
                    holder.setVisible(R.id.applyTV, false);

                    if (displayMode == 3) {
                        holder.setVisible(R.id.applyTV, true);
                        holder.setText(R.id.applyTV, "再次购买");
                    }
                } else {

                    // The button label depends only on the mode: buy-again in mode 3 and renewal
                    // request otherwise. Whether the button is visible is decided next, from
                    // prescriptionStatus.
                    if (displayMode == 3) {
                        holder.setText(R.id.applyTV, "再次购买");
                    } else {
                        holder.setText(R.id.applyTV, "申请续方");
                    }
                    // prescriptionStatus "0", "1" and "11" hide the button, any other non-null
                    // value such as "2" shows it, and null hides it.
                    if (item.prescriptionStatus != null) {

                        switch (item.prescriptionStatus) {
                            case "0":
                            case "1":
                            case "11":
                                holder.setVisible(R.id.applyTV, false);
                                break;
                            default:
                                holder.setVisible(R.id.applyTV, true);
                                break;
                        }
                    } else {
                        holder.setVisible(R.id.applyTV, false);
                    }
                }
            }

            // A new layout manager is set on every bind. Nested scrolling is turned off so the
            // inner drug list does not scroll on its own inside the outer list.
            drugListRV.setLayoutManager(new LinearLayoutManager(context));
            drugListRV.setHasFixedSize(true);
            drugListRV.setNestedScrollingEnabled(false);
            List<MiRecommendedMedicineUsedList.Drug> drugLists = item.drugList;
            // Only a non-empty drug list gets a new adapter; otherwise the inner list is cleared.
            if (drugLists != null && drugLists.size() != 0) {
                PrescriptionAdapter prescriptionAdapter = new PrescriptionAdapter(context, drugLists, displayMode);
                drugListRV.setAdapter(prescriptionAdapter);
            } else {
                // Clearing the adapter keeps a recycled row from showing the previous item's
                // drugs.
                drugListRV.setAdapter(null);
            }
        }

        holder.setOnClickListener(R.id.applyTV, v -> {
            // With no item listener set, a click on the apply button only records the tracking
            // event.
            if (null != itemListener) {

                // The id and code passed on depend on the mode. In mode 1 the id is emptied and
                // the code is newPrescriptionCode when status is "1", otherwise sourceCode. Other
                // modes pass item.id with an empty code.
                String id = item.id;
                String sourceCode = "";
                if (displayMode == 1) {
                    id = "";
                    sourceCode = TextUtils.equals("1", item.status) ? item.newPrescriptionCode : item.sourceCode;
                }
                // In mode 3 with rxDrug "0", valid patient info goes to the repurchase listener.
                // Otherwise the detail page opens with item.id and item.sourceCode, not with the
                // empty code used on the other paths.
                if (displayMode == 3) {
                    if (TextUtils.equals("0", item.rxDrug)) {

                        if (item.isPatientInfoValid()) {
                            if (null != repurchaseListener) {
                                repurchaseListener.onRepurchaseClick(item);
                            }
                        } else {
                            openPrescriptionDetail(item.id, item.sourceCode, null);
                        }
                    } else {
                        openPrescriptionDetail(id, sourceCode, null);
                    }
                } else {
                    openPrescriptionDetail(id, sourceCode, null);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        String statusText = getStatusText(item);
        // An empty status text hides the label, but its color is still set below.
        if (TextUtils.isEmpty(statusText)) {
            tvStatus.setVisibility(View.GONE);
        } else {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(statusText);
        }
        // The color follows the same mode and status rules as the text, so the label and its color
        // always match.
        tvStatus.setTextColor(getStatusColor(item.prescriptionStatus, item.status));

        tvToDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                openDetail(item, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Tapping the header opens the doctor page for this row's doctorId.
        holder.setOnClickListener(R.id.listHeaderRL, view -> {
            openDoctorDetail(item.doctorId);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * In modes 0 and 2: status "0" or "1" is red, "2" is green, and any other value is grey. A
     * null prescriptionStatus has no break, so it falls into the mode-1 branch and the color comes
     * from status instead. Status "0" is red, "1" is green, and null or any other value gives
     * grey.
     */
    private int getStatusColor(String prescriptionStatus, String status) {
        switch (displayMode) {
            case 0:
            case 2:
                if (prescriptionStatus != null) {
                    switch (prescriptionStatus) {
                        case "5":
                            return Color.parseColor("#999999");
                        case "0":
                        case "1":
                            return context.getResources().getColor(R.color.mi_color_e55e5e);
                        case "2":
                            return Color.parseColor("#85ccb4");
                        default:
                            return Color.parseColor("#999999");
                    }
                }
            case 1:
                if (status != null) {
                    switch (status) {
                        case "0":
                            return Color.parseColor("#e55e5e");
                        case "1":
                            return Color.parseColor("#85ccb4");
                        default:
                            return Color.parseColor("#999999");
                    }
                }
            default:
                return Color.parseColor("#999999");
        }
    }

    /**
     * Same mode rules as getStatusColor. In mode 0, prescriptionStatus "5" yields "已过期" and an
     * unknown code yields an empty string, which hides the label. A null prescriptionStatus falls
     * into the mode-1 mapping on status.
     */
    private String getStatusText(MiRecommendedMedicineUsedList.ListInfo item) {
        switch (displayMode) {
            case 0:
            case 2:
                if (item.prescriptionStatus != null) {
                    switch (item.prescriptionStatus) {
                        case "6":
                            return "已作废";
                        case "5":
                            return "已过期";
                        case "11":
                            return "已使用";
                        case "1":
                        case "0":
                            return "待支付";
                        case "2":
                            return "已支付";
                        default:
                            return "";
                    }
                }
            case 1:
                if (item.status != null) {
                    switch (item.status) {
                        case "3":
                            return "已过期";
                        case "2":
                            return "已拒绝";
                        case "1":
                            return "已通过";
                        case "0":
                            return "待处理";
                        default:
                            return "";
                    }
                }
            default:
                return "";
        }
    }

    /**
     * Outside mode 1 the label shows the formatted sendTime. Mode 1 parses applyTime as
     * epoch-style digits; null or non-numeric text throws NumberFormatException, which is caught
     * and gives an empty label.
     */
    private String getTimeText(MiRecommendedMedicineUsedList.ListInfo item) {
        if (displayMode != 1) {
            return "推荐时间：" + DateFormatUtils.formatDateTime(item.sendTime);
        } else {
            try {
                long startTime = Long.parseLong(item.applyTime);
                return "提交时间：" + DateFormatUtils.formatDateTime(startTime);
            } catch (NumberFormatException e) {
                return "";
            }
        }
    }

    /**
     * Records the page-view event before starting the detail page, passing sourcePage and the
     * optional patient record.
     */
    private void openPrescriptionDetail(String pid, String prescriptionCode, PatientRecord patientInfo) {
        AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(), R.string.prescription_page_frompage_b, "我的处方列表页");
        PrescriptionDetailActivity.startWithPatient(context, pid, prescriptionCode, sourcePage, null, patientInfo);
    }

    /**
     * Class "2" goes to its own detail page with only the id. All other classes use the same id
     * and code rules as the apply button.
     */
    private void openDetail(MiRecommendedMedicineUsedList.ListInfo item, PatientRecord patientInfo) {
        String id = item.id;
        if ("2".equals(item.prescriptionClass)) {
            MiPrescriptionCnDetailActivity.startWithCoupon(context, id, null, sourcePage);
        } else {
            String sourceCode = "";
            if (displayMode == 1) {
                id = "";
                sourceCode = TextUtils.equals("1", item.status) ? item.newPrescriptionCode : item.sourceCode;
            }
            openPrescriptionDetail(id, sourceCode, patientInfo);
        }
    }

    /**
     * The delivery object carries only the doctor id and is passed to DoctorDetailActivity under
     * the "DOCTOR_DELIVERY" extra.
     */
    private void openDoctorDetail(String doctorId) {
        DoctorDelivery doctor = DoctorDelivery.newBuilder().build();
        doctor.setDoctorId(doctorId);
        Intent i = new Intent(context, DoctorDetailActivity.class);
        i.putExtra("DOCTOR_DELIVERY", doctor);
        context.startActivity(i);
    }

    /**
     * Keeps a reference to the given list rather than a copy, then redraws every row with the new
     * mode and source page.
     */
    public void refreshData(List<MiRecommendedMedicineUsedList.ListInfo> list, int displayMode, String sourcePage) {
        this.data = list;
        this.displayMode = displayMode;
        this.sourcePage = sourcePage;
        notifyDataSetChanged();
    }

    public void setRepurchaseListener(RepurchaseListener listener) {
        this.repurchaseListener = listener;
    }

    public void setItemListener(ItemActionListener itemListener) {
        this.itemListener = itemListener;
    }
}
