/*
 * Renders one card per visit record: the date, a visit-type label taken from bizSource, an
 * optional patient row, the doctor's avatar, name, department and hospital, and a nested list of
 * up to three prescriptions. Each bind builds a new ResumePrescriptionAdapter from the item's
 * prescription list. A tap on an inner row looks the entry up by position in the item's full list,
 * which matches because the inner rows are that list's first entries. Other links open every
 * prescription, the chat history or the doctor page. addData and setData work as in
 * ResumeAllPrescriptionAdapter.
 */
package app.pay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvonia.medicalinterrogation.entity.MiResumeRenewal;
import com.ralvonia.medicalinterrogation.ui.activity.PatientChatHistoryActivity;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.medicalinterrogationshell.ui.activity.MiConsultPrescriptActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.account.AccountService;
import app.analytics.AnalyticsEvents;
import app.context.ContextManager;
import g.w.imageloader.ImageRequest;
import g.w.imageloader.Transformation;
import app.interrogation.nav.ChatNavigator;
import app.picker.adapter.MultiItemTypeAdapter;
import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;
import app.ui.recycler.listener.ItemClickListener;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 复诊续方Adapter   1- 线上问诊、2- 线下就诊、3-医生回访
 */
public class ResumeRenewalAdapter extends BaseListAdapter<MiResumeRenewal> {

    public ResumeRenewalAdapter(Context context, List<MiResumeRenewal> list) {
        super(context, R.layout.mi_recycle_item_resume_renewal, list);
    }

    @Override
    public void convert(BaseViewHolder holder, MiResumeRenewal item, int position) {

        holder.setText(R.id.dateTV, DateUtils.format(item.getBizTime(), DateUtils.DATE_PATTERN));

        // bizSource 1, 2 and 3 map to the three visit-type labels. Any other value clears the
        // text, so a recycled card does not keep an old label.
        if (item.getBizSource() == 1) {
            holder.setText(R.id.visitTypeTV, "线上问诊");
        } else if (item.getBizSource() == 2) {
            holder.setText(R.id.visitTypeTV, "线下就诊");
        } else if (item.getBizSource() == 3) {
            holder.setText(R.id.visitTypeTV, "医生回访");
        } else {
            holder.setText(R.id.visitTypeTV, "");
        }

        // A null or empty patient name hides the row and clears its text, so a recycled card does
        // not keep a previous name.
        if (TextUtils.isEmpty(item.getPatientName())) {
            holder.setVisible(R.id.visitingPersonLL, false);
            holder.setText(R.id.visitingPersonTV, "");
        } else {
            holder.setVisible(R.id.visitingPersonLL, true);
            holder.setText(R.id.visitingPersonTV, item.getPatientName());
        }

        //医生头像
        ImageView headerIV = holder.getImageView(R.id.headerIV);
        ImageRequest.with(context)
                .url(item.getHeadImg())
                .transformation(new Transformation.TransformationBuilder().build())
                .placeholderResId(R.mipmap.mi_avatar_default)
                .into(headerIV);

        //医生名字
        holder.setText(R.id.nameTV, item.getDoctorName());

        //科室
        holder.setText(R.id.departmentTV, item.getDepartmentName());

        //医院
        holder.setText(R.id.hospitalNameTV, item.getHospitalName());

        RecyclerView prescriptionRV = (RecyclerView) holder.getView(R.id.prescriptionRV);
        // Vertical scrolling is disabled, so the inner list lays out at full height and the outer
        // list handles all scrolling.
        prescriptionRV.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        prescriptionRV.setNestedScrollingEnabled(false);
        prescriptionRV.setHasFixedSize(true);
        prescriptionRV.setFocusable(false);

        MultiItemTypeAdapter<MiResumeRenewal.PrescriptionListBean> renewalAdapter;
        //处方adapter
        if (null != item.getPrescriptionList()) {
            // More than three prescriptions are cut to subList(0, 3), a view of the first three.
            // For example, five prescriptions show three and reveal the look-all link below.
            if (item.getPrescriptionList().size() > 3) {
                renewalAdapter = new ResumePrescriptionAdapter(context, item.getPrescriptionList().subList(0, 3));
            } else {
                renewalAdapter = new ResumePrescriptionAdapter(context, item.getPrescriptionList());
            }
        } else {
            // A null prescription list still gets an empty adapter, so a recycled card does not
            // show the previous item's prescriptions.
            renewalAdapter = new ResumePrescriptionAdapter(context, new ArrayList<MiResumeRenewal.PrescriptionListBean>());
        }


        renewalAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View parentView, View childView, RecyclerView.ViewHolder holder, int positon, Object data) {
                AnalyticsEvents.trackOnceSeekMedicalAdviceClick(ContextManager.getContext(), R.string.view_prescription_b, "查看处方");
                AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(), R.string.prescription_page_frompage_b, "复诊续方列表页");

