/*
 * Connects the giving-tips activity's doctor header views, the amount radio group and its
 * custom-amount button, and the submit button to the activity. Taps on the custom-amount button or
 * its text label both call inputMoreMoney, and the submit button calls onBtnSendMindSubmitClicked.
 * The listeners are kept on this object so unbind can remove them and release the activity.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class GivingTipsActivity_ViewBinding implements Unbinder {
  private GivingTipsActivity target;

  /**
   * Held so unbind can detach listeners; the submit button has no field on the activity, so this
   * is its only reference.
   */
  private View viewRbMore;

  private View viewTvMore;

  private View viewBtnSendMindSubmit;

  @UiThread
  public GivingTipsActivity_ViewBinding(GivingTipsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GivingTipsActivity_ViewBinding(final GivingTipsActivity target, View source) {
    this.target = target;

    View view;
    target.ivDoctorHeaderImg = Utils.findRequiredViewAsType(source, R.id.ivDoctorHeaderImg, "field 'ivDoctorHeaderImg'", ImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tvDoctorName, "field 'tvDoctorName'", TextView.class);
    target.tvDoctorDepart = Utils.findRequiredViewAsType(source, R.id.tvDoctorDepart, "field 'tvDoctorDepart'", TextView.class);
    target.tvDoctorJobDesc = Utils.findRequiredViewAsType(source, R.id.tvDoctorJobDesc, "field 'tvDoctorJobDesc'", TextView.class);
    target.tvDoctorHospital = Utils.findRequiredViewAsType(source, R.id.tvDoctorHospital, "field 'tvDoctorHospital'", TextView.class);
    // The lookup will fail with an error if the layout lacks rb_more. The message names both the
    // field and the handler that need it.
    view = Utils.findRequiredView(source, R.id.rb_more, "field 'rbMore' and method 'inputMoreMoney'");
    target.rbMore = Utils.castView(view, R.id.rb_more, "field 'rbMore'", RadioButton.class);
    viewRbMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.inputMoreMoney();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'inputMoreMoney'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    viewTvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.inputMoreMoney();
      }
    });
    target.rgGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rgGroup'", RadioGroup.class);
    // The submit button is bound only for its click; nothing is assigned on the activity.
    view = Utils.findRequiredView(source, R.id.btnSendMindSubmit, "method 'onBtnSendMindSubmitClicked'");
    viewBtnSendMindSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnSendMindSubmitClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GivingTipsActivity target = this.target;
    // A second call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDoctorHeaderImg = null;
    target.tvDoctorName = null;
    target.tvDoctorDepart = null;
    target.tvDoctorJobDesc = null;
    target.tvDoctorHospital = null;
    target.rbMore = null;
    target.tvMore = null;
    target.rgGroup = null;

    // Removing the listeners drops the anonymous classes that hold the activity.
    viewRbMore.setOnClickListener(null);
    viewRbMore = null;
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
    viewBtnSendMindSubmit.setOnClickListener(null);
    viewBtnSendMindSubmit = null;
  }
}
