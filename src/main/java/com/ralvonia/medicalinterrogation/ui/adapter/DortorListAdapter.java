/*
 * Doctor list rows showing name, circular portrait, department, title, hospital, skills, consult
 * fee, consult count, a selection box and an offline label. Selection lives in each DoctorInfo's
 * selected flag. getSelected returns the first flagged doctor, and setSelected sets the flag on
 * the doctor with the matching user id while clearing it on the others.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.app.util.GlideCircleTransform;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class DortorListAdapter extends CommonAdapter<DoctorInfo> {

    public DortorListAdapter(Context context, int layoutId, List<DoctorInfo> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, DoctorInfo entity, int position) {
        holder.setText(R.id.tvDoctorName, entity.getRealName());
        // Glide loads the portrait with a circle transform and uses the default doctor image both
        // while loading and when loading fails; dontAnimate shows the result without a transition.
        Glide.with(mContext)
                .load(entity.getHeadImg())
                .transform(new GlideCircleTransform(mContext))
                .placeholder(R.mipmap.img_doctor_default)
                .error(R.mipmap.img_doctor_default)
                .dontAnimate()
                .into(holder.getImageView(R.id.ivDoctorHeaderImg));
        holder.setText(R.id.tvDoctorDepart, entity.getDepartmentName());
        holder.setText(R.id.tvDoctorJobDesc, entity.getDoctorTitle());
        holder.setText(R.id.tvDoctorHospital, entity.getHospitalName());

        if(!TextUtils.isEmpty(entity.getSkill())){
            holder.setText(R.id.tvBeGoodAt, "擅长 : " + entity.getSkill());
        }else{
            holder.setText(R.id.tvBeGoodAt, "暂无数据");
        }

        // The fee is divided by 100 for yuan. From 1 yuan up the decimal part is dropped, so 1550
        // shows "15元/次". Below 1 the decimal shows, so 50 gives "0.5元/次". Zero or a negative fee
        // shows 免费.
        double askFeeYuan = (double) entity.getAskFee() / 100;
        if(askFeeYuan > 0){
            if(askFeeYuan >= 1){
                holder.setText(R.id.tvAskFee, new Double(askFeeYuan).intValue() + "元/次");
            }else{
                holder.setText(R.id.tvAskFee, String.valueOf(askFeeYuan) + "元/次");
            }
        }else{
            holder.setText(R.id.tvAskFee, "免费");
        }

        holder.setText(R.id.tvAskedCount, entity.getAskCount() + "人已问诊");

        // The box icon is redrawn on every bind from the item's flag, so a recycled row never
        // keeps another doctor's state.
        int resId = R.mipmap.icon_box_normal;
        if(entity.isSelected()){
            resId = R.mipmap.icon_box_selected;
        }
        holder.setImageResource(R.id.iv_select, resId);
        // Only the value 1 shows the offline label; every other value hides it.
        boolean isLogout = (entity.getIsLogout() == 1);
        holder.setVisible(R.id.tvOffline, isLogout);

    }

    /**
     * 获取当前选中的医生的信息。
     * @return 选中的医生的信息，如果未找到，则返回null
     */
    public DoctorInfo getSelected(){
        if(getDatas() == null || getDatas().size() == 0) return null;
        // Returns the first flagged doctor, so the earliest one wins when several are flagged, and
        // null entries are skipped.
        for(DoctorInfo info : getDatas()){
            if(info != null && info.isSelected()){
                return info;
            }
        }
        return null;
    }

    /**
     * 设置当前选中的医生
     * @param userId 医生的用户ID
     */
    public void setSelected(int userId){
        if(getDatas() == null || getDatas().isEmpty()) return;
        for(int i=0; i<getDatas().size(); i++){
            DoctorInfo doctorInfo = getDatas().get(i);
            // Only rows whose flag actually changes are notified, so repeating the current
            // selection causes no redraw.
            if(doctorInfo.getUserId() == userId){
                if(!doctorInfo.isSelected()){
                    doctorInfo.setSelected(true);
                    notifyItemChanged(i);
                }
            }else{
                if(doctorInfo.isSelected()) {
                    doctorInfo.setSelected(false);
                    notifyItemChanged(i);
                }
            }
        }
    }

}
