/*
 * Binds each return-visit record to a list row: date, a visit-source label, the optional patient
 * name, the doctor's circular avatar and details, and a nested non-scrolling list of at most three
 * prescriptions. addDatas and setDatas change the backing list datas2 in place and then refresh
 * the whole adapter. Every row click first logs an event through SensorsDataUtils and then opens a
 * screen. Prescription rows open a detail page chosen by prescription class, and the "view all"
 * link hands the whole record to MiConsultPrescriptActivity. The other links open the chat history
 * or the doctor's page.
 */
package com.ralvonia.medicalinterrogationshell.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvonia.api.utils.DateUtils;

import com.bumptech.glide.Glide;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.medicalinterrogation.entity.MiResumeRenewal;
import com.ralvonia.medicalinterrogation.ui.ActivitySvc;
import com.ralvonia.medicalinterrogation.ui.activity.PatientChatHistoryActivity;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.app.util.GlideCircleTransform;
import com.ralvonia.medicalinterrogation.utils.SensorsDataUtils;
import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.medicalinterrogationshell.ui.activity.MiConsultPrescriptActivity;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.MultiItemTypeAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;
import com.ralvonia.ui.widget.recyclerview.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:复诊列表adapter
 */
public class MiResumeRenewalAdapter extends CommonAdapter<MiResumeRenewal> {

  /**
   * Every row uses the single mi_recycle_item_resume_renewal layout, so convert fills each view of
   * it on every bind.
   */
  public MiResumeRenewalAdapter(Context context, List<MiResumeRenewal> dataList) {
    super(context, R.layout.mi_recycle_item_resume_renewal, dataList);
  }

  @Override
  public void addDatas(List<MiResumeRenewal> datas) {
    // A null or empty page does nothing and skips the refresh. Otherwise datas2 is created if
    // needed and the page is appended, so loading 10 then 10 more gives 20 rows.
    if (datas != null && datas.size() > 0) {
      if (datas2 == null) {
        datas2 = new ArrayList<>();
      }
      datas2.addAll(datas);
      notifyDataSetChanged();
    }
  }

  @Override
  public void setDatas(List<MiResumeRenewal> datas) {
    // A null list keeps the current rows but still refreshes. A non-null list replaces the
    // contents of datas2 in place, and an empty list clears the rows.
    if (datas != null) {
      datas2.clear();
      datas2.addAll(datas);
    }
    notifyDataSetChanged();
  }

