/*
 * Connects UseMedicinalActivity's annotated fields to views found by id under a root view, and
 * sends clicks on two of them to the activity's handlers. The constructor fills every field and
 * keeps the two clickable views so unbind can detach their listeners. unbind then nulls the fields
 * and listeners. It can run only once, and a second call throws.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralvonia.medicalinterrogationshell.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UseMedicinalActivity_ViewBinding implements Unbinder {
  private UseMedicinalActivity target;

  private View contactDoctorView;

  private View miBackView;

  @UiThread
  public UseMedicinalActivity_ViewBinding(UseMedicinalActivity target) {
    // Uses the activity window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseMedicinalActivity_ViewBinding(final UseMedicinalActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is missing or the
    // view has the wrong type.
    target.doctorSuggestTV = Utils.findRequiredViewAsType(source, R.id.doctorSuggestTV, "field 'doctorSuggestTV'", TextView.class);
    target.useMedicinalRV = Utils.findRequiredViewAsType(source, R.id.useMedicinalRV, "field 'useMedicinalRV'", RecyclerView.class);
    target.useMedicinalSRL = Utils.findRequiredViewAsType(source, R.id.useMedicinalSRL, "field 'useMedicinalSRL'", SmartRefreshLayout.class);
    target.doctorHeadIV = Utils.findRequiredViewAsType(source, R.id.doctorHeadIV, "field 'doctorHeadIV'", ImageView.class);
    target.doctorInfoTV = Utils.findRequiredViewAsType(source, R.id.doctorInfoTV, "field 'doctorInfoTV'", TextView.class);
    target.doctorHospitalTV = Utils.findRequiredViewAsType(source, R.id.doctorHospitalTV, "field 'doctorHospitalTV'", TextView.class);
    // The same view is both cast into the field and kept in contactDoctorView, so its listener can
    // be removed on unbind.
    view = Utils.findRequiredView(source, R.id.contactDoctorTV, "field 'contactDoctorTV' and method 'contactDoctorClick'");
    target.contactDoctorTV = Utils.castView(view, R.id.contactDoctorTV, "field 'contactDoctorTV'", TextView.class);
    contactDoctorView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so rapid
    // taps do not open the doctor page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.contactDoctorClick();
      }
    });
    target.miTitleTV = Utils.findRequiredViewAsType(source, R.id.miTitleTV, "field 'miTitleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.miBackIV, "field 'miBackIV' and method 'miBackIVClick'");
    target.miBackIV = Utils.castView(view, R.id.miBackIV, "field 'miBackIV'", ImageView.class);
    miBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.miBackIVClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UseMedicinalActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doctorSuggestTV = null;
    target.useMedicinalRV = null;
    target.useMedicinalSRL = null;
    target.doctorHeadIV = null;
    target.doctorInfoTV = null;
    target.doctorHospitalTV = null;
    target.contactDoctorTV = null;
    target.miTitleTV = null;
    target.miBackIV = null;

    // The listeners are removed so the detached views no longer point back to the activity.
    contactDoctorView.setOnClickListener(null);
    contactDoctorView = null;
    miBackView.setOnClickListener(null);
    miBackView = null;
  }
}
