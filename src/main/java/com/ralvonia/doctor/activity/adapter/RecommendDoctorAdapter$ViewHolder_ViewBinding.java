/*
 * Looks up the nine views of a recommended-doctor row and assigns them to the holder's fields.
 * These are the avatar, name, title, rating, receive label and count, skill, hospital and the row
 * container, and the lookup throws if a required view is missing. unbind nulls every one of those
 * fields and releases the holder.
 */
package com.ralvonia.doctor.activity.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.doctor.R;
import com.ralvonia.ui.widget.CircularImageView;

public class RecommendDoctorAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and kept only until unbind; once it is null, the bindings count as
   * cleared.
   */
  private RecommendDoctorAdapter.ViewHolder target;

  @UiThread
  public RecommendDoctorAdapter$ViewHolder_ViewBinding(RecommendDoctorAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.doctorAvatar = Utils.findRequiredViewAsType(source, R.id.doctor_avatar, "field 'doctorAvatar'", CircularImageView.class);
    target.doctorName = Utils.findRequiredViewAsType(source, R.id.doctor_name, "field 'doctorName'", TextView.class);
    target.doctorTitle = Utils.findRequiredViewAsType(source, R.id.doctor_title, "field 'doctorTitle'", TextView.class);
    target.tvGoodAssessmentRate = Utils.findRequiredViewAsType(source, R.id.tv_good_assessment_rate, "field 'tvGoodAssessmentRate'", TextView.class);
    target.receive = Utils.findRequiredViewAsType(source, R.id.receive, "field 'receive'", TextView.class);
    target.receiveCount = Utils.findRequiredViewAsType(source, R.id.receive_count, "field 'receiveCount'", TextView.class);
    target.doctorSkill = Utils.findRequiredViewAsType(source, R.id.doctor_skill, "field 'doctorSkill'", TextView.class);
    target.doctorHospital = Utils.findRequiredViewAsType(source, R.id.doctor_hospital, "field 'doctorHospital'", TextView.class);
    target.recommendDoctor = Utils.findRequiredViewAsType(source, R.id.recommend_doctor, "field 'recommendDoctor'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendDoctorAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws rather than nulling fields on a holder that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doctorAvatar = null;
    target.doctorName = null;
    target.doctorTitle = null;
    target.tvGoodAssessmentRate = null;
    target.receive = null;
    target.receiveCount = null;
    target.doctorSkill = null;
    target.doctorHospital = null;
    target.recommendDoctor = null;
  }
}