  @Override
  protected void convert(ViewHolder holder, final MiResumeRenewal item, int position) {
    holder.setText(R.id.dateTV, DateUtils.formatDate(item.getBizTime(), DateUtils.YYYY_MM_DD));
    // Sources 1, 2 and 3 map to online consultation, offline visit and doctor follow-up. Any other
    // value sets empty text so that a recycled row does not keep the previous record's label.
    if (item.getBizSource() == 1) {
      holder.setText(R.id.visitTypeTV, "线上问诊");
    } else if (item.getBizSource() == 2) {
      holder.setText(R.id.visitTypeTV, "线下就诊");
    } else if (item.getBizSource() == 3) {
      holder.setText(R.id.visitTypeTV, "医生回访");
    } else {
      holder.setText(R.id.visitTypeTV, "");
    }
    // An empty or null patient name hides the whole visiting-person block. The text is also
    // cleared so that a recycled row shows no stale name.
    if (TextUtils.isEmpty(item.getPatientName())) {
      holder.setVisible(R.id.visitingPersonLL, false);
      holder.setText(R.id.visitingPersonTV, "");
    } else {
      holder.setVisible(R.id.visitingPersonLL, true);
      holder.setText(R.id.visitingPersonTV, item.getPatientName());
    }

    // The avatar is cropped to a circle, and the default avatar shows until the image loads.
    Glide.with(mContext)
        .load(item.getHeadImg())
        .transform(new GlideCircleTransform(mContext))
        .placeholder(R.mipmap.mi_avatar_default)   //占位图
        .into(holder.getImageView(R.id.headerIV));

    holder.setText(R.id.nameTV, item.getDoctorName());
    holder.setText(R.id.departmentTV, item.getDepartmentName());
    holder.setText(R.id.hospitalNameTV, item.getHospitalName());
    // The nested list is configured again on every bind because the holder may be recycled.
    // Vertical scrolling and nested scrolling are both turned off so the outer list does all the
    // scrolling.
    RecyclerView mRecyclerView = holder.getView(R.id.prescriptionRV);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
      @Override
      public boolean canScrollVertically() {
        //禁止recyclerview纵向滑动
        return false;
      }
    });
    mRecyclerView.setNestedScrollingEnabled(false);//禁止嵌套滚动
    mRecyclerView.setHasFixedSize(true);//使用setHasFixedSize方法优化
    //不要获取焦点
    mRecyclerView.setFocusable(false);

    MultiItemTypeAdapter prescriptionAdapter;
    // The preview holds at most three entries: with 5 prescriptions subList(0, 3) shows the first
    // three. A null list gets an empty adapter.
    if (item.getPrescriptionList()!=null){
      if (item.getPrescriptionList().size() > 3) {
        prescriptionAdapter = new MiResumePrescriptAdapter(mContext, item.getPrescriptionList().subList(0, 3));
      } else {
        prescriptionAdapter = new MiResumePrescriptAdapter(mContext, item.getPrescriptionList());
      }
    }else {
      prescriptionAdapter = new MiResumePrescriptAdapter(mContext, new ArrayList<MiResumeRenewal.PrescriptionListBean>());
    }

    // The click position indexes the full prescription list. That works because the preview rows
    // are its first entries, so position 0 to 2 is the same prescription. Class "2" opens the
    // Chinese-medicine detail, and any other class opens the standard detail, both by prescription
    // code.
    prescriptionAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(View v, View view, RecyclerView.ViewHolder holder, int position, Object o) {
        //神策埋点
        SensorsDataUtils.sensorsAppOnceSeekMedicalAdviceClick(ContextManager.getContext(), R.string.view_prescription_b, "查看处方");
        SensorsDataUtils.sensorsAppSkip(ContextManager.getContext(), R.string.prescription_page_frompage_b, "复诊续方列表页");
        //判断是否为中药处方
        if ("2".equals(item.getPrescriptionList().get(position).getPrescriptionClass())) {
          ActivitySvc.startCNPrescriptionDetail(
              null, item.getPrescriptionList().get(position).getPrescriptionCode());
        } else {
          ActivitySvc.startPrescriptionDetail(
              null, item.getPrescriptionList().get(position).getPrescriptionCode());
        }
      }
    });
    mRecyclerView.setAdapter(prescriptionAdapter);
    // The view-all link appears only when there are more than three prescriptions. Exactly 3 hides
    // it, because the preview already shows them all.
    if (item.getPrescriptionList() != null && item.getPrescriptionList().size() > 3) {
      holder.setVisible(R.id.lookAllPrescriptionLL, true);
    } else {
      holder.setVisible(R.id.lookAllPrescriptionLL, false);
    }
    // The consultation-record link is hidden only for offline visits (source 2).
    if (item.getBizSource() == 2) {
      holder.setVisible(R.id.questionNaireTV, false);
    } else {
      holder.setVisible(R.id.questionNaireTV, true);
    }
    //查看所有处方点击
    holder.setOnClickListener(R.id.lookAllPrescriptionLL, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SensorsDataUtils.sensorsAppSkip(ContextManager.getContext(), R.string.fzxf_prescription_page_b, "复诊续方-查看所有处方页");
        SensorsDataUtils.sensorsAppOnceSeekMedicalAdviceClick(ContextManager.getContext(), R.string.view_allprescription_b, "查看所有处方");
        // The whole record is passed, so the next screen has every prescription, not just the
        // three shown here.
        MiConsultPrescriptActivity.start(mContext, item);
      }
    });
    //问诊记录
    holder.setOnClickListener(R.id.questionNaireTV, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SensorsDataUtils.sensorsAppOnceSeekMedicalAdviceClick(ContextManager.getContext(), R.string.inquiryrecord_b, "问诊记录");
        // The chat history opens only when an account instance with user info exists. Otherwise
        // the click only logs the event.
        if (AccountService.getInstance() != null && AccountService.getInstance().getUserInfo() != null) {
          PatientChatHistoryActivity.start(mContext, item.getDoctorId(), item.getDoctorName(),
              AccountService.getInstance().getUserInfo().getUserid(), item.getPatientName(),
              item.getAskId(), "1", 0, 0);
        }
      }
    });
    //我要复诊点击
    holder.setOnClickListener(R.id.wantReturnTV, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SensorsDataUtils.sensorsAppOnceSeekMedicalAdviceClick(ContextManager.getContext(), R.string.once_seek_medical_advice_b, "我要复诊");
        // The doctor page receives only the doctor id, wrapped in a DoctorDelivery.
        DoctorDelivery delivery = DoctorDelivery.newBuilder().doctorId(item.getDoctorId()).build();
        ActivitySvc.startDoctorDetail(delivery);
      }
    });
  }
}
