/*
 * Connects CouponBottomDialog's annotated fields to views found in a view tree and routes clicks
 * on the no-discount row to bottomNoneDiscountRLClicked. The clicked view is also kept in its own
 * field, so unbind can remove its listener after nulling the dialog's fields. A second unbind
 * throws.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class CouponBottomDialog_ViewBinding implements Unbinder {
  private CouponBottomDialog target;

  private View bottomNoneDiscountRLView;

  @UiThread
  public CouponBottomDialog_ViewBinding(CouponBottomDialog target) {
    // Searches the decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponBottomDialog_ViewBinding(final CouponBottomDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.listRv, "field 'listRv'", RecyclerView.class);
    target.noneDiscountTV = Utils.findRequiredViewAsType(source, R.id.noneDiscountTV, "field 'noneDiscountTV'", TextView.class);
    target.noneDiscountCB = Utils.findRequiredViewAsType(source, R.id.noneDiscountCB, "field 'noneDiscountCB'", CheckBox.class);
    // The row is both a field and a click source, so it is looked up once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.bottomNoneDiscountRL, "field 'bottomNoneDiscountRL' and method 'bottomNoneDiscountRLClicked'");
    target.bottomNoneDiscountRL = Utils.castView(view, R.id.bottomNoneDiscountRL, "field 'bottomNoneDiscountRL'", RelativeLayout.class);
    bottomNoneDiscountRLView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one burst of taps
    // triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bottomNoneDiscountRLClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponBottomDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.listRv = null;
    target.noneDiscountTV = null;
    target.noneDiscountCB = null;
    target.bottomNoneDiscountRL = null;

    // Removing the listener drops the anonymous listener's reference to the dialog.
    bottomNoneDiscountRLView.setOnClickListener(null);
    bottomNoneDiscountRLView = null;
  }
}
