/*
 * Shows recommended doctors in a RecyclerView. Each row shows the avatar, name, department and
 * title, skill, hospital, positive-rating text and ask count. Tapping a row opens
 * DoctorDetailActivity for that doctor's user id and reports the click to SensorsData. setDoctors
 * replaces the list and appendDoctors extends it, and both redraw every row. The context captured
 * in onCreateViewHolder is used for binding and for starting the detail screen.
 */
package com.ralvonia.doctor.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.doctor.R;
import com.ralvonia.domain.RecommendDoctor;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogationshell.ui.activity.DoctorDetailActivity;
import com.ralvonia.ui.widget.CircularImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import g.w.imageloader.ImageRequest;

import java.util.List;

public class RecommendDoctorAdapter extends RecyclerView.Adapter<RecommendDoctorAdapter.ViewHolder> {

    private List<RecommendDoctor> doctors;
    /**
     * Taken from the parent view in onCreateViewHolder and reused for string resources, image
     * loading and startActivity.
     */
    private Context context;

    /**
     * 绑定ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.doctor_avatar)
        public CircularImageView doctorAvatar;
        @BindView(R.id.doctor_name)
        public TextView doctorName;
        @BindView(R.id.doctor_title)
        public TextView doctorTitle;
        @BindView(R.id.tv_good_assessment_rate)
        public TextView tvGoodAssessmentRate;
        @BindView(R.id.receive)
        public TextView receive;
        @BindView(R.id.receive_count)
        public TextView receiveCount;
        @BindView(R.id.doctor_skill)
        public TextView doctorSkill;
        @BindView(R.id.doctor_hospital)
        public TextView doctorHospital;
        @BindView(R.id.recommend_doctor)
        public RelativeLayout recommendDoctor;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            
            // The listener is attached once per holder, and the doctor is looked up from the
            // current adapter position at tap time, so recycled holders open the right doctor.
            itemView.setOnClickListener(v -> openDoctorDetail(v));
        }

        @SensorsDataInstrumented
        private void openDoctorDetail(View v) {
            // NO_POSITION means the holder has no current item, for example after its row was
            // removed; the tap is then ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            RecommendDoctor doctor = doctors.get(getAdapterPosition());
            Intent intent = new Intent(context, DoctorDetailActivity.class);
            // Because the context comes from a view rather than necessarily an Activity, this flag
            // lets startActivity launch without an Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The detail screen receives a DoctorDelivery built from just the doctor's user id
            // under the "DOCTOR_DELIVERY" key.
            intent.putExtra("DOCTOR_DELIVERY", DoctorDelivery.newBuilder().doctorId(doctor.getUserId()).build());
            context.startActivity(intent);
            // The click is reported only after the detail screen has been started.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }

    /**
     * 追加数据
     */
    public void appendDoctors(List<RecommendDoctor> doctors) {
        // A null list is ignored. If a list already exists, the new doctors are added into that
        // same list object instead of replacing it.
        if (null == doctors) {
            return;
        }
        if (null == this.doctors) {
            this.doctors = doctors;
        } else {
            this.doctors.addAll(doctors);
        }

        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_doctor, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RecommendDoctor doctor = doctors.get(position);
        ImageRequest.with(context)
                .url(doctor.getHeadImg())
                .centerCrop()
                .errorResId(R.drawable.avatar_doctor_default)
                .placeholderResId(R.drawable.avatar_doctor_default)
                .into(holder.doctorAvatar);
        holder.doctorName.setText(doctor.getRealName());
        // Fills the format resource with department then title.
        holder.doctorTitle.setText(String.format(context.getString(R.string.st_split_st), doctor.getDepartmentName(), doctor.getDoctorTitle()));
        holder.doctorSkill.setText(String.format(context.getString(R.string.good_at_st), doctor.getSkill()));
        holder.doctorHospital.setText(doctor.getHospitalName());

        String goodAppraiseRate = doctor.getGoodAppraiseRate();
        // Only the exact string "0%" is shown as having no reviews yet. Any other value is
        // appended as is, so "98%" becomes "好评率：98%".
        if (TextUtils.equals("0%", goodAppraiseRate)) {
            holder.tvGoodAssessmentRate.setText("好评率：暂无评价");
        } else {
            holder.tvGoodAssessmentRate.setText("好评率：" + goodAppraiseRate);
        }
        holder.receiveCount.setText(doctor.getAskCount());
    }

    @Override
    public int getItemCount() {
        return doctors == null ? 0 : doctors.size();
    }

    /**
     * A null list is ignored and keeps the current rows. Otherwise the given list is stored by
     * reference, and later appendDoctors calls add into it.
     */
    public void setDoctors(List<RecommendDoctor> doctors) {
        if (null == doctors) {
            return;
        }
        this.doctors = doctors;
        notifyDataSetChanged();
    }
}
