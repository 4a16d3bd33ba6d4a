/*
 * Binds the medicine-used screen's views to its activity, wires three click targets to activity
 * methods, and undoes all of it in unbind. The constructor fills the activity's fields from the
 * view tree and keeps its own references to the clickable views. unbind later nulls those fields
 * and detaches the listeners, so unbind must come after construction and only once.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the activity while bound; a null target marks the bindings as already cleared.
 */
public class MiRecommendedMedicineUsedActivity_ViewBinding implements Unbinder {
  private MiRecommendedMedicineUsedActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity's own field for this view is
   * nulled separately.
   */
  private View viewNoRecommendedBT;

  private View viewBtnReloading;

  private View viewNoRecordLL;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  @UiThread
  public MiRecommendedMedicineUsedActivity_ViewBinding(MiRecommendedMedicineUsedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup uses ButterKnife's required-view helpers, so a missing id in the layout fails here
   * at bind time rather than later as a null field.
   */
  @UiThread
  public MiRecommendedMedicineUsedActivity_ViewBinding(final MiRecommendedMedicineUsedActivity target,
      View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlNotMsg = Utils.findRequiredViewAsType(source, R.id.rlNotMsg, "field 'rlNotMsg'", RelativeLayout.class);
    target.noRecommendedIV = Utils.findRequiredViewAsType(source, R.id.noRecommendedIV, "field 'noRecommendedIV'", ImageView.class);
    // This view serves as both a field and a click target, so it is looked up once, cast for the
    // field and then given the listener.
    view = Utils.findRequiredView(source, R.id.noRecommendedBT, "field 'noRecommendedBT' and method 'toRecommendDoctorPage'");
    target.noRecommendedBT = Utils.castView(view, R.id.noRecommendedBT, "field 'noRecommendedBT'", Button.class);
    viewNoRecommendedBT = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap opens the doctor
    // page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRecommendDoctorPage();
      }
    });
    target.noRecommendedTV = Utils.findRequiredViewAsType(source, R.id.noRecommendedTV, "field 'noRecommendedTV'", TextView.class);
    target.rlNoNetBlock = Utils.findRequiredViewAsType(source, R.id.rlNoNetBlock, "field 'rlNoNetBlock'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnReloading, "field 'btnReloading' and method 'reLoad'");
    target.btnReloading = Utils.castView(view, R.id.btnReloading, "field 'btnReloading'", Button.class);
    viewBtnReloading = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reLoad();
      }
    });
    target.presrciptionListRV = Utils.findRequiredViewAsType(source, R.id.presrciptionListRV, "field 'presrciptionListRV'", RecyclerView.class);
    target.emptyLL = Utils.findRequiredViewAsType(source, R.id.emptyLL, "field 'emptyLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.noRecordLL, "field 'noRecordLL' and method 'toDoctorPage'");
    target.noRecordLL = Utils.castView(view, R.id.noRecordLL, "field 'noRecordLL'", LinearLayout.class);
    viewNoRecordLL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDoctorPage();
      }
    });
  }

  /**
   * Clears the activity's view fields before the listeners, and the activity fields are reset even
   * though the views themselves stay alive in the hierarchy.
   */
  @Override
  @CallSuper
  public void unbind() {
    MiRecommendedMedicineUsedActivity target = this.target;
    // A second unbind call fails here instead of hitting null pointers on the listener references
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rlNotMsg = null;
    target.noRecommendedIV = null;
    target.noRecommendedBT = null;
    target.noRecommendedTV = null;
    target.rlNoNetBlock = null;
    target.btnReloading = null;
    target.presrciptionListRV = null;
    target.emptyLL = null;
    target.noRecordLL = null;

    // Setting the listener to null releases the anonymous listener, which holds the activity as
    // target.
    viewNoRecommendedBT.setOnClickListener(null);
    viewNoRecommendedBT = null;
    viewBtnReloading.setOnClickListener(null);
    viewBtnReloading = null;
    viewNoRecordLL.setOnClickListener(null);
    viewNoRecordLL = null;
  }
}
