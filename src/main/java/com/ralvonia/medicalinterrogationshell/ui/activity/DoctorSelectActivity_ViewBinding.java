/*
 * Connects a DoctorSelectActivity to its layout with ButterKnife. The constructor looks up each
 * required view by id and stores it in the activity's fields. It also attaches debounced click
 * handlers that send taps on the department text and the auto-doctor row to the activity's
 * onViewClicked. The two clicked views are kept here so unbind can detach their listeners. unbind
 * runs once and leaves the activity's view fields null; a second call throws.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DoctorSelectActivity_ViewBinding implements Unbinder {
  private DoctorSelectActivity target;

  private View departmentView;

  private View autoDoctorView;

  @UiThread
  public DoctorSelectActivity_ViewBinding(DoctorSelectActivity target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorSelectActivity_ViewBinding(final DoctorSelectActivity target, View source) {
    this.target = target;

    View view;
    target.ivDoctorHeaderImg = Utils.findRequiredViewAsType(source, R.id.ivDoctorHeaderImg, "field 'ivDoctorHeaderImg'", ImageView.class);
    target.iVSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iVSelect'", ImageView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    // findRequiredView throws if the id is absent; the description names both the field and the
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_department, "field 'tvDepartment' and method 'onViewClicked'");
    target.tvDepartment = Utils.castView(view, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    departmentView = view;
    // The debounced listener ignores a tap that comes before the main thread has run the task
    // posted by the previous one, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // This row has no field on the activity; it is looked up only to receive the shared click
    // handler.
    view = Utils.findRequiredView(source, R.id.ll_auto_doctor, "method 'onViewClicked'");
    autoDoctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDoctorHeaderImg = null;
    target.iVSelect = null;
    target.tvSubmit = null;
    target.tvDepartment = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // The listeners are removed so the views stop referencing the anonymous handlers, which hold
    // the activity.
    departmentView.setOnClickListener(null);
    departmentView = null;
    autoDoctorView.setOnClickListener(null);
    autoDoctorView = null;
  }
}
