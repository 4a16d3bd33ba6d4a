/*
 * Binds the list screen's views to its public fields and wires the create-patient button to its
 * createPatient method. The constructor looks up each view by id in the given root, casts it to
 * the field's type and assigns it. The button's click goes through a debouncing listener. unbind
 * clears every field and the button's listener, and it may be called only once.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class AbstractPatientRecordListActivity_ViewBinding implements Unbinder {
  private AbstractPatientRecordListActivity target;

  private View createPatientView;

  @UiThread
  public AbstractPatientRecordListActivity_ViewBinding(AbstractPatientRecordListActivity target) {
    // Uses the activity window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbstractPatientRecordListActivity_ViewBinding(
      final AbstractPatientRecordListActivity target, View source) {
    this.target = target;

    // A missing view makes the lookup throw, and the description string names the field in the
    // error.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.choosePatientRV =
        Utils.findRequiredViewAsType(source, R.id.choosePatientRV, "field 'choosePatientRV'",
            RecyclerView.class);
    target.emptyIV = Utils.findRequiredViewAsType(source, R.id.emptyIV, "field 'emptyIV'", ImageView.class);
    target.emptyTV = Utils.findRequiredViewAsType(source, R.id.emptyTV, "field 'emptyTV'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.createPatientBTN,
        "field 'createPatientBTN' and method 'createPatient'");
    target.createPatientBTN = Utils.castView(view, R.id.createPatientBTN,
        "field 'createPatientBTN'", Button.class);
    createPatientView = view;
    // The debouncing listener drops repeated taps in quick succession, so createPatient is not run
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.createPatient();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractPatientRecordListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.emptyView = null;
    target.choosePatientRV = null;
    target.emptyIV = null;
    target.emptyTV = null;
    target.createPatientBTN = null;

    // Clearing the listener stops the button from keeping a reference to the activity after
    // unbind.
    createPatientView.setOnClickListener(null);
    createPatientView = null;
  }
}
