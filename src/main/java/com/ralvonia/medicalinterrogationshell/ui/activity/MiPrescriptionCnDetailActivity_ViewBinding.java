/*
 * Binds the prescription detail activity's view fields to views found by id in a source view,
 * which defaults to the activity's decor view. Two of those views also get debounced click
 * listeners that call the activity's commitPay and selectPatient. The constructor must run after
 * the layout is set, because each lookup throws when its id is missing. unbind undoes the work
 * once: it clears every bound field and both listeners, and a second call throws.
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

import com.ralvonia.medicalinterrogation.ui.view.CountdownTextView;
import com.ralvonia.medicalinterrogation.ui.view.MiPrescriptionTextLineView;
import com.ralvonia.medicalinterrogationshell.R;

public class MiPrescriptionCnDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private MiPrescriptionCnDetailActivity target;

  /**
   * Kept only so unbind can remove the confirm-pay click listener. The field on the activity will
   * already be null by then.
   */
  private View confirmPayView;

  /**
   * Kept only so unbind can detach the select-patient listener.
   */
  private View selectPatientView;

  @UiThread
  public MiPrescriptionCnDetailActivity_ViewBinding(MiPrescriptionCnDetailActivity target) {
    // Uses the decor view as the search root, so this only works once the activity's content view
    // has been inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiPrescriptionCnDetailActivity_ViewBinding(final MiPrescriptionCnDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.priceLL = Utils.findRequiredViewAsType(source, R.id.priceLL, "field 'priceLL'", LinearLayout.class);
    target.mTvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'mTvRmb'", TextView.class);
    // The view is looked up first and cast afterwards because the same instance both fills a field
    // and receives a listener. The description strings only feed the exception message when the id
    // is absent.
    view = Utils.findRequiredView(source, R.id.btn_confirm_pay, "field 'mBtnConfirmPay' and method 'commitPay'");
    target.mBtnConfirmPay = Utils.castView(view, R.id.btn_confirm_pay, "field 'mBtnConfirmPay'", Button.class);
    confirmPayView = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable has
    // run on the main thread. A fast double tap therefore calls commitPay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commitPay();
      }
    });
    target.mRlyCommit = Utils.findRequiredViewAsType(source, R.id.rly_commit, "field 'mRlyCommit'", RelativeLayout.class);
    // Must be a CountdownTextView, or the cast throws with the 'tvStateTips' description.
    target.tvStateTips = Utils.findRequiredViewAsType(source, R.id.tv_state_tips, "field 'tvStateTips'", CountdownTextView.class);
    target.okTV = Utils.findRequiredViewAsType(source, R.id.okTV, "field 'okTV'", TextView.class);
    target.bottomLL = Utils.findRequiredViewAsType(source, R.id.bottomLL, "field 'bottomLL'", LinearLayout.class);
    target.PTLVNameSex = Utils.findRequiredViewAsType(source, R.id.PTLVNameSex, "field 'PTLVNameSex'", MiPrescriptionTextLineView.class);
    target.PTLVAgeRoom = Utils.findRequiredViewAsType(source, R.id.PTLVAgeRoom, "field 'PTLVAgeRoom'", MiPrescriptionTextLineView.class);
    target.drugListRV = Utils.findRequiredViewAsType(source, R.id.drugListRV, "field 'drugListRV'", RecyclerView.class);
    target.titleNameLL = Utils.findRequiredViewAsType(source, R.id.titleNameLL, "field 'titleNameLL'", LinearLayout.class);
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.titleNameTv, "field 'titleNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectPatientTV, "field 'selectPatientTV' and method 'selectPatient'");
    target.selectPatientTV = Utils.castView(view, R.id.selectPatientTV, "field 'selectPatientTV'", TextView.class);
    selectPatientView = view;
    // Same debouncing as confirm pay, so selectPatient is not launched twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectPatient();
      }
    });
    target.precriptionTipsLL = Utils.findRequiredViewAsType(source, R.id.precriptionTipsLL, "field 'precriptionTipsLL'", LinearLayout.class);
    target.prescriptionIdTV = Utils.findRequiredViewAsType(source, R.id.prescriptionIdTV, "field 'prescriptionIdTV'", TextView.class);
    target.prescriptionTimeTV = Utils.findRequiredViewAsType(source, R.id.prescriptionTimeTV, "field 'prescriptionTimeTV'", TextView.class);
    target.clinicTv = Utils.findRequiredViewAsType(source, R.id.clinicTv, "field 'clinicTv'", TextView.class);
    target.doctorNameTV = Utils.findRequiredViewAsType(source, R.id.doctorNameTV, "field 'doctorNameTV'", TextView.class);
    target.PTLVVerifySend = Utils.findRequiredViewAsType(source, R.id.PTLVVerifySend, "field 'PTLVVerifySend'", MiPrescriptionTextLineView.class);
    target.stateIV = Utils.findRequiredViewAsType(source, R.id.stateIV, "field 'stateIV'", ImageView.class);
    target.hospitalIV = Utils.findRequiredViewAsType(source, R.id.hospitalIV, "field 'hospitalIV'", ImageView.class);
    target.drugUsageManualTv = Utils.findRequiredViewAsType(source, R.id.drugUsageManualTv, "field 'drugUsageManualTv'", TextView.class);
    target.medicalAdviceTv = Utils.findRequiredViewAsType(source, R.id.medicalAdviceTv, "field 'medicalAdviceTv'", TextView.class);
    target.medicalAdviceLL = Utils.findRequiredViewAsType(source, R.id.medicalAdviceLL, "field 'medicalAdviceLL'", LinearLayout.class);
    target.hideAmountTV = Utils.findRequiredViewAsType(source, R.id.hideAmountTV, "field 'hideAmountTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiPrescriptionCnDetailActivity target = this.target;
    // Guards against double unbinding, because target is nulled below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call fails at the guard above, even if clearing
    // throws partway.
    this.target = null;

    target.priceLL = null;
    target.mTvRmb = null;
    target.mBtnConfirmPay = null;
    target.mRlyCommit = null;
    target.tvStateTips = null;
    target.okTV = null;
    target.bottomLL = null;
    target.PTLVNameSex = null;
    target.PTLVAgeRoom = null;
    target.drugListRV = null;
    target.titleNameLL = null;
    target.titleNameTv = null;
    target.selectPatientTV = null;
    target.precriptionTipsLL = null;
    target.prescriptionIdTV = null;
    target.prescriptionTimeTV = null;
    target.clinicTv = null;
    target.doctorNameTV = null;
    target.PTLVVerifySend = null;
    target.stateIV = null;
    target.hospitalIV = null;
    target.drugUsageManualTv = null;
    target.medicalAdviceTv = null;
    target.medicalAdviceLL = null;
    target.hideAmountTV = null;

    // Removes the anonymous listeners, which capture target, so the views stop referencing the
    // activity after teardown.
    confirmPayView.setOnClickListener(null);
    confirmPayView = null;
    selectPatientView.setOnClickListener(null);
    selectPatientView = null;
  }
}
