/*
 * Binds each prescription group to a row with a numbered label and a nested drug list; the label
 * is "处方" followed by NumberToCHUtil.numberToCH(position + 1), and the group's getDrugList() feeds
 * an ElectronicMedicalRecordDetailsDrugAdapter.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.ElectronicMedicalPrescriptionDrugInfo;
import com.ralvonia.medicalinterrogation.utils.NumberToCHUtil;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 病历详情-处方信息-处方
 */
public class ElectronicMedicalPrescriptionAdapter extends CommonAdapter<ElectronicMedicalPrescriptionDrugInfo.ListBean> {

    public ElectronicMedicalPrescriptionAdapter(Context context, List datas) {
        super(context, R.layout.recycle_item_electronic_record_prescription, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ElectronicMedicalPrescriptionDrugInfo.ListBean datas, final int position) {
        holder.setText(R.id.drugTagTV, "处方" + NumberToCHUtil.numberToCH(position + 1));
        RecyclerView drugRV = (RecyclerView) holder.getView(R.id.drugRV);
        // The inner list refuses vertical and nested scrolling, so drag gestures go to the outer
        // list and the inner one lays out all its drugs at full height.
        drugRV.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        drugRV.setNestedScrollingEnabled(false);
        drugRV.setHasFixedSize(true);
        drugRV.setFocusable(false);
        // A new layout manager and adapter are built on each bind, so a recycled row never keeps
        // the previous group's drugs.
        ElectronicMedicalRecordDetailsDrugAdapter adapter = new ElectronicMedicalRecordDetailsDrugAdapter(mContext, datas.getDrugList());
        drugRV.setAdapter(adapter);
    }
}
