/*
 * Shows hospital departments as tiles, each with its parent department name over one of four
 * shadow images and one of four section backgrounds, chosen in turn by position. addDatas and
 * setDatas change the inherited datas2 list and refresh the whole list.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.MiDepartmentInfo;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 互联网医院-科室RecyclerViewAdapter
 */
public class InternetDepartmentAdapter extends CommonAdapter<MiDepartmentInfo> {
    /**
     * 阴影图片
     */
    private List<Integer> shadowResIds = new ArrayList<>();
    /**
     * 模块图片
     */
    private List<Integer> sectionResIds = new ArrayList<>();

    public InternetDepartmentAdapter(Context context, List<MiDepartmentInfo> datas) {
        super(context, R.layout.mi_item_internet_department, datas);
        // Both lists are filled in matching order so index i pairs the shadow and section images
        // with the same suffix; each must keep exactly four entries for the % 4 lookup in convert.
        shadowResIds.add(R.mipmap.mi_hospital_img_shadow01);
        shadowResIds.add(R.mipmap.mi_hospital_img_shadow02);
        shadowResIds.add(R.mipmap.mi_hospital_img_shadow03);
        shadowResIds.add(R.mipmap.mi_hospital_img_shadow04);

        sectionResIds.add(R.mipmap.mi_hospital_btn_section01);
        sectionResIds.add(R.mipmap.mi_hospital_btn_section02);
        sectionResIds.add(R.mipmap.mi_hospital_btn_section03);
        sectionResIds.add(R.mipmap.mi_hospital_btn_section04);
    }

    @Override
    protected void convert(ViewHolder holder, MiDepartmentInfo miDepartmentInfo, final int position) {
        // A null item returns before any setter runs, so the row keeps whatever a recycled view
        // last showed.
        if (miDepartmentInfo == null) {
            return;
        }

        //父科室名
        if (!TextUtils.isEmpty(miDepartmentInfo.getParDepartmentName())) {
            holder.setText(R.id.departmentNameTV, miDepartmentInfo.getParDepartmentName());
        } else {
            // An empty name clears the text explicitly, so a recycled row never shows another
            // department's name.
            holder.setText(R.id.departmentNameTV, "");
        }

        // position % 4 cycles the images: position 5 gives index 1, the second shadow and section
        // images.
        holder.setImageResource(R.id.ivBack, shadowResIds.get(position % 4));

        holder.setBackgroundRes(R.id.llBack, sectionResIds.get(position % 4));
    }

    @Override
    public void addDatas(List<MiDepartmentInfo> datas) {
        // Null or empty input is ignored with no refresh; otherwise the list is created if absent,
        // extended, and redrawn.
        if (datas != null && datas.size() > 0) {
            if (datas2 == null) {
                datas2 = new ArrayList<>();
            }
            datas2.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public void setDatas(List<MiDepartmentInfo> datas) {
        // A null list leaves the current items in place but still triggers a refresh.
        if (datas != null) {
            datas2.clear();
            datas2.addAll(datas);
        }
        notifyDataSetChanged();
    }
}
