/*
 * Binds the prescription user-info activity's views. Each required view is looked up by id under a
 * root view, cast to its expected type and stored in the activity's fields. ButterKnife's
 * findRequiredView throws if an id is absent from that root. Six clickable views get debounced
 * listeners that all call the activity's single onClick(View). The bound click views are kept here
 * so unbind() can detach their listeners. unbind() clears fields and listeners and works only
 * once.
 */
package com.jk.mall.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jk.mall.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MallPrescriptionUserinfoActivity_ViewBinding implements Unbinder {
  /**
   * Set for the binding's lifetime; unbind() nulls it, and a later unbind() call then throws.
   */
  private MallPrescriptionUserinfoActivity target;

  /**
   * The click-view fields exist only so unbind() can remove the listeners attached in the
   * constructor.
   */
  private View mallBackClick;

  private View addPatientClick;

  private View medicalImageClick;

  private View saveClick;

  private View medicalImageDelClick;

  private View addMedicineUserClick;

  @UiThread
  public MallPrescriptionUserinfoActivity_ViewBinding(MallPrescriptionUserinfoActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallPrescriptionUserinfoActivity_ViewBinding(final MallPrescriptionUserinfoActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is missing.
    view = Utils.findRequiredView(source, R.id.mallBackIV, "field 'mallBackIV' and method 'onClick'");
    target.mallBackIV = Utils.castView(view, R.id.mallBackIV, "field 'mallBackIV'", ImageView.class);
    mallBackClick = view;
    // ButterKnife's debouncing listener ignores further clicks on any bound view until its
    // re-enable is posted to the main thread, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six handlers call the same onClick, which has to tell the views apart by their ids.
        target.onClick(p0);
      }
    });
    target.mallTitleTV = Utils.findRequiredViewAsType(source, R.id.mallTitleTV, "field 'mallTitleTV'", TextView.class);
    target.mReViewLyt = Utils.findRequiredViewAsType(source, R.id.lyt_review, "field 'mReViewLyt'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type in the layout fits this field.
    target.patientsLL = Utils.findRequiredView(source, R.id.patientsLL, "field 'patientsLL'");
    target.patientsRV = Utils.findRequiredViewAsType(source, R.id.patientsRV, "field 'patientsRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.addPatientTV, "field 'addPatientTV' and method 'onClick'");
    target.addPatientTV = Utils.castView(view, R.id.addPatientTV, "field 'addPatientTV'", TextView.class);
    addPatientClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mQuestionRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_review_question, "field 'mQuestionRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.medicalImageIV, "field 'medicalImageIV' and method 'onClick'");
    target.medicalImageIV = Utils.castView(view, R.id.medicalImageIV, "field 'medicalImageIV'", ImageView.class);
    medicalImageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSaveNoticeTv = Utils.findRequiredViewAsType(source, R.id.tv_medicine_user_save_notice, "field 'mSaveNoticeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mSaveTv' and method 'onClick'");
    target.mSaveTv = Utils.castView(view, R.id.tv_save, "field 'mSaveTv'", TextView.class);
    saveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.medicalImageDelIV, "field 'medicalImageDelIV' and method 'onClick'");
    target.medicalImageDelIV = Utils.castView(view, R.id.medicalImageDelIV, "field 'medicalImageDelIV'", ImageView.class);
    medicalImageDelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mReviewQuestionTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_review_question_title, "field 'mReviewQuestionTitleTv'", TextView.class);
    // This view gets only a click handler and no activity field, so the reference held here is the
    // only one.
    view = Utils.findRequiredView(source, R.id.tv_add_medicine_user, "method 'onClick'");
    addMedicineUserClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallPrescriptionUserinfoActivity target = this.target;
    // Reading target into a local first lets the check and the clearing use one value even though
    // the field is nulled next.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree.
    target.mallBackIV = null;
    target.mallTitleTV = null;
    target.mReViewLyt = null;
    target.patientsLL = null;
    target.patientsRV = null;
    target.addPatientTV = null;
    target.mQuestionRecyclerView = null;
    target.medicalImageIV = null;
    target.mSaveNoticeTv = null;
    target.mSaveTv = null;
    target.medicalImageDelIV = null;
    target.mReviewQuestionTitleTv = null;

    // Clearing listeners matters because each anonymous listener captures target and would
    // otherwise keep the activity reachable through its view.
    mallBackClick.setOnClickListener(null);
    mallBackClick = null;
    addPatientClick.setOnClickListener(null);
    addPatientClick = null;
    medicalImageClick.setOnClickListener(null);
    medicalImageClick = null;
    saveClick.setOnClickListener(null);
    saveClick = null;
    medicalImageDelClick.setOnClickListener(null);
    medicalImageDelClick = null;
    addMedicineUserClick.setOnClickListener(null);
    addMedicineUserClick = null;
  }
}
