/*
 * Connects MiInquiryDetailActivity to its layout by looking up five required views into the
 * activity's fields and attaching a debounced click listener on the archive row that calls
 * handlePatientArchive. unbind undoes this and may run only once.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class MiInquiryDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second call is detected.
   */
  private MiInquiryDetailActivity target;

  private View patientArchiveView;

  @UiThread
  public MiInquiryDetailActivity_ViewBinding(MiInquiryDetailActivity target) {
    // Looks views up in the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiInquiryDetailActivity_ViewBinding(final MiInquiryDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another class, naming the field in
    // the message.
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.nameTV, "field 'nameTV'", TextView.class);
    target.sexTV = Utils.findRequiredViewAsType(source, R.id.sexTV, "field 'sexTV'", TextView.class);
    target.ageTV = Utils.findRequiredViewAsType(source, R.id.ageTV, "field 'ageTV'", TextView.class);
    target.conditionDesTV = Utils.findRequiredViewAsType(source, R.id.conditionDesTV, "field 'conditionDesTV'", TextView.class);
    target.previousHisRV = Utils.findRequiredViewAsType(source, R.id.previousHisRV, "field 'previousHisRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.patientArchiveLL, "method 'handlePatientArchive'");
    patientArchiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is dropped because handlePatientArchive takes no argument.
        target.handlePatientArchive();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MiInquiryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTV = null;
    target.sexTV = null;
    target.ageTV = null;
    target.conditionDesTV = null;
    target.previousHisRV = null;

    // The listener is detached before the reference is dropped, so the row no longer reaches the
    // activity.
    patientArchiveView.setOnClickListener(null);
    patientArchiveView = null;
  }
}
