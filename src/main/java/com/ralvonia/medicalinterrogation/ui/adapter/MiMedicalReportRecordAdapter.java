/*
 * Shows a list of medical-record images by URI, one photo per row, loading each one with Glide
 * into the row's image view.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class MiMedicalReportRecordAdapter extends CommonAdapter<String> {
    public MiMedicalReportRecordAdapter(Context context, List datas) {
        super(context, R.layout.mi_recycle_item_medical_record, datas);
    }

    @Override
    public void setDatas(List<String> imgs) {
        // A null list keeps the current items, but the refresh below still runs.
        if (imgs != null) {
            datas2.clear();
            datas2.addAll(imgs);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, String imgUri, int position) {
        // The same default picture shows while the image loads and when loading fails; dontAnimate
        // drops Glide's transition animation.
        Glide.with(mContext).load(imgUri)
                .error(R.mipmap.mi_problem_detail_default)
                .placeholder(R.mipmap.mi_problem_detail_default)
                .dontAnimate()
                .into(holder.getImageView(R.id.photoIV));
    }

}
