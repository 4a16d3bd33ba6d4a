/*
 * Binds scale records to item_scale_record rows, with one timeType for the whole adapter choosing
 * whether every row shows the issue time or the fill-in time, label and value alike.
 */
package com.ralvonia.doctor.activity.adapter;

import android.content.Context;

import com.ralvonia.doctor.R;
import com.ralvonia.domain.ScaleRecordInfo;
import com.ralvonia.medicalinterrogation.utils.TimeUtil;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * desc:量表列表记录
 */

public class ScaleRecordListAdapter extends CommonAdapter<ScaleRecordInfo> {

    // 0-显示发放时间，否则显示填写时间
    private int timeType;

    public ScaleRecordListAdapter(Context context, List<ScaleRecordInfo> datas, int timeType) {
        super(context, R.layout.item_scale_record, datas);
        this.timeType = timeType;
    }

    @Override
    protected void convert(ViewHolder holder, ScaleRecordInfo s, int position) {

        holder.setText(R.id.sendTimePreTV, timeType == 0 ? "发放时间：" : "填写时间：");
        holder.setText(R.id.doctorNameTV, s.getDoctorName());

        // timeType 0 reads createTime and any other value reads submitTime; a time of 0 or below
        // leaves the text empty instead of formatting it.
        Long time = timeType == 0 ? s.getCreateTime() : s.getSubmitTime();
        holder.setText(R.id.sendTimeTV, time > 0 ? TimeUtil.getDateTimeFromDay(time) : "");

        holder.setText(R.id.scaleNameTV, s.getTitle());
    }
}
