/*
 * Binds DoctorListActivity's search box and title view and routes back and search button clicks to
 * onBackPressed and search through debouncing listeners. unbind clears the two fields, detaches
 * both listeners, and throws if called twice.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.medicalinterrogationshell.ui.view.SearchEditText;

public class DoctorListActivity_ViewBinding implements Unbinder {
  private DoctorListActivity target;

  /**
   * Kept so unbind can detach the listener, since the activity has no field for the back or search
   * button.
   */
  private View backButtonView;

  private View searchButtonView;

  @UiThread
  public DoctorListActivity_ViewBinding(DoctorListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorListActivity_ViewBinding(final DoctorListActivity target, View source) {
    this.target = target;

    View view;
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", SearchEditText.class);
    target.titleLL = Utils.findRequiredView(source, R.id.titleLL, "field 'titleLL'");
    // A tap on backITV goes through the same onBackPressed as the system back key.
    view = Utils.findRequiredView(source, R.id.backITV, "method 'onBackPressed'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.searchBTN, "method 'search'");
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorListActivity target = this.target;
    // A null target means unbind already ran; clearing it next makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditText = null;
    target.titleLL = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
