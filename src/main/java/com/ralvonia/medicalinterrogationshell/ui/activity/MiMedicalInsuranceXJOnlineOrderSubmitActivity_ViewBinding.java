/*
 * Connects the order-submission activity to its layout. Each bound field is looked up by id in the
 * source view, cast to its declared type and assigned to the activity's public field. Four views
 * also get click listeners that forward to the activity's handler methods. Those four views are
 * kept in fields so unbind can detach their listeners, and unbind then clears every bound field on
 * the activity. Unbinding works once; a second call throws.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogationshell.R;

public class MiMedicalInsuranceXJOnlineOrderSubmitActivity_ViewBinding implements Unbinder {
  private MiMedicalInsuranceXJOnlineOrderSubmitActivity target;

  private View mRlyAddrInfoView;

  private View viewPrescriptionView;

  private View closeTipsView;

  private View confirmPayView;

  /**
   * Binds against the activity's window decor view, so the activity's layout must already be set.
   */
  @UiThread
  public MiMedicalInsuranceXJOnlineOrderSubmitActivity_ViewBinding(MiMedicalInsuranceXJOnlineOrderSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiMedicalInsuranceXJOnlineOrderSubmitActivity_ViewBinding(final MiMedicalInsuranceXJOnlineOrderSubmitActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // that drops any of these ids fails at bind time.
    target.orderTipsTV = Utils.findRequiredViewAsType(source, R.id.orderTipsTV, "field 'orderTipsTV'", TextView.class);
    target.topTipsTV = Utils.findRequiredViewAsType(source, R.id.topTipsTV, "field 'topTipsTV'", TextView.class);
    target.topTipsFL = Utils.findRequiredViewAsType(source, R.id.topTipsFL, "field 'topTipsFL'", FrameLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.notesET = Utils.findRequiredViewAsType(source, R.id.notesET, "field 'notesET'", TextView.class);
    target.mTvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'mTvRmb'", TextView.class);
    target.freightTV = Utils.findRequiredViewAsType(source, R.id.freightTV, "field 'freightTV'", TextView.class);
    target.mLyAddrReceive = Utils.findRequiredViewAsType(source, R.id.ly_addr_receive, "field 'mLyAddrReceive'", LinearLayout.class);
    target.mTvDefaultAddr = Utils.findRequiredViewAsType(source, R.id.tv_default_addr, "field 'mTvDefaultAddr'", TextView.class);
    target.mLyAddrInfo = Utils.findRequiredViewAsType(source, R.id.ly_addr_info, "field 'mLyAddrInfo'", LinearLayout.class);
    // The address row is both a field and a click target. DebouncingOnClickListener drops rapid
    // repeat taps before calling toAddressEditPage.
    view = Utils.findRequiredView(source, R.id.rly_addr_info, "field 'mRlyAddrInfo' and method 'toAddressEditPage'");
    target.mRlyAddrInfo = Utils.castView(view, R.id.rly_addr_info, "field 'mRlyAddrInfo'", RelativeLayout.class);
    mRlyAddrInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddressEditPage();
      }
    });
    target.receiverTitleTV = Utils.findRequiredViewAsType(source, R.id.receiverTitleTV, "field 'receiverTitleTV'", TextView.class);
    target.mTvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'mTvAddr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.viewPrescriptionRL, "field 'viewPrescriptionRL' and method 'gotoPrescription'");
    target.viewPrescriptionRL = Utils.castView(view, R.id.viewPrescriptionRL, "field 'viewPrescriptionRL'", RelativeLayout.class);
    viewPrescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoPrescription();
      }
    });
    // The close icon and the pay button are bound only for clicks, so the activity has no fields
    // for them.
    view = Utils.findRequiredView(source, R.id.topTipsCloseIV, "method 'closeTipsClick'");
    closeTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeTipsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_pay, "method 'commitData'");
    confirmPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitData();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MiMedicalInsuranceXJOnlineOrderSubmitActivity target = this.target;
    // The target is cleared first, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderTipsTV = null;
    target.topTipsTV = null;
    target.topTipsFL = null;
    target.recyclerview = null;
    target.notesET = null;
    target.mTvRmb = null;
    target.freightTV = null;
    target.mLyAddrReceive = null;
    target.mTvDefaultAddr = null;
    target.mLyAddrInfo = null;
    target.mRlyAddrInfo = null;
    target.receiverTitleTV = null;
    target.mTvAddr = null;
    target.viewPrescriptionRL = null;

    // Removes the listeners from the stored views, so they no longer hold the activity after
    // unbinding.
    mRlyAddrInfoView.setOnClickListener(null);
    mRlyAddrInfoView = null;
    viewPrescriptionView.setOnClickListener(null);
    viewPrescriptionView = null;
    closeTipsView.setOnClickListener(null);
    closeTipsView = null;
    confirmPayView.setOnClickListener(null);
    confirmPayView = null;
  }
}
