/*
 * Binds the two result text views of the tip-completion screen by id and clears them again on
 * unbind. unbind may be called once only, and no click listeners are involved.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class GivingTipsCompleteActivity_ViewBinding implements Unbinder {
  private GivingTipsCompleteActivity target;

  @UiThread
  public GivingTipsCompleteActivity_ViewBinding(GivingTipsCompleteActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GivingTipsCompleteActivity_ViewBinding(GivingTipsCompleteActivity target, View source) {
    this.target = target;

    // Throws if either id is missing or is not a TextView in the layout.
    target.tvMindCountSuccess = Utils.findRequiredViewAsType(source, R.id.tv_mind_count_success, "field 'tvMindCountSuccess'", TextView.class);
    target.tvDoctorNameSuccess = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name_success, "field 'tvDoctorNameSuccess'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GivingTipsCompleteActivity target = this.target;
    // Calling unbind a second time throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMindCountSuccess = null;
    target.tvDoctorNameSuccess = null;
  }
}
