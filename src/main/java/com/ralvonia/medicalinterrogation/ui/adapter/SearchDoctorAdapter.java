/*
 * Renders doctor search results: round avatar, name, department, title, hospital and optional
 * alias, offline marker, skills, fee, rating and consult count. Text for missing values is chosen
 * inside convert. Besides the rows it binds, the adapter can append to or replace the inherited
 * datas2 list, refreshing the whole list after each change.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.app.util.GlideCircleTransform;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生search Adapter
 *
 */
public class SearchDoctorAdapter extends CommonAdapter<DoctorInfo> {
    public SearchDoctorAdapter(Context context, List<DoctorInfo> datas) {
        super(context, R.layout.mi_item_doctor_list_layout, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final DoctorInfo doctorInfo, int position) {
        if (doctorInfo == null) {
            return;
        }
        // Shows the default doctor image while loading and on failure, and crops the loaded image
        // to a circle.
        Glide.with(mContext).load(doctorInfo.getHeadImg()).placeholder(R.mipmap.img_doctor_default)
                .error(R.mipmap.img_doctor_default).transform(new GlideCircleTransform(mContext))
                .into(holder.getImageView(R.id.ivDoctorHeaderImg));
        holder.setText(R.id.tvDoctorName, doctorInfo.getRealName());
        holder.setText(R.id.tvDoctorDepart, doctorInfo.getDepartmentName());
        holder.setText(R.id.tvDoctorJobDesc, doctorInfo.getDoctorTitle());
        holder.setText(R.id.tvDoctorHospital, doctorInfo.getHospitalName());
        // Only an isLogout value of 0 hides the offline label; any other value shows it.
        if (doctorInfo.getIsLogout() == 0) {
            holder.setVisible(R.id.tvOffline, false);
        } else {
            holder.setVisible(R.id.tvOffline, true);
        }
        // With no skill text the field is hidden, though its text is still set.
        if (TextUtils.isEmpty(doctorInfo.getSkill())) {
            holder.setVisible(R.id.tvBeGoodAt, false);
            holder.setText(R.id.tvBeGoodAt, "暂无数据");
        } else {
            holder.setVisible(R.id.tvBeGoodAt, true);
            holder.setText(R.id.tvBeGoodAt, "擅长：" + doctorInfo.getSkill());
        }
        // Integer division truncates: a fee of 150 shows "1元/次", and any fee from 0 to 99 shows
        // "免费".
        int amount = doctorInfo.getAskFee() / 100;
        if (amount == 0) {
            holder.setText(R.id.tvAskFee, "免费");
        } else {
            holder.setText(R.id.tvAskFee, amount + "元/次");
        }
        // An empty rate and the exact string "0%" both show "暂无评价"; "98%" shows "好评率：98%".
        if (!TextUtils.isEmpty(doctorInfo.getGoodAppraiseRate())) {
            if (TextUtils.equals("0%", doctorInfo.getGoodAppraiseRate())) {
                holder.setText(R.id.goodAppraiseRateTV, "暂无评价");
            } else {
                holder.setText(R.id.goodAppraiseRateTV, "好评率：" + doctorInfo.getGoodAppraiseRate());
            }
        } else {
            holder.setText(R.id.goodAppraiseRateTV, "暂无评价");
        }
        holder.setText(R.id.tvAskedCount, doctorInfo.getAskCount() + "人已问诊");
        // A non-empty alias is shown in full-width parentheses after the hospital name; an empty
        // one hides the field.
        if (TextUtils.isEmpty(doctorInfo.getHospitalAlias())) {
            holder.setVisible(R.id.tvDoctorHospitalAnotherName, false);
        } else {
            holder.setVisible(R.id.tvDoctorHospitalAnotherName, true);
            holder.setText(R.id.tvDoctorHospitalAnotherName, "（" + doctorInfo.getHospitalAlias() + "）");
        }

    }

    /**
     * Appends to datas2, creating it first if needed. A null or empty input changes nothing and
     * triggers no refresh.
     */
    public void addInternetHospitalDatas(List<DoctorInfo> internetHospitalDatas) {
        if (internetHospitalDatas != null && internetHospitalDatas.size() > 0) {
            if (datas2 == null) {
                datas2 = new ArrayList<>();
            }
            datas2.addAll(internetHospitalDatas);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the contents of datas2. A null input leaves the old contents in place but still
     * refreshes the list.
     */
    public void setInternetHospitalDatas(List<DoctorInfo> internetHospitalDatas) {
        if (internetHospitalDatas != null) {
            datas2.clear();
            datas2.addAll(internetHospitalDatas);
        }
        notifyDataSetChanged();
    }
}