                // positon indexes item.getPrescriptionList() directly. prescriptionClass "2" opens
                // through openCnPrescription, and every other class opens through
                // openPrescriptionByCode, using the entry's prescription code.
                if ("2".equals(item.getPrescriptionList().get(positon).getPrescriptionClass())) {
                    ChatNavigator.openCnPrescription(null, item.getPrescriptionList().get(positon).getPrescriptionCode());
                } else {
                    ChatNavigator.openPrescriptionByCode(null, item.getPrescriptionList().get(positon).getPrescriptionCode());
                }
            }
        });
        //展示数据
        prescriptionRV.setAdapter(renewalAdapter);

        // Uses the same threshold of three as the truncation above, so the link appears exactly
        // when entries were cut.
        if (null != item.getPrescriptionList() && item.getPrescriptionList().size() > 3) {
            holder.setVisible(R.id.lookAllPrescriptionLL, true);
        } else {
            holder.setVisible(R.id.lookAllPrescriptionLL, false);
        }

        // The chat-history link is hidden only for bizSource 2.
        if (item.getBizSource() == 2) {
            holder.setVisible(R.id.questionNaireTV, false);
        } else {
            holder.setVisible(R.id.questionNaireTV, true);
        }

        //点击查看所有处方
        holder.setOnClickListener(R.id.lookAllPrescriptionLL, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(), R.string.fzxf_prescription_page_b, "复诊续方-查看所有处方页");
                AnalyticsEvents.trackOnceSeekMedicalAdviceClick(ContextManager.getContext(), R.string.view_allprescription_b, "查看所有处方");
                // Passes the whole visit item, so the next page receives the full prescription
                // list, not the three shown here.
                MiConsultPrescriptActivity.start(context, item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //点击问诊记录
        holder.setOnClickListener(R.id.questionNaireTV, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                AnalyticsEvents.trackOnceSeekMedicalAdviceClick(ContextManager.getContext(), R.string.inquiryrecord_b, "问诊记录");

                // Chat history opens only when account info with user details is available;
                // otherwise the click only records events. The user id, patient name and askId go
                // to the history page.
                if (null != AccountService.getInstance2() && null != AccountService.getInstance2().getUserInfo()) {
                    PatientChatHistoryActivity.start(context, item.getDoctorId(), item.getDoctorName(),
                            AccountService.getInstance2().getUserInfo().getUserid(), item.getPatientName(),
                            item.getAskId(), "1", 0L, 0L);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //我要复诊
        holder.setOnClickListener(R.id.wantReturnTV, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                AnalyticsEvents.trackOnceSeekMedicalAdviceClick(ContextManager.getContext(), R.string.once_seek_medical_advice_b, "我要复诊");
                // Opens the doctor page from a delivery object that carries only this visit's
                // doctor id.
                ChatNavigator.openDoctorDetail(DoctorDelivery.newBuilder().doctorId(item.getDoctorId()).build());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public void addData(List<MiResumeRenewal> list) {
        // A null or empty batch is ignored without a redraw; otherwise it is appended, creating
        // the backing list first if needed.
        if (null != list && list.size() > 0) {
            if (data == null) {
                data = new ArrayList<>();
            }

            data.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public void setData(List<MiResumeRenewal> list) {
        // A null argument keeps the current contents but still redraws. Otherwise the existing
        // list is cleared and refilled in place.
        if (null != list) {
            data.clear();
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

}
