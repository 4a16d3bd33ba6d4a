/*
 * Lists online hospitals. Each row has a picture, name, province and up to three department tags,
 * and tapping its back area or tag area opens an InternetHospitalActivity for it. Pictures load
 * through Glide, with a default image shown while loading and on error. Clicks are wired with
 * RxView and throttled. The launch intent carries the hospital code, the position code and a flag
 * taken from bizSubCode. setDatas replaces the items and addDatas appends to them.
 */
package com.ralvonia.medicalinterrogationshell.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.view.RxView;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.MiHospitalList;
import com.ralvonia.medicalinterrogation.utils.SensorsDataUtils;
import com.ralvonia.medicalinterrogationshell.ui.activity.InternetHospitalActivity;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;
import com.ralvonia.ui.widget.taglayout.FlowLayout;
import com.ralvonia.ui.widget.taglayout.TagAdapter;
import com.ralvonia.ui.widget.taglayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 医院列表
 */
public class MiHospitalListAdapter extends CommonAdapter<MiHospitalList> {

    public MiHospitalListAdapter(Context context, int layoutId, List<MiHospitalList> lists) {
        super(context, layoutId, lists);
    }

    /**
     * 添加多条数据
     *
     * @param list
     */
    @Override
    public void addDatas(List<MiHospitalList> list) {
        // Null or empty input is ignored without a refresh; otherwise the items are appended, and
        // the list is created first if needed.
        if (null == list || list.size() <= 0)
            return;
        if (this.datas2 == null) {
            this.datas2 = new ArrayList<>();
        }
        this.datas2.addAll(list);
        notifyDataSetChanged();

    }

    @Override
    public void setDatas(List<MiHospitalList> lists) {
        // Null keeps the existing items but still redraws.
        if (lists != null) {
            datas2.clear();
            datas2.addAll(lists);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder viewHolder, MiHospitalList item, int position) {
        if (!TextUtils.isEmpty(item.getHeadPic())) {
            ImageView image = (ImageView) viewHolder.getView(R.id.ivPhoto);
            Glide.with(mContext).load(item.getHeadPic()).error(R.mipmap.mi_hospital_list_imgdefault).placeholder(R.mipmap.mi_hospital_list_imgdefault).into(image);
        } else {
            ImageView image = (ImageView) viewHolder.getView(R.id.ivPhoto);
            Glide.with(mContext).load(R.mipmap.mi_hospital_list_imgdefault).into(image);
        }
        if (!TextUtils.isEmpty(item.getNethospitalName())) {
            viewHolder.setText(R.id.tvHospitalName, item.getNethospitalName());
        } else {
            // Cleared explicitly for the same reason: the view may hold a previous row's name.
            viewHolder.setText(R.id.tvHospitalName, "");
        }
        viewHolder.setText(R.id.tvLocalName, item.getProvinceName());
        if (item.getNetDepartment() != null && item.getNetDepartment().size() > 0) {
            final TagFlowLayout tagFlowLayout = (TagFlowLayout) viewHolder.getView(R.id.tagFlowLayout);
            tagFlowLayout.setAdapter(new TagAdapter<String>(item.getNetDepartment()) {
                @Override
                public View getView(FlowLayout parent, int position, String label) {
                    // Only positions 0 to 2 get a view, so at most three tags appear; later tags
                    // and null labels yield no view.
                    if (position > 2) {
                        return null;
                    }
                    if (label != null) {
                        TextView tv = (TextView) LayoutInflater.from(MiHospitalListAdapter.this.mContext)
                                .inflate(R.layout.mi_item_hospital_list_tag, null, false);
                        // A label over four characters is cut to four plus "...", e.g. "心血管内科"
                        // becomes "心血管内...".
                        if (label.length() > 4) {
                            label = label.substring(0, 4) + "...";
                        }
                        tv.setText(label);
                        return tv;
                    }
                    return null;
                }
            });
            tagFlowLayout.setFocusable(false);
            tagFlowLayout.clearFocus();
        } else {
            ((TagFlowLayout) viewHolder.getView(R.id.tagFlowLayout)).removeAllViews();
        }
        viewHolder.getView(R.id.llTagItem).requestFocus();
        // throttleFirst passes the first tap and drops any others in the next second, so a quick
        // double tap starts one activity; both areas open the same hospital.
        RxView.clicks(viewHolder.getView(R.id.rlBack))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> openHospital(item));
        RxView.clicks(viewHolder.getView(R.id.llTagItem))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> openHospital(item));
    }


    /**
     * 跳转互联网医院
     *
     * @param hospital
     */
    private void openHospital(MiHospitalList hospital) {
        if (hospital != null) {
            String nethospitalName = hospital.getNethospitalName();
            if (!TextUtils.isEmpty(nethospitalName)) {
                SensorsDataUtils.sensorsHospitalList(mContext, R.string.hospital_name, nethospitalName);
            }
            Intent intent = new Intent(mContext, InternetHospitalActivity.class);
            intent.putExtra("hospitalId", hospital.getNethospitalCode() + "");
            intent.putExtra("positionCode", hospital.getPositionCode());
            // TextUtils.equals accepts null, so a missing bizSubCode yields false.
            if (TextUtils.equals("supportXinjiang", hospital.getBizSubCode())) {
                intent.putExtra("supportXinjiang", true);
            } else {
                intent.putExtra("supportXinjiang", false);
            }
            mContext.startActivity(intent);
        }
    }
}
