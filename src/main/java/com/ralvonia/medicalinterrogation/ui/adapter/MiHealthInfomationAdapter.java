/*
 * Lists health information entries, each row showing the entry's name and its content, with "添加"
 * shown in place of empty content.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.MiHealthInfo;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * @description: 填写健康信息信息列表
 */
public class MiHealthInfomationAdapter extends CommonAdapter<MiHealthInfo> {

    public MiHealthInfomationAdapter(Context context, List<MiHealthInfo> datas) {
        super(context, R.layout.mi_recycle_item_health_info, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MiHealthInfo miHealthInfo, final int position) {
        holder.setText(R.id.nameTV, miHealthInfo.getName());

        // TextUtils.isEmpty treats both null and "" as empty, so either one shows the "添加" text.
        if (TextUtils.isEmpty(miHealthInfo.getContent())) {
            holder.setText(R.id.contentTV, "添加");
        } else {
            holder.setText(R.id.contentTV, miHealthInfo.getContent());
        }
    }
}
