/*
 * Renders registration schedule days in a list. Each row shows the weekday and date, a
 * remaining-slot label chosen by dutyTotalType, and a highlight for the one selected position. The
 * selection is a plain index set from outside, and changing it redraws nothing by itself, so rows
 * show the new highlight only when they are rebound.
 */
package com.ralvonia.medicalinterrogationshell.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvonia.medicalinterrogation.net.model.DoctorPlanModel;
import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * @description 挂号
 */
public class DoctorRegistrationAdapter extends CommonAdapter<DoctorPlanModel> {

    /**
     * Starts at 0, so the first day is highlighted before any selection is made.
     */
    private int selectPosition = 0;

    public DoctorRegistrationAdapter(Context context, List<DoctorPlanModel> lists) {
        super(context, R.layout.recycle_item_doctor_registration, lists);
    }

    @Override
    protected void convert(ViewHolder viewHolder, DoctorPlanModel item, int position) {
        // 日期
        viewHolder.setText(R.id.regDateTextTV, item.getDateWeek());
        viewHolder.setText(R.id.regDateTV, item.getDateNum());
        // 挂号剩余数量
        String dutyTotalType = item.getDutyTotalType();
        TextView limitNumTV = (TextView) viewHolder.getView(R.id.limitNumTV);
        // The codes map as follows: "2" shows "暂无排班" at 12sp in grey, "1" shows "有号" in blue, "3"
        // shows "约满" in red, and any other code shows empty grey text, all at 14sp. Size and
        // colour are set in every branch because a recycled row keeps the previous day's style.
        if ("2".equals(dutyTotalType)) {
            limitNumTV.setText("暂无排班");
            limitNumTV.setTextSize(12);
            limitNumTV.setTextColor(ContextCompat.getColor(mContext, R.color.mi_color_99));
        } else {
            limitNumTV.setTextSize(14);
            if ("1".equals(dutyTotalType)) {
                limitNumTV.setText("有号");
                limitNumTV.setTextColor(ContextCompat.getColor(mContext, R.color.mi_color_1e9bff));
            } else if ("3".equals(dutyTotalType)) {
                limitNumTV.setText("约满");
                limitNumTV.setTextColor(ContextCompat.getColor(mContext, R.color.mi_color_e55e5e));
            } else {
                limitNumTV.setText("");
                limitNumTV.setTextColor(ContextCompat.getColor(mContext, R.color.mi_color_99));
            }
        }

        // 是否选中
        if (selectPosition == position) {
            viewHolder.setBackgroundColor(R.id.regItemLL, ContextCompat.getColor(mContext, R.color.mi_color_e1f2ff));
        } else {
            viewHolder.setBackgroundColor(R.id.regItemLL, ContextCompat.getColor(mContext, R.color.white));
        }
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }


}
