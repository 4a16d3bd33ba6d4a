/*
 * Butter Knife binding for PrescriptionApplyActivity. It looks up five views under a root, stores
 * them in the activity's public fields, and unbind sets them back to null. It attaches no click
 * listeners; setBottomButton sets the bottom button's listener in code.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.ui.view.CountdownTextView;

public class PrescriptionApplyActivity_ViewBinding implements Unbinder {
  private PrescriptionApplyActivity target;

  @UiThread
  public PrescriptionApplyActivity_ViewBinding(PrescriptionApplyActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrescriptionApplyActivity_ViewBinding(PrescriptionApplyActivity target, View source) {
    this.target = target;

    target.mTvSumMoney = Utils.findRequiredViewAsType(source, R.id.tv_sum_money, "field 'mTvSumMoney'", TextView.class);
    target.mTvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'mTvRmb'", TextView.class);
    target.mBtnConfirmPay = Utils.findRequiredViewAsType(source, R.id.btn_confirm_pay, "field 'mBtnConfirmPay'", Button.class);
    target.mRlyCommit = Utils.findRequiredViewAsType(source, R.id.rly_commit, "field 'mRlyCommit'", RelativeLayout.class);
    // Throws if tv_state_tips is missing or is not a CountdownTextView.
    target.tvStateTips = Utils.findRequiredViewAsType(source, R.id.tv_state_tips, "field 'tvStateTips'", CountdownTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrescriptionApplyActivity target = this.target;
    // Calling unbind a second time throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSumMoney = null;
    target.mTvRmb = null;
    target.mBtnConfirmPay = null;
    target.mRlyCommit = null;
    target.tvStateTips = null;
  }
}
