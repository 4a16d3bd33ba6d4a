/*
 * Connects InternetHospitalActivity to its layout through ButterKnife. The constructor looks up
 * each required view under a source root, casts it to the field's type and stores it on the
 * activity. It also hooks seven views to the activity's single onClick(View) handler through
 * debouncing listeners. Every view that gets a listener is also kept in a field of this object, so
 * unbind() can detach the listener even where the activity holds no field for that view. Binding
 * needs the layout already present under the source root, and unbind() may run only once; it
 * clears every activity field the constructor filled.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.ralvonia.medicalinterrogation.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InternetHospitalActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind(), which checks it for null to detect a repeated call.
   */
  private InternetHospitalActivity target;

  /**
   * This field and the six below hold each view that received a click listener, kept only so
   * unbind() can remove that listener.
   */
  private View viewBackIV;

  private View viewBack2IV;

  private View viewAllDoctorsTV;

  private View viewOtherDoctorsTV;

  private View viewTvContent;

  private View viewLlYjDoctor;

  private View viewHospitalCallPhoneIV;

  @UiThread
  public InternetHospitalActivity_ViewBinding(InternetHospitalActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InternetHospitalActivity_ViewBinding(final InternetHospitalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the id is missing under source, so
    // a layout without any of these ids fails at bind time instead of leaving a null field.
    target.titlebarRL = Utils.findRequiredView(source, R.id.titlebarRL, "field 'titlebarRL'");
    view = Utils.findRequiredView(source, R.id.backIV, "field 'backIV' and method 'onClick'");
    // castView throws if the found view is not an ImageView, naming the field in the message.
    target.backIV = Utils.castView(view, R.id.backIV, "field 'backIV'", ImageView.class);
    viewBackIV = view;
    // The debouncing listener ignores a click that arrives before the main thread's next pass, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same onClick, so telling the tapped view apart is left to
        // onClick through the view it receives.
        target.onClick(v);
      }
    });
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back2IV, "field 'back2IV' and method 'onClick'");
    // Stored without a cast, so the activity field for this view is a plain View.
    target.back2IV = view;
    viewBack2IV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.departmentRV = Utils.findRequiredViewAsType(source, R.id.departmentRV, "field 'departmentRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.allDoctorsTV, "field 'allDoctorsTV' and method 'onClick'");
    target.allDoctorsTV = Utils.castView(view, R.id.allDoctorsTV, "field 'allDoctorsTV'", TextView.class);
    viewAllDoctorsTV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.helpDoctorsTV = Utils.findRequiredViewAsType(source, R.id.helpDoctorsTV, "field 'helpDoctorsTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.otherDoctorsTV, "field 'otherDoctorsTV' and method 'onClick'");
    target.otherDoctorsTV = Utils.castView(view, R.id.otherDoctorsTV, "field 'otherDoctorsTV'", TextView.class);
    viewOtherDoctorsTV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.doctorsRV = Utils.findRequiredViewAsType(source, R.id.doctorsRV, "field 'doctorsRV'", RecyclerView.class);
    target.recyclerViewCategroy = Utils.findRequiredViewAsType(source, R.id.recyclerViewCategroy, "field 'recyclerViewCategroy'", RecyclerView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tvHospitalName, "field 'tvHospitalName'", TextView.class);
    target.tvHospitalAddress = Utils.findRequiredViewAsType(source, R.id.tvHospitalAddress, "field 'tvHospitalAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvContent, "field 'tvContent' and method 'onClick'");
    target.tvContent = Utils.castView(view, R.id.tvContent, "field 'tvContent'", TextView.class);
    viewTvContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvEmptyData = Utils.findRequiredViewAsType(source, R.id.tvEmptyData, "field 'tvEmptyData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llYjDoctor, "field 'llYjDoctor' and method 'onClick'");
    target.llYjDoctor = Utils.castView(view, R.id.llYjDoctor, "field 'llYjDoctor'", LinearLayout.class);
    viewLlYjDoctor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llTcDoctor = Utils.findRequiredViewAsType(source, R.id.llTcDoctor, "field 'llTcDoctor'", LinearLayout.class);
    target.llAllDoctor = Utils.findRequiredViewAsType(source, R.id.llAllDoctor, "field 'llAllDoctor'", LinearLayout.class);
    target.hospitalIV = Utils.findRequiredViewAsType(source, R.id.hospitalIV, "field 'hospitalIV'", ImageView.class);
    // This view gets only a listener and no activity field, so viewHospitalCallPhoneIV is the only
    // reference unbind() has to it.
    view = Utils.findRequiredView(source, R.id.hospitalCallPhoneIV, "method 'onClick'");
    viewHospitalCallPhoneIV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InternetHospitalActivity target = this.target;
    // A second unbind() finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the guard above still trips on a later call even if a step
    // below throws.
    this.target = null;

    target.titlebarRL = null;
    target.backIV = null;
    target.titleTV = null;
    target.back2IV = null;
    target.appBarLayout = null;
    target.departmentRV = null;
    target.allDoctorsTV = null;
    target.helpDoctorsTV = null;
    target.otherDoctorsTV = null;
    target.refreshLayout = null;
    target.doctorsRV = null;
    target.recyclerViewCategroy = null;
    target.tvHospitalName = null;
    target.tvHospitalAddress = null;
    target.tvContent = null;
    target.tvEmptyData = null;
    target.llYjDoctor = null;
    target.llTcDoctor = null;
    target.llAllDoctor = null;
    target.hospitalIV = null;

    // Detaching the anonymous listeners, which capture the activity, leaves the views holding no
    // path back to it.
    viewBackIV.setOnClickListener(null);
    viewBackIV = null;
    viewBack2IV.setOnClickListener(null);
    viewBack2IV = null;
    viewAllDoctorsTV.setOnClickListener(null);
    viewAllDoctorsTV = null;
    viewOtherDoctorsTV.setOnClickListener(null);
    viewOtherDoctorsTV = null;
    viewTvContent.setOnClickListener(null);
    viewTvContent = null;
    viewLlYjDoctor.setOnClickListener(null);
    viewLlYjDoctor = null;
    viewHospitalCallPhoneIV.setOnClickListener(null);
    viewHospitalCallPhoneIV = null;
  }
}
