/*
 * Binds JKPatientFindOtherDoctorDialog's six view fields and wires four click handlers: close,
 * find other, coupon link and continue. The views carrying listeners are stored so that unbind can
 * detach each listener after clearing the fields. Calling unbind twice throws.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class JKPatientFindOtherDoctorDialog_ViewBinding implements Unbinder {
  private JKPatientFindOtherDoctorDialog target;

  private View closeIVView;

  private View findOtherBTView;

  private View tvCouponClickView;

  private View continueBTNView;

  @UiThread
  public JKPatientFindOtherDoctorDialog_ViewBinding(JKPatientFindOtherDoctorDialog target) {
    // Looks up views under the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JKPatientFindOtherDoctorDialog_ViewBinding(final JKPatientFindOtherDoctorDialog target,
      View source) {
    this.target = target;

    View view;
    // The view is fetched once, cast for the field and reused as the click source.
    view = Utils.findRequiredView(source, R.id.closeIV, "field 'closeIV' and method 'onCloseClick'");
    target.closeIV = Utils.castView(view, R.id.closeIV, "field 'closeIV'", ImageView.class);
    closeIVView = view;
    // Debounced listeners ignore a second click arriving right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    // The field findOtherBT is bound to the view whose id is findOtherBTN.
    view = Utils.findRequiredView(source, R.id.findOtherBTN, "field 'findOtherBT' and method 'onViewClicked'");
    target.findOtherBT = Utils.castView(view, R.id.findOtherBTN, "field 'findOtherBT'", Button.class);
    findOtherBTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_coupon_click, "field 'tvCouponClick' and method 'onCouponClick'");
    target.tvCouponClick = Utils.castView(view, R.id.tv_coupon_click, "field 'tvCouponClick'", TextView.class);
    tvCouponClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCouponClick();
      }
    });
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    // continueBTN has a click handler but no field, so it is found but not cast.
    view = Utils.findRequiredView(source, R.id.continueBTN, "method 'onContinueClick'");
    continueBTNView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JKPatientFindOtherDoctorDialog target = this.target;
    // A null target marks an unbind that has already finished.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIV = null;
    target.contentTv = null;
    target.findOtherBT = null;
    target.tvCoupon = null;
    target.tvCouponClick = null;
    target.llCoupon = null;

    // Clearing the listeners drops each anonymous listener's reference to the dialog.
    closeIVView.setOnClickListener(null);
    closeIVView = null;
    findOtherBTView.setOnClickListener(null);
    findOtherBTView = null;
    tvCouponClickView.setOnClickListener(null);
    tvCouponClickView = null;
    continueBTNView.setOnClickListener(null);
    continueBTNView = null;
  }
}
